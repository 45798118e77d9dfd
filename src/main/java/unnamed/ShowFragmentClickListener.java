/*
 * Forwards a click to the fragment's close callback; if no callback was set, the click does
 * nothing.
 */
package unnamed;

import android.view.View;

class ShowFragmentClickListener implements View.OnClickListener {
    final BigPicFragment fragment;

    ShowFragmentClickListener(BigPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onClose();
        }
    }
}
