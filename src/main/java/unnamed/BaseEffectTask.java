package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renvozo.boxxcam.activity.LoadingActivity;
import com.renvozo.boxxcam.album.activity.EditorActivity;

/**
 * Base task to apply effects which contains a result bitmap.
 */
abstract class BaseEffectTask extends AsyncTask {

    /** Reference to the controller. */
    final EffectPanelController owner;
    
    /**
     * Constructs the task.
     * @param owner the controller
     */
    BaseEffectTask(EffectPanelController owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        if (owner.activity != null
                && owner.activity instanceof LoadingActivity) {
            ((LoadingActivity) owner.activity).showLoading();
        }
    }

    /**
     * Shows as a operation result in editor activity.
     * @param result result bitmap
     */
    protected void showResult(Bitmap result) {
        ((EditorActivity) this.owner.activity).showResult(result);
        this.owner.resultBitmap = result;
        if (this.owner.activity != null
                && this.owner.activity instanceof LoadingActivity) {
            ((LoadingActivity) this.owner.activity).hideLoading();
        }
    }
}
