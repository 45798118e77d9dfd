/*
 * Dialog callback that finishes the editor activity when the user confirms, and leaves it open
 * when the user cancels.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ConfirmExitCallback implements DialogActionListener{
	
	final EditorActivity activity;
	
	public ConfirmExitCallback(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		activity.finish();
	}

	@Override
	public void onCancel(View v) {

	}

}
