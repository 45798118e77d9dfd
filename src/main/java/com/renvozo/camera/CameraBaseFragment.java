/*
 * Tracks in mIsPausing whether the fragment is outside its resumed state.
 */
package com.renvozo.camera;

import android.os.Bundle;

import unnamed.BaseOpenTypeFragment;

public class CameraBaseFragment extends BaseOpenTypeFragment {

	public boolean mIsPausing = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// It starts as true and stays true after pause; it is false only between onResume and the
		// next onPause.
		mIsPausing = true;
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onPause() {
		mIsPausing = true;
		super.onPause();
	}
	@Override
	public void onResume() {
		mIsPausing = false;
		super.onResume();
	}
}
