/*
 * Hosts a MonthFragment that fills the whole content area and is built from the launching intent's
 * extras. Sharing sends the fragment's selected ids to the share helper only when a network is
 * available. Back first leaves selection mode, and only a second Back closes the screen with a
 * slide animation.
 */
package com.renvozo.cloudphotos.home;

import android.os.Bundle;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.BaseShareActivity;
import com.renvozo.cloudphotos.share.CloudPhotoShareHelper;
import unnamed.NetworkStateUtils;
import com.renvozo.cloudphotos.util.analytics.Analytics;

public class SingleMonthActivity extends BaseShareActivity {

    MonthFragment monthFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        monthFragment = MonthFragment.newInstance(getIntent()
                .getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                monthFragment).commit();

    }

    public void shareSelected() {
        // With no connection the call simply does nothing, and no message is shown here.
        if (NetworkStateUtils.isNetworkAvailable(SingleMonthActivity.this)) {

            CloudPhotoShareHelper.share(SingleMonthActivity.this,
                    monthFragment.getSelectedIds(), new MonthShareListener(this));

        }
    }

    @Override
    public void onBackPressed() {
        if (monthFragment.isSelectionMode()) {
            monthFragment.exitSelectionMode();
            Analytics.onSelectionCancelled();
        } else {
            super.onBackPressed();
            // Runs after super.onBackPressed so that the closing transition uses these slide
            // animations instead of the default ones.
            overridePendingTransition(R.anim.cloudphotos_slide_left_in,
                    R.anim.cloudphotos_slide_right_out);
        }
    }

}
