/*
 * Applies the editor's pending edit in the background and then restores the editing screen.
 * onPreExecute shows the loading indicator. doInBackground picks the controller that matches
 * effectType, applies it, raises the activity's historyCount when that apply returns true, and
 * records click and analytics events. onPostExecute shows the image view again, hides loading,
 * leaves the edit mode and refreshes the undo/redo buttons. All of this state lives on the shared
 * EditorActivity, and doInBackground reads and changes it off the UI thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.renvozo.boxxcam.album.activity.EditorActivity;

import java.util.HashMap;
import java.util.Map;

public class EffectApplyTask extends AsyncTask<Void,Void,Void> {
	
	final EditorActivity activity;
	final int effectType;
	
	public EffectApplyTask(EditorActivity activity, int effectType){
		this.activity = activity;
		this.effectType = effectType;
	}
	@Override
	protected void onPreExecute() {

		activity.showLoading();
	}

	@Override
	protected Void doInBackground(Void... params) {
		boolean needSave = false;
		int eventId;
		String extraName = null;
		Map<String, String> params2 = new HashMap<String, String>();
		switch (effectType) {
		case 1:
			if (activity.cropController != null) {
				needSave = activity.cropController.applyCrop();
				eventId = 5020402;
				break;
			}
			// without a crop controller this is counted like the default case
		default:
			eventId = 5020201;
			needSave = false;
			extraName = null;
			break;
		// Rotation always logs event 5020502 with its analytics parameters, even with no rotation
		// controller, and in that case needSave stays false.
		case 2:
			if (activity.rotationController != null) {
				needSave = activity.rotationController.saveRotatedImage();
			}
			eventId = 5020502;
			extraName = "album_rotate";
			params2.put("增强功能", "√");
			break;
		case 3:
			needSave = activity.colorMixingController.apply();
			eventId = 5020302;
			extraName = "album_enhance";
			params2.put("增强功能", "√");
			break;
		case 4:
			needSave = activity.effectPanel.applyEffect();
			eventId = 5020202;
			extraName = "album_editfil";
			params2.put("增强功能", "√");
			break;
		}
		if (needSave) {
			activity.historyCount++;
		}
		ReportUtil.recordClick(eventId);
		if (extraName != null) {
			ReportUtil.logAnalyticsEventWithParams(extraName, params2);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// This resizes the cut view to sourceBitmap's current size whenever a crop controller
		// exists, whichever effectType was applied.
		if (activity.cropController != null) {
			activity.cutView.setImageSize(
					activity.sourceBitmap.getWidth(),
					activity.sourceBitmap.getHeight());
		}
		activity.imageView.setVisibility(View.VISIBLE);
		activity.hideLoading();
        activity.exitMode();
		activity.updateUndoRedoButtons();
	}

}
