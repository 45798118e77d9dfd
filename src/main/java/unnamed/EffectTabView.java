/*
 * A tab in the effect panel showing a title strip over an icon, with short and tall size presets
 * and two overlay views whose alpha follows the expanded state. loadEffectViews grows a shared
 * list of tabs to the category's item count and binds resource-based content to them through an Rx
 * pipeline. bindEffect and bindTemplate fill a single tab from an Effect or an EffectItem.
 * resetSizes, setExpanded and animateExpand switch between the presets, the last through
 * EffectAnimationListener, which reads the static sizes and the package-visible view fields.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.boxxcam.app.BoxxCam;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 道具选项卡视图
 */
public class EffectTabView extends FrameLayout {

	private static final boolean DEBUG = AppConfig.debug;

	// UI widgets resources
	static Resources resources = BoxxCam.getInstance().getResources();
	/**
	 * Sizes are read once, when the class loads, from the application's resources; each short and
	 * tall pair gives the two ends the expand animation blends between.
	 */
	static final int titleHeightShort = resources.getDimensionPixelSize(R.dimen.title_height_short);
	static final int titleHeightTall = resources.getDimensionPixelSize(R.dimen.title_height_tall);
	static final int iconSizeShort = resources.getDimensionPixelSize(R.dimen.tab_icon_size_short);
	static final int iconSizeTall = resources.getDimensionPixelSize(R.dimen.tab_icon_size_tall);
	static final int iconHeightShort = resources.getDimensionPixelSize(R.dimen.tab_icon_height_short);
	static final int iconHeightTall = resources.getDimensionPixelSize(R.dimen.tab_icon_height_tall);
	// UI widgets references
	TextView titleView;
	/**
	 * titleView and iconContainer are resized directly by EffectAnimationListener.
	 */
	ImageView iconView;
	View iconContainer;
	private View overlayFirst;
	private View overlaySecond;
	// UI animation interpolator
	private Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * Category id last bound to this tab; EffectChangedFilter compares against it to skip
	 * rebinding.
	 */
	int effectId;
	/**
	 * When true, the bitmap of a replaced icon is recycled after the new one is set;
	 * EffectViewObserver clears it.
	 */
	boolean recycleOldBitmap;

