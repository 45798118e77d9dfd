/*
 * Renders the selected native effect on a background thread. It replaces the panel controller's
 * ToolEffectNativeGL with a fresh one, packs the selection into an EffectConfig and returns the
 * processed bitmap. The result goes through BaseEffectTask's showResult only when it is non-null,
 * and the controller's animating flag is cleared in every case.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mt.core.ToolEffectNativeGL;
import com.mt.mtxx.operate.MTOperate;

/**
 * Task to apply native effects.
 */
class NativeEffectTask extends BaseEffectTask {

    /** Reference to the controller. */
    final EffectPanelController owner3;
    
    /**
     * Constructs the task.
     * @param owner the controller
     */
    NativeEffectTask(EffectPanelController owner) {
        super(owner);
        this.owner3 = owner;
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
        // Either branch ends with a new, initialized tool; an existing tool is cancelled first.
        if (this.owner3.nativeEffect == null) {
            this.owner3.nativeEffect = new ToolEffectNativeGL();
            this.owner3.nativeEffect.init(MTOperate.mOptMiddle.getJNI());
        } else {
            this.owner3.nativeEffect.cancel();
            this.owner3.nativeEffect = new ToolEffectNativeGL();
            this.owner3.nativeEffect.init(MTOperate.mOptMiddle.getJNI());
        }
        Bitmap bmp = null;
        try {
            // The config's setters receive, in order, the selected id, the selected item, the
            // flash flag, the dark-corner flag and the style list loaded for the activity.
            EffectConfig effectCfg = new EffectConfig();
            effectCfg.setSampleSize(owner3.selectedId);
            effectCfg.setEffectInfo(owner3.selectedItem);
            effectCfg.setFinished(owner3.isFlashOn());
            effectCfg.setDirty(owner3.isDarkCorner());
            effectCfg.setNodes(FilterStyleCache.getStyleList(this.owner3.activity));
            owner3.nativeEffect.setEffectAlpha(this.owner3.alpha);
            owner3.nativeEffect.procImage(
                        effectCfg, true);
            bmp = this.owner3.nativeEffect.getShowProcImage();
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }
    
    @Override
    protected void showResult(Bitmap result) {
        if (result != null) {
            super.showResult(result);
        }
        this.owner3.animating = false;
    }
}
