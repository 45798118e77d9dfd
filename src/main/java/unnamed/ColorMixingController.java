/*
 * Drives the three tone sliders and the color mixing tool behind them. Each slider reports
 * progress to this controller, which starts a ColorMixingTask unless one is already running. The
 * task creates the tool on first use and renders a preview. apply() either commits the tool's work
 * or cancels it, and release() discards everything. The processing flag, the tool, the preview
 * bitmap and the lock are shared with the task, and the tool is created, used, committed and
 * dropped only while holding the lock.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.boxxcam.album.widget.MiddleSeekBar;
import com.mt.core.ToolColorMixing;
import com.mt.mtxx.operate.MTOperate;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller for toning panel.
 */
public class ColorMixingController implements SeekBarChangeListener {
    
    /** Whether in debug mode. */
    static final boolean DEBUG = AppConfig.debug;

    /** Root view of the control panel. */
    private View rootView;
    
    /** Brightness seek bar. */
    MiddleSeekBar brightnessBar;
    
    /** Saturation seek bar. */
    MiddleSeekBar saturationBar;
    
    /** Contrast seek bar. */
    MiddleSeekBar contrastBar;

    /** Parent activity. */
    Activity activity;

    /** Preview bitmap. */
    Bitmap previewBitmap;

    /** Color mixing tool. */
    ToolColorMixing colorMixing;
    
    /** Whether in processing. */
    boolean processing = false;
    
    /** Lock for starting and releasing color mixing. */
    Object lock = new Object();

    /**
     * Constructs the controller.
     * @param activity parent activity
     * @param rootView root view of the panel
     * @param valueTextView value text view of the seek bars
     */
    public ColorMixingController(Activity activity, View rootView,
            TextView valueTextView) {
        super();
        this.rootView = rootView;
        this.activity = activity;
        this.brightnessBar = (MiddleSeekBar) this.rootView
                .findViewById(R.id.seekbar_modify_panel_bright);
        this.saturationBar = (MiddleSeekBar) this.rootView
                .findViewById(R.id.seekbar_modify_panel_color);
        this.contrastBar = (MiddleSeekBar) this.rootView
                .findViewById(R.id.seekbar_modify_panel_contrast);
        // One formatter serves all three bars and shows progress as progress*2-100, so 50 reads 0,
        // 0 reads -100 and 100 reads 100.
        ColorValueFormatter format = new ColorValueFormatter(this);
        brightnessBar.setValueTextView(valueTextView);
        saturationBar.setValueTextView(valueTextView);
        contrastBar.setValueTextView(valueTextView);
        brightnessBar.setmFormat(format);
        saturationBar.setmFormat(format);
        contrastBar.setmFormat(format);
        contrastBar.setOnMiddleSeekBarListener(this);
        saturationBar.setOnMiddleSeekBarListener(this);
        brightnessBar.setOnMiddleSeekBarListener(this);
        // Each bar gets two ranges, 50.5 to 52.5 with currentValue 52.5 and 47.5 to 49.5 with
        // currentValue 47.5, one on each side of the neutral value 50. A new ScaleParams is built
        // for the second range instead of editing the first object.
        ScaleParams rangeParam = new ScaleParams();
        rangeParam.endValue = 52.5F;
        rangeParam.startValue = 50.5F;
        rangeParam.currentValue = 52.5F;
        contrastBar.addSnapRange(rangeParam);
        saturationBar.addSnapRange(rangeParam);
        brightnessBar.addSnapRange(rangeParam);
        rangeParam = new ScaleParams();
        rangeParam.endValue = 49.5F;
        rangeParam.startValue = 47.5F;
        rangeParam.currentValue = 47.5F;
        contrastBar.addSnapRange(rangeParam);
        saturationBar.addSnapRange(rangeParam);
        brightnessBar.addSnapRange(rangeParam);
    }

    @Override
    public void onStartTrackingTouch(MiddleSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(MiddleSeekBar seekBar, int progress) {
        // While a task runs, further changes start no task. The running task reads all three bars
        // when its background work begins, and it clears the flag when it posts its result.
        if (!processing) {
            processing = true;
            new ColorMixingTask(this).execute(new Void[0]);
        }
    }

    @Override
    public void onStopTrackingTouch(MiddleSeekBar seekBar, int progress) {
    }

    /**
     * Checks bar progress to determine whether to apply the effect.
     * @return {@code true} if effect applied
     */
    public boolean apply() {
        // needReset stays true only when there is nothing to commit, and the method returns its
        // negation.
        boolean needReset = true;
        previewBitmap = null;
        // The else branch runs only when all bars are at 50 and a tool exists, for example after
        // dragging away and back; that work is cancelled and false is returned. With no tool and
        // all bars at 50, this branch still runs, logs nothing, skips the tool and returns true.
        if (saturationBar.getProgress() != 50 || brightnessBar.getProgress() != 50
                || contrastBar.getProgress() != 50 || this.colorMixing == null) {
            needReset = false;
            // One map is reused, and it is cleared before each later event, so every analytics
            // event carries exactly one entry, one per bar that is off 50.
            Map<String, String> eventMap = new HashMap<String, String>();
            if (brightnessBar.getProgress() != 50) {
                eventMap.put("\u589e\u5f3a\u529f\u80fd", "\u4eae\u5ea6");
                ReportUtil.logAnalyticsEventWithParams("album_enhjam",
                        eventMap);
            }
            if (saturationBar.getProgress() != 50) {
                eventMap.clear();
                eventMap.put("\u589e\u5f3a\u529f\u80fd", "\u9971\u548c\u5ea6");
                ReportUtil.logAnalyticsEventWithParams("album_enhjam",
                        eventMap);
            }
            if (contrastBar.getProgress() != 50) {
                eventMap.clear();
                eventMap.put("\u589e\u5f3a\u529f\u80fd", "\u5bf9\u6bd4\u5ea6");
                ReportUtil
                        .logAnalyticsEventWithParams("album_enhjam", eventMap);
            }
            if (this.colorMixing != null) {
                // Taken under the lock so that a background task cannot use the tool while it is
                // being committed, cleared and set to null.
                synchronized (lock) {
                    this.colorMixing.ok();
                    MTOperate.getCosmesisControl().pushImage();
                    this.colorMixing.clear();
                    // Setting the tool to null makes the next task create a fresh one.
                    this.colorMixing = null;
                }
            }
            ((EditorActivity) this.activity).applyPendingBitmap();
        } else {
            // Only reached with a non-null tool, as the condition above shows.
            synchronized (lock) {
                this.colorMixing.cancel();
                this.colorMixing = null;
            }
        }
        return !needReset;
    }

    /**
     * Releases the unused toning tool.
     */
    public void release() {
        // The preview is recycled here, but apply() only drops its reference, so release() after
        // apply() leaves the last shown bitmap alone.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (this.colorMixing != null) {
            synchronized (lock) {
                this.colorMixing.cancel();
                this.colorMixing.clear();
                this.colorMixing = null;
            }
        }
    }

    /**
     * Resets all sliders.
     */
    public void reset() {
        // 50 is the neutral position; both the formatter and the task map it to 0.
        brightnessBar.setProgress(50);

        contrastBar.setProgress(50);

        saturationBar.setProgress(50);
    }
}
