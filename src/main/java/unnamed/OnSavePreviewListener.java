/*
 * Callback that receives a bitmap together with a start timestamp.
 */
package unnamed;

import android.graphics.Bitmap;

public interface OnSavePreviewListener {
	
	public void onSavePrivewEnd(long timeStart , Bitmap bitmap);
}
