package com.renvozo.boxxcam.utils.countdown;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the count-down layout and animates the count-down view while a {@link CountDownHelper} counts.
 */
public class CountDownAnimator {
    private final View layout;
    private final View target;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private boolean loop;

    public CountDownAnimator(View layout, View target) {
        this.layout = layout;
        this.target = target;
    }

    /**
     * @param loop repeat the animations until the count-down stops
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Animates a property of the count-down view, e.g. ("alpha", 1000L, 1f, 0f).
     */
    public void addPropertyAnimator(String property, long duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(duration);
        animators.add(animator);
    }

    void start() {
        layout.setVisibility(View.VISIBLE);
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
            animator.start();
        }
    }

    void stop() {
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        layout.setVisibility(View.GONE);
    }
}
