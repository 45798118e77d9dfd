package com.renvozo.boxxcam.utils.countdown;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-timer: counts down the delay in steps of the interval while its animators run, then tells the listener.
 */
public class CountDownHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountDownAnimator> animators = new ArrayList<>();
    private long delay;
    private long interval = 1000L;
    private long remaining;
    private CountDownListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= interval;
            if (remaining > 0) {
                handler.postDelayed(this, interval);
            } else {
                stop();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public interface CountDownListener {
        void onFinish();
    }

    public void addAnimator(CountDownAnimator animator) {
        animators.add(animator);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        running = true;
        remaining = delay;
        for (CountDownAnimator animator : animators) {
            animator.start();
        }
        handler.postDelayed(tick, Math.min(interval, delay));
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            for (CountDownAnimator animator : animators) {
                animator.stop();
            }
        }
    }
}
