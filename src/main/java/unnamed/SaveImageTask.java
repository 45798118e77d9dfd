/*
 * Saves the edited image in the background beside the original file, under a newly generated name.
 * It then sets the activity result and finishes the activity. A save result of 1 adds the file to
 * the gallery and, when auto restore is enabled, uploads it to the default cloud album. Any other
 * result gives RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.mt.mtxx.operate.MTOperate;

import java.io.File;

public class SaveImageTask extends AsyncTask<Void,Void,Integer>{
	
	final EditorActivity activity;
	
	public SaveImageTask(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String realPath = activity.url;
		String fileName = PictureProcessor.generatePictureName();
		// Keeps the directory up to and including the last separator; for example, /a/b/c.jpg with
		// the name x.jpg becomes /a/b/x.jpg.
		realPath = realPath.substring(0, realPath.lastIndexOf(File.separatorChar) + 1)
				+ fileName;
		int result = MTOperate.getCosmesisControl().saveImage(realPath, false);
		if (result == 1) {
			PictureProcessor.addToGallery(realPath, activity);
			if (AutoRestoreConfig.isAutoRestore(activity)) {
				CloudphotosConfig.uploadFileToDefaultAlbum(activity, realPath);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result){
        EditorActivity activity = this.activity;
        activity.setResult(result == 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		activity.hideLoading();
		ReportUtil.logAnalyticsEvent("album_save");
		activity.finish();
	}
}
