/*
 * Sets the view's layout width back to WRAP_CONTENT and requests a layout; the view must already
 * have layout parameters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class WidthResetRunnable implements Runnable {
    final View view;

    WidthResetRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }
}
