package com.igexin.push.e.b;

import java.util.concurrent.TimeUnit;

public abstract class f extends com.igexin.a.a.d.d {
    long e_3;

    /**
     * Creates an element that can be triggered after the given delay elapses.
     *
     * @param delay the length of time before this object can be triggered
     */
    public f(long delay) {
        this(0, delay);
    }

    /**
     * Creates a delayed element with a trigger time of delay milliseconds from
     * the time denoted by origin. (In other words, the trigger time is origin +
     * delay).
     *
     * @param origin the base time for calculating the trigger time
     * @param delay  the length of time after origin that this object can be
     *               triggered
     */
    public f(long origin, long delay) {
        super(5);
        e_3 = origin > 0 ? origin - System.currentTimeMillis() + delay : delay;
        a(e_3, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void a_() {
        super.a_();
        a();
    }

    @Override
    protected void e() {
    }

    public abstract void a();


}
