/*
 * One-shot countdown owned by UploadManagerFragment: ticks are ignored, and when the time runs out
 * it shows the fragment's unfinished-task dialog.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.os.CountDownTimer;

class UnfinishedTaskTimer extends CountDownTimer {
    final UploadManagerFragment fragment;

    UnfinishedTaskTimer(UploadManagerFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        fragment.showUnfinishedDialog();
    }
}
