/*
 * Callback that signals either that the camera preview started or that it failed.
 */
package com.renvozo.realtimefilter;

public interface CameraPreviewCallback {
	public void startPreview();
	
	public void fail();
}
