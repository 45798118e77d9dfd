// Stand-in for an obfuscated Getui SDK internal class (not served by any registry): the delayed task base that com.igexin.push.e.b.f extends.
package com.igexin.a.a.d;

import java.util.concurrent.TimeUnit;

/** A task with a priority and a trigger time; a runner calls a_() once the time has come. */
public abstract class d {
    public final int priority;
    /** Time (System.currentTimeMillis()) from which the task may be triggered. */
    public long triggerAt;
    /** Whether a_() has run. */
    public boolean done;

    protected d(int priority) {
        this.priority = priority;
        this.triggerAt = System.currentTimeMillis();
    }

    /** Sets the trigger time to the given delay from now. */
    public void a(long delay, TimeUnit unit) {
        triggerAt = System.currentTimeMillis() + unit.toMillis(delay);
    }

    /** Runs the task. */
    public void a_() {
        done = true;
    }

    /** Called when the task is disposed of. */
    protected void e() {
    }
}
