/*
 * Base activity that finds a shared loading view by `global_loading_view` the first time it is
 * needed. It shows and hides that view, stops and restarts its animation with the activity
 * lifecycle, and can consume the back key while it is showing.
 */
package com.renvozo.boxxcam.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.widget.LoadingView;

public abstract class LoadingActivity extends BaseActivity {

    /**
     * Null until the first show, hide or back-key lookup, and it stays null if the layout has no
     * such view.
     */
    private LoadingView loadingView;

    /**
     * When true, back presses are swallowed while the loading view is showing.
     */
    public boolean interceptBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped if no loading call has looked up the view yet.
        if (loadingView != null) {
            loadingView.startAnimationIfShown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    /**
     * Non-cancelable with an empty message.
     */
    public void showLoading() {
        showLoadingMessage(false, "");
    }

    public void showLoadingBlocking(boolean cancelable) {
        showLoadingMessage(cancelable, "");
    }

    private void showLoadingMessage(boolean cancelable, String message) {
        if (loadingView == null) {
            loadingView = (LoadingView) this.findViewById(R.id.global_loading_view);
        }
        if (loadingView != null) {
            // Hiding first resets any earlier display before the new one is shown with its
            // cancelable flag and message.
            loadingView.hide();
            loadingView.showWithMessage(cancelable, message);
        }
    }

    public void hideLoading() {
        if (loadingView == null) {
            loadingView = (LoadingView) this.findViewById(R.id.global_loading_view);
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (loadingView == null) {
                loadingView = (LoadingView) this.findViewById(R.id.global_loading_view);
            }
            // Consumes only the back key, and only while `interceptBack` is set and the view is
            // showing; every other key goes to the base class.
            if (interceptBack && loadingView != null && loadingView.isShowing()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
