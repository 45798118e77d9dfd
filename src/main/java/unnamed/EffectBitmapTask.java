/*
 * Renders the selected effect on a background thread with a freshly created ToolEffect stored on
 * the panel controller. It then shows the bitmap through BaseEffectTask's showResult and clears
 * the controller's animating flag.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mt.core.ToolEffect;
import com.mt.mtxx.operate.MTOperate;

/**
 * Task to apply dynamic effects:
 * <ul>
 * <li>Corner effect.
 * <li>Flash effect.
 * <li>Dynamic effect.
 * </ul>
 */
class EffectBitmapTask extends BaseEffectTask {

    /** Reference to the controller. */
    final EffectPanelController owner2;
    
    /**
     * Constructs the task.
     * @param owner the controller
     */
    EffectBitmapTask(EffectPanelController owner) {
        super(owner);
        this.owner2 = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return processEffect((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Bitmap) result);
    }

    /**
     * Processes effect.
     * @param params arguments
     * @return result bitmap
     */
    protected Bitmap processEffect(Void... params) {
        // Both branches leave a newly initialized tool in owner2.effect; the only difference is
        // that an existing tool is cancelled before it is replaced.
        if (this.owner2.effect == null) {
            this.owner2.effect = new ToolEffect();
            this.owner2.effect.init(MTOperate.mOptMiddle.getJNI());
        } else {
            this.owner2.effect.cancel();
            this.owner2.effect = new ToolEffect();
            this.owner2.effect.init(MTOperate.mOptMiddle.getJNI());
        }
        Bitmap bmp = null;
        try {
            // Alpha is set before procImage. Any exception during processing or fetching yields
            // null instead of propagating.
            this.owner2.effect.setEffectAlpha(this.owner2.alpha);
            this.owner2.effect.procImage(
                        this.owner2.selectedId, this.owner2.isFlashOn(),
                        this.owner2.isDarkCorner(),
                        CameraParams.getAlternateWeight(this.owner2.selectedId),
                        true);
            bmp = this.owner2.effect.getShowProcImage();
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }
    
    @Override
    protected void showResult(Bitmap result) {
        // A null result is not passed on to the base class, but animating is cleared either way.
        if (result != null) {
            super.showResult(result);
        }
        this.owner2.animating = false;
    }
}
