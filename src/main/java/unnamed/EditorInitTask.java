/*
 * Loads the image at the activity's url into the editing engine on a background thread, with the
 * loading indicator shown from before the work until after it. The background step fills in the
 * activity's pixel size array and source bitmap, and sets the crop view's rate. The image view
 * shows the bitmap only if it is valid.
 */
package unnamed;

import android.os.AsyncTask;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.mt.mtxx.operate.MTOperate;

public class EditorInitTask extends AsyncTask<Void,Void,Void>{
	
	final EditorActivity activity;
	
	public EditorInitTask(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			MTOperate.getCosmesisControl().CameraInitWithImagePath(
					activity.url, activity.maxSize, activity.maxSize, 
					1080, 1500);
			activity.pixelValues = BitmapSaver.getImageSize(activity.url);
			MTOperate.getCosmesisControl().pushImage();
			activity.sourceBitmap = MTOperate.getCosmesisControl().getCurrentShowImage();
			// The rate is the bitmap width divided by pixelValues[0]; for example, 1080 / 4320
			// gives 0.25.
			activity.cutView.setRealRate(
					activity.sourceBitmap.getWidth()/1.0f/activity.pixelValues[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result){
		super.onPostExecute(result);
		activity.hideLoading();
		if(BitmapSaver.isBitmapValid(activity.sourceBitmap)){
			activity.imageView.setImageBitmap(activity.sourceBitmap);
		}
	}
}
