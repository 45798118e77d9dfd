/*
 * Confirms a photo deletion: on click it deletes the activity's current photo when the network is
 * available, otherwise shows a network-unavailable toast, and dismisses the dialog either way.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

class PhotoDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final PhotoDetailActivity activity;
	
	PhotoDetailDeleteConfirmListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(NetworkStateUtils.isNetworkAvailable(activity)){
			activity.deleteCurrentPhoto();
		}else {
			ToastUtil.showNetworkUnavailable();
		}
		dialog.dismiss();
	}
}
