/*
 * Handles the result of a pull request on the loading screen and does nothing once the activity is
 * finishing. Otherwise it hides the loader. A null result opens the network settings dialog, while
 * a bean opens a confirm dialog whose listener receives that bean.
 */
package unnamed;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.LoadingActivity;
import com.renvozo.boxxcam.bean.PullContainerBean;

public class PullResultListener implements PullCallback {
    final LoadingActivity activity;

    public PullResultListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullResult(PullContainerBean containerBean) {
        if (!this.activity.isFinishing()) {
            this.activity.hideLoading();
            if (containerBean == null) {
                NetworkUtils.showNetworkSettingsDialog(this.activity);
            } else {
                DialogFactory.showConfirmDialog(this.activity, this.activity.getString(R.string.mtb_dialog_common_title), this.activity.getString(R.string.mt_store_redirect_confirm), this.activity.getString(R.string.mt_store_redirect_cancel), true, new PullUpdateConfirmListener(this, containerBean)).show();
            }
        }
    }
}
