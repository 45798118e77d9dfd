/*
 * Eases out by computing (t-1)^5 + 1, so 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuartEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float tp = t - 1.0F;
        return tp * tp * tp * tp * tp + 1.0F;
    }
}
