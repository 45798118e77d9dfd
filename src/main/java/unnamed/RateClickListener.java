/*
 * Handles clicks in the rating dialog: the market and star views open the store, the cancel view
 * does not, and both mark the prompt as shown and log a commentwindows event.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvozo.boxxcam.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

final class RateClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    RateClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so a click from any other view id still closes the dialog but
        // logs nothing.
        dialog.dismiss();
        // A new map for each click means each event carries exactly one entry.
        Map<String, String> map = new HashMap<String, String>();
        String value;
        switch (v.getId()) {
        case R.id.tv_to_market:
        case R.id.star_parent:
            // 跳转到商店
            DialogFactory.openMarket(context);
            SettingsActivity.markCheerShown();
            value = "去评论";
            map.put("好评弹窗", value);
            ReportUtil
                    .logAnalyticsEventWithParams("commentwindows", map);
            break;
        case R.id.tv_cancel:
            SettingsActivity.markCheerShown();
            value = "取消";
            map.put("好评弹窗", value);
            ReportUtil
                    .logAnalyticsEventWithParams("commentwindows", map);
            break;

        default:
            break;
        }
    }
}
