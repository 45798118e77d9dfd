package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.boxxcam.album.widget.MiddleSeekBar;
import com.mt.core.ToolEffect;
import com.mt.core.ToolEffectNativeGL;
import com.mt.mtxx.operate.MTOperate;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller for style panel.
 */
public class EffectPanelController extends EffectController implements SeekBarChangeListener {
	
	/** Last selected item. */
	EffectItem selectedItem;
	
	/** Dynamic effect. */
	ToolEffect effect;
	
	/** Native effect. */
	ToolEffectNativeGL nativeEffect;
	
	/** Current result bitmap. */
	Bitmap resultBitmap;
	
	/** Last selected effect ID. */
	int selectedId = 0;
	
	/** Last selected level alpha. */
	float alpha = 1;
	
	/** Current mode. */
	private int mode = 0;
	
	/** Cache of levels by effect ID. */
	private Map<Integer, Integer> levelCache = new HashMap<Integer, Integer>();
	
	/** Seekbar. */
	private MiddleSeekBar seekBar;

	/** Whether the next selection update will be ignored. */
	private boolean skipNextUpdate = false;

	/**
	 * Constructs the controller.
	 * @param view root view
	 * @param activity parent activity
	 * @param levelSeekBar level seek bar
	 * @param valueTextView value text view of the seek bar
	 */
	public EffectPanelController(View view, Activity activity,
			MiddleSeekBar levelSeekBar,
			TextView valueTextView) {
		// The meaning of these constructor arguments is not shown here.
		super(view, activity, null, -1, false, -1);
		this.seekBar = levelSeekBar;
		this.seekBar.setOnMiddleSeekBarListener(this);
		this.seekBar.setValueTextView(valueTextView);
		this.seekBar.setmFormat(new LevelValueFormatter(this));
		// Each new controller starts with the default effect ID stored in preferences.
		PreferenceUtils.putInt(this.prefPrefix,
				"pref_key_effect_id",
				defaultEffectId);
	}

	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		
		// INVISIBLE keeps the button's layout space. Disabling it also blocks clicks while it is
		// hidden.
		view.findViewById(R.id.effect_menu_cancel_select)
				.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.effect_menu_cancel_select).setEnabled(false);
	}

	@Override
	public void backToCategories() {
		super.backToCategories();
		this.seekBar.setVisibility(View.GONE);
	}

	@Override
    public void onStartTrackingTouch(MiddleSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(MiddleSeekBar seekBar, int progress) {
        // Progress is a percentage, so 75 gives an alpha of 0.75.
        float progressFloat = progress / 100f;
        // An unchanged value returns early, so no level is cached and no task is started.
        if (Float.compare(progressFloat , this.alpha) == 0) {
            return;
        }
        this.alpha = progressFloat;
        // Mode 1 caches the level under selectedId and mode 2 under the selected item's ID. Mode 0
        // caches nothing and renders nothing.
        if (mode == 1) {
            this.levelCache.put(selectedId, progress);
            startEffectTask();
        } else if (mode == 2) {
            this.levelCache.put(this.selectedItem.getId(), progress);
            startNativeEffectTask();
        }
    }

    @Override
    public void onStopTrackingTouch(MiddleSeekBar seekBar, int progress) {
    }

	@Override
	protected void notifyEffectChanged(int id) {
		selectEffectById(id);
	}

	@Override
    protected void notifySubEffectChanged(EffectItem style) {
        selectItem(style);
    }

	@Override
	protected void toggleFlash() {
		super.toggleFlash();
        // Mode 0 also uses the dynamic effect task, so flash and dark corner can be previewed with
        // no effect chosen.
        if (mode == 1 || mode == 0) {
            startEffectTask();
        } else if (mode == 2) {
            startNativeEffectTask();
        }
	}

	@Override
	protected void toggleDarkCorner() {
		super.toggleDarkCorner();
        if (mode == 1 || mode == 0) {
            startEffectTask();
        } else if (mode == 2) {
            startNativeEffectTask();
        }
	}

    /**
     * Selects the effect with this ID and shows its level.
     */
	private void selectEffectById(int id) {
        // Mode 0 means no effect, 1 a dynamic effect by ID, and 2 a native item. Mode is set
        // before getEffectLevel runs, and selectedItem is cleared, so the mode 2 branch is never
        // taken here.
        if (id == 0) {
            this.mode = 0;
        } else {
            this.mode = 1;
        }
        this.selectedItem = null;
        // Tapping the same non-zero ID again toggles the seek bar. Any other selection hides it.
        if (id == this.selectedId && id != 0) {
            if ((seekBar.getVisibility() == View.INVISIBLE || seekBar
                    .getVisibility() == View.GONE)) {
                seekBar.setVisibility(View.VISIBLE);
            } else {
                seekBar.setVisibility(View.GONE);
            }
        } else {
            seekBar.setVisibility(View.GONE);
        }
        // Only a changed ID reloads the level and renders. A repeated tap only toggles the bar.
        if (id != this.selectedId) {
            this.selectedId = id;
            this.seekBar.setProgress(getEffectLevel(id));
            alpha = getEffectLevel(id) / 100f;
            startEffectTask();
        }
    }

	/**
	 * Selects an effect item and updates level.
	 * @param item selected item
	 */
	private void selectItem(EffectItem item) {
		// A null item leaves the mode unchanged.
		if (item != null) {
	        if (item.getId() == 0) {
	            this.mode = 0;
	        } else {
	            this.mode = 2;
	        }
		}
        // This compares against the previous selectedItem, before it is replaced below.
        if (item == null || selectedItem == null
                || item.getId() != selectedItem.getId()) {
            seekBar.setVisibility(View.GONE);
        } else {
            // The flag is consumed by a single repeated selection, and the bar keeps its
            // visibility that time.
            if (skipNextUpdate) {
                skipNextUpdate = false;
            } else {
                if ((seekBar.getVisibility() == View.INVISIBLE || seekBar
                        .getVisibility() == View.GONE)) {
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    seekBar.setVisibility(View.GONE);
                }
            }
        }
        if (item != null && (selectedItem == null
                || item.getId() != selectedItem.getId())) {
            // selectedItem must be set before getEffectLevel, because mode 2 reads its first
            // material's scale.
            selectedItem = item;
            this.selectedId = item.getId();
            startNativeEffectTask();
            seekBar.setProgress(getEffectLevel(item.getId()));
            alpha = getEffectLevel(item.getId()) / 100f;
        }
    }

    /**
     * Sets whether the next repeated selection leaves the seek bar as it is.
     * @param skipNext skip flag
     */
    public void setSkipNextUpdate(boolean skipNext) {
        skipNextUpdate = skipNext;
    }

    /**
     * Starts a background task to process the image. On post execute, the
     * method showResult() of the task will be called.
     */
    private synchronized void startEffectTask() {
        // A new task is created for every call, since an AsyncTask instance can execute only once.
        new EffectBitmapTask(this).execute(new Void[0]);
    }

    /**
     * Starts a background task to process the image. On post execute, the
     * method showResult() of the task will be called.
     */
    private synchronized void startNativeEffectTask() {
        new NativeEffectTask(this).execute(new Void[0]);
    }

	public boolean applyEffect() {
		boolean reportId = false;
        // Flash and dark-corner states are recorded on every apply, whatever the mode.
        ReportUtil.recordClick(isDarkCorner() ? 5020206
                : 5020207);
        ReportUtil.recordClick(isFlashOn() ? 5020204
                : 5020205);
        // In mode 0 something is committed only when dark corner or flash is on. Otherwise
        // reportId stays false and no image is pushed.
        if (mode == 0) {
            if (effect != null) {
                if (isDarkCorner() || isFlashOn()) {
                    reportId = true;
                    effect.ok();
                    MTOperate.getCosmesisControl().pushImage();
                }
            }
        } else if (mode == 1) {
        	if (effect != null) {
	            effect.ok();
	            reportId = true;
	            MTOperate.getCosmesisControl().pushImage();
        	}
        } else if (mode == 2) {
        	if (nativeEffect != null) {
                nativeEffect.ok();
                reportId = true;
                MTOperate.getCosmesisControl().pushImage();
        	}
        }
        ((EditorActivity) this.activity).applyPendingBitmap();
		// The reset is posted, so it runs after releaseEffects, reportEffect and the bitmap
		// clearing below.
		seekBar.post(new ResetRunnable(this));
		releaseEffects();
		reportEffect();
		this.resultBitmap = null;
		return reportId;
	}

    /**
     * Mode 0 has no cancel call. Its effect is still cleared by releaseEffects.
     */
    public void cancelEffect() {
        if (mode == 1) {
            if (effect != null) {
                effect.cancel();
            }
        } else if (mode == 2) {
        	if (nativeEffect != null) {
        		nativeEffect.cancel();
        	}
        }
		releaseEffects();
        // The field is set to null after recycling so no later path touches the recycled bitmap.
        if (this.resultBitmap != null) {
            this.resultBitmap.recycle();
            this.resultBitmap = null;
        }
        // Unlike applyEffect, the reset here runs immediately.
        resetPanel();
    }

	/**
	 * Resets the panel to its default state.
	 */
	final void resetPanel() {
		this.mode = 0;
		this.seekBar.setVisibility(View.INVISIBLE);
		PreferenceUtils.putInt(this.prefPrefix, "pref_key_effect_id",
				defaultEffectId);
		PreferenceUtils.getIntWithDefault(
				this.prefPrefix,
				"pref_key_effect_category_id",
				defaultCategoryId);
		this.selectedItem = null;
		this.selectedId = 0;
		// A progress of 100 is the full level, 1.0 after dividing by 100.
		seekBar.setProgress(100);
		initEffectList();
        // With the cache empty, every level falls back to its default.
        levelCache.clear();
	}

	/**
	 * Returns the level for an effect ID, from the cache or the default.
	 * @param categoryId effect ID
	 * @return level in percent
	 */
	private int getEffectLevel(int categoryId) {
        // A cached level wins. Otherwise mode 2 needs a non-null selectedItem with at least one
        // material, so a scale of 0.8 gives 80. The cast truncates, so a weight of 0.755 gives 75.
        if (levelCache.containsKey(categoryId)) {
            return levelCache.get(categoryId);
        } else {
            if (mode == 2) {
                return (int) (selectedItem.getMaterials().get(0).getScale() * 100);
            }
            return (int)(CameraParams.getSkinWeight(categoryId) * 100f);
        }
    }

	@Override
	protected int getReportId() {
		return 5020203;
	}

	/**
	 * Releases the unused effect.
	 */
	private void releaseEffects() {
        // Each field is set to null after clear, so calling this again does nothing.
        if (effect != null) {
        	effect.clear();
        	effect = null;
        }
        if (nativeEffect != null) {
        	nativeEffect.clear();
        	nativeEffect = null;
        }
	}
}
