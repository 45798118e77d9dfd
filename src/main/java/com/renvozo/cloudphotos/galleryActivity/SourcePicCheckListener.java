/*
 * Listener for the original-picture checkbox. When checked, it shows HTML text built by the
 * activity; when unchecked, it shows the fixed resource label. Statistics events are sent on every
 * change.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.Html;
import android.widget.CompoundButton;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

class SourcePicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoSelectActivity activity;

    SourcePicCheckListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Html.fromHtml turns the activity's markup into styled text for the checkbox label.
            this.activity.sourceCheck.setText(Html.fromHtml(this.activity.getSourceText()));
        } else {
            this.activity.sourceCheck.setText(R.string.cloudphotos_source_pic);
        }
        // Both events fire on either state, so they count toggles, not only turning the option on.
        StatisticsReporter.reportUploadPageOriginImage();
        StatisticEventLogger.logUploadOriginal();
    }
}