	public EffectTabView(Context context) {
		super(context);
		inflate(context, R.layout.camera_lyt_effect, this);
		initViews();
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_icon);
		titleView = (TextView) findViewById(R.id.tv_title);
		iconContainer = findViewById(R.id.fl_icon_container);
		overlayFirst = findViewById(R.id.iv_overlay_dim);
		overlaySecond = findViewById(R.id.iv_overlay_icon);
		// Lets children draw beyond this frame's bounds.
		setClipChildren(false);
	}

	public static void loadEffectViews(Context context, final List<EffectTabView> views,
								final EffectCategory category, final OnClickListener clickListener,
								final int expanded, final Runnable finishRunnable) {

		// Example: five items and three existing views create two new tabs; with as many views as
		// items or more, none are created, and only the first five views are bound.
		final int itemCount = category.getItemCount();
		int viewCount = views.size();

		// Step 1 :
		// Create the missing EffectLyt views
		for (int i = 0; i < itemCount - viewCount; i++) {
			EffectTabView tabView = new EffectTabView(context);
			tabView.setOnClickListener(clickListener);
			views.add(tabView);
			if (DEBUG) {
				Logger.debug("EffectLyt:effectView", "创建一个EffectLyt");
			}
		}
		// Step 2 :
		// Bind the category's titles, colors and icons to the views
		if (category.type != 6) {
			// EffectItemLoader runs on the main thread, filtering and resource lookup move to the
			// io scheduler, and the observer applies results back on the main thread. Type 6 uses
			// a different mapper and observer with the same threading.
			Observable.from(views.subList(0, category.getItemCount()))
					.subscribeOn(AndroidSchedulers.mainThread())
					.map(new EffectItemLoader())
					.observeOn(Schedulers.io())
					.filter(new EffectChangedFilter(category))
					.map(new EffectDataMapper(views, category))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new EffectViewObserver(expanded, views,
							clickListener, finishRunnable, category));
		} else {
			Observable.from(views.subList(0, category.getItemCount()))
					.subscribeOn(AndroidSchedulers.mainThread())
					.map(new EffectItemLoader())
					.observeOn(Schedulers.io())
					.filter(new EffectChangedFilter(category))
					.map(new EffectViewBinder(views, category))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new LegacyEffectViewObserver(expanded, views,
							clickListener, finishRunnable, category));
		}
	}

	public String getName() {
		return titleView.getText().toString();
	}

	public void bindEffect(Effect effect) {
		effectId = effect.id;
		// Title and icon start hidden, and the thumbnail is requested through BitmapPool's
		// ImageLoader with this tab as the listener's target.
		titleView.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		titleView.setText(EffectCloudManager.getLocalized(effect.localizedNames));
		titleView.setBackgroundColor(effect.color);
		// Download from network and show it
		BitmapPool.getInstance().getImageLoader().get(
				effect.thumbnail,
				new EffectIconLoadListener(this)
		);
	}

	void setContent(String title, int colorInt, Drawable icon) {
		titleView.setText(title);
		titleView.setBackgroundColor(colorInt);
		//Dispose the old bitmap
		BitmapDrawable oldDrawable = null;
		// The old bitmap is captured before the new drawable is set and recycled only afterwards,
		// so the view no longer shows it when it is recycled.
		if (recycleOldBitmap && (iconView.getDrawable() != null) &&
				(iconView.getDrawable() instanceof BitmapDrawable)) {
			oldDrawable = (BitmapDrawable) iconView.getDrawable();
		}
		iconView.setImageDrawable(icon);
		if (recycleOldBitmap && (oldDrawable != null)) {
			oldDrawable.getBitmap().recycle();
		}
	}

	public void bindTemplate(EffectItem item) {
		// The tip text is looked up in the item's params by the current language tag.
		CharSequence tips = (CharSequence) item.getParams().get(EffectCloudManager.getLanguageTag());
		titleView.setText(tips);
		int colorInt;
		// The colour comes from the item's path, and any parse failure falls back to 0, a fully
		// transparent background.
		try {
			colorInt = ColorParser.parseColor(item.getPath());
		} catch (Exception e) {
			colorInt = 0;
			if (DEBUG) {
				Logger.error("EffectLyt", "Unknown Color: " + item.getPath());
			}
		}
		titleView.setBackgroundColor(colorInt);

		// Disposing and loading the template icon
		BitmapDrawable oldDrawable = null;
		if (recycleOldBitmap && (iconView.getDrawable() != null) &&
				(iconView.getDrawable() instanceof BitmapDrawable)) {
			oldDrawable = (BitmapDrawable) iconView.getDrawable();
		}
		// The icon is decoded from the file named by the item's name; a failed decode yields null,
		// which clears the icon.
		Bitmap icon = BitmapFactory.decodeFile(item.getName());
		iconView.setImageBitmap(icon);
		if (recycleOldBitmap && (oldDrawable != null)) {
			oldDrawable.getBitmap().recycle();
		}
	}

	public final void resetSizes() {
		// If any of the three sizes is at its tall value, all three are set short; otherwise they
		// are left unchanged. The overlays are hidden either way.
		if (titleView.getLayoutParams().height == titleHeightTall ||
				iconContainer.getLayoutParams().height == iconHeightTall ||
				iconContainer.getLayoutParams().width == iconSizeTall) {
			titleView.getLayoutParams().height = titleHeightShort;
			iconContainer.getLayoutParams().height = iconHeightShort;
			iconContainer.getLayoutParams().width = iconSizeShort;
		}
		iconContainer.requestLayout();
		titleView.requestLayout();
		overlayFirst.setAlpha(0f);
		overlaySecond.setAlpha(0f);
	}

	/**
	 * Always applies the tall sizes without animation. The flag only decides whether the overlays
	 * become fully opaque, and false leaves their alpha as it was.
	 */
	public void setExpanded(boolean expanded) {
		titleView.getLayoutParams().height = titleHeightTall;
		titleView.requestLayout();
		iconContainer.getLayoutParams().height = iconHeightTall;
		iconContainer.getLayoutParams().width = iconSizeTall;
		iconContainer.requestLayout();
		if (expanded) {
			overlayFirst.setAlpha(1f);
			overlaySecond.setAlpha(1f);
		}
	}

	public void animateExpand(boolean expand, boolean animateAlpha) {
		// Expanding runs the fraction from 0 to 1 and collapsing runs it from 1 to 0, over 150 ms
		// with deceleration, and EffectAnimationListener applies each frame.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(expand ? 0f : 1f, expand ? 1f : 0f);
		valueAnimator.addUpdateListener(new EffectAnimationListener(this));
		valueAnimator.setInterpolator(interpolator);
		valueAnimator.setDuration(150);
		valueAnimator.start();
		if (animateAlpha) {
			animateAlpha(overlayFirst, expand, 150);
			animateAlpha(overlaySecond, expand, 150);
		}
	}

	private void animateAlpha(View view, boolean expand, long duration) {
		ViewPropertyAnimator animate = view.animate();
		animate.alpha(expand ? 1f : 0f);
		animate.setInterpolator(interpolator);
		animate.setDuration(duration);
		animate.start();
	}

	/**
	 * Gives resource ids for category types 1 to 5, and any other type, 6 included, returns 0.
	 * EffectDataMapper reads this array as tab titles.
	 */
	public static int getSelectedIcon(int type) {
		int resources = 0;
		switch (type) {
			case 1:
				resources = R.array.effect_panel_selected_text_templates;
				break;
			case 2:
				resources = R.array.effect_panel_selected_text_frames;
				break;
			case 3:
				resources = R.array.effect_panel_selected_text_filters;
				break;
			case 4:
				resources = R.array.effect_panel_selected_text_stickers;
				break;
			case 5:
				resources = R.array.effect_panel_selected_text_beauties;
				break;
		}
		return resources;
	}

	/**
	 * Uses the same type mapping, and EffectDataMapper reads this array as tab colours.
	 */
	static int getNormalIcon(int type) {
		int resources = 0;
		switch (type) {
			case 1:
				resources = R.array.effect_panel_icons_templates;
				break;
			case 2:
				resources = R.array.effect_panel_icons_frames;
				break;
			case 3:
				resources = R.array.effect_panel_icons_filters;
				break;
			case 4:
				resources = R.array.effect_panel_icons_stickers;
				break;
			case 5:
				resources = R.array.effect_panel_icons_beauties;
				break;
		}
		return resources;
	}

	/**
	 * Uses the same type mapping, and EffectDataMapper reads this array as tab drawables.
	 */
	static int getPressedIcon(int type) {
		int resources = 0;
		switch (type) {
			case 1:
				resources = R.array.effect_panel_selected_templates;
				break;
			case 2:
				resources = R.array.effect_panel_selected_frames;
				break;
			case 3:
				resources = R.array.effect_panel_selected_filters;
				break;
			case 4:
				resources = R.array.effect_panel_selected_stickers;
				break;
			case 5:
				resources = R.array.effect_panel_selected_beauties;
				break;
		}
		return resources;
	}

}
