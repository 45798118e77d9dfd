/*
 * Hosts a CityListFragment in the content area, built from the intent extras, and shares its
 * selected ids only when a network is available. Back first leaves selection mode. Otherwise it
 * closes the screen, returning RESULT_OK with the city id and deletion count when anything was
 * deleted.
 */
package com.renvozo.cloudphotos.home;

import android.content.Intent;
import android.os.Bundle;

import com.renvozo.cloudphotos.base.BaseShareActivity;
import com.renvozo.cloudphotos.share.CloudPhotoShareHelper;
import unnamed.NetworkStateUtils;
import com.renvozo.cloudphotos.util.analytics.Analytics;

public class SpecifyCityActivity extends BaseShareActivity {

    CityListFragment cityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cityFragment = CityListFragment.newInstance(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                cityFragment).commit();

    }

    public void shareSelected() {
        if (NetworkStateUtils.isNetworkAvailable(SpecifyCityActivity.this)) {
            CloudPhotoShareHelper.share(SpecifyCityActivity.this,
                    cityFragment.getSelectedIds(), new CityShareListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (cityFragment.isSelectionMode()) {
            cityFragment.exitSelectionMode();
            Analytics.onSelectionCancelled();
        } else {
            // With zero deletions no result is set, so the caller receives the default
            // RESULT_CANCELED with no data.
            if (cityFragment.getDeletedCount() > 0) {
                Intent data = new Intent();
                data.putExtra("cityID", cityFragment.getCityId());
                data.putExtra("numberDeleted", cityFragment.getDeletedCount());
                setResult(RESULT_OK, data);
            }
            // setResult has to come before this call, because finishing delivers whatever result
            // is set at that moment.
            super.onBackPressed();
        }
    }

}
