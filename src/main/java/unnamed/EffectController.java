/*
 * Drives an effect picker inside a drawer. It shows a horizontal row of category views; opening a
 * category slides that row out and slides in a row of item views, and it also manages flash and
 * dark-corner toggle buttons. onClick dispatches each tap by view kind, and selections reach the
 * EffectPanelListener through notifyEffectChanged and notifySubEffectChanged. The chosen effect
 * id, its category id and a cloud flag are stored in preferences under prefPrefix;
 * getSavedSelection and findSelectedIndices read them back to mark the chosen category, set the
 * title and step through items in switchEffect. The categories list and the children of
 * categoryContainer are kept index-aligned, because onClick maps a tapped view's child index
 * straight into the list; cloud download events insert, update or remove entries in both.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.EffectLibraryActivity;
import com.renvozo.boxxcam.widget.EffectCategoryLyt;
import com.renvozo.boxxcam.widget.SlidingDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EffectController implements View.OnClickListener
{
	/**
	 * Set by lockClicks and checked only by the flash and dark-corner buttons; initEffectList and
	 * refreshEffects clear it, and hideDrawerTask is posted 1000 ms after it is set.
	 */
	protected boolean animating;
	static boolean DEBUG = AppConfig.debug;
	/**
	 * Fallbacks whenever no selection has been saved. The constructor fills defaultEffectId from
	 * initTypeIdForLibrary and defaultCategoryId from initEffectIdForLibrary.
	 */
	protected final int defaultEffectId, defaultCategoryId;
	protected final boolean defaultIsCloud;
	/**
	 * Built from the runtime class, so each subclass keeps its own saved selection; for this class
	 * the prefix is "controller_effectcontroller".
	 */
	protected final String prefPrefix = "controller_" + this.getClass().getSimpleName().toLowerCase();
	final static String tag = "EffectController";

	protected View drawerView;
	protected Activity activity;
	/**
	 * Order matches the children of categoryContainer one to one. Every add, insert or remove
	 * below changes both together so that indexes stay valid.
	 */
	protected List<EffectCategory> categories;
	/**
	 * Reusable pool of item views, created on first use and filled by
	 * EffectTabView.loadEffectViews; only the first getItemCount() entries are placed in
	 * itemContainer.
	 */
	protected ArrayList<EffectTabView> itemViews;

	protected View anchorView;
	protected View titleBar;
	protected LinearLayout itemContainer;
	protected HorizontalScrollView itemScroll;
	protected LinearLayout categoryContainer;
	protected HorizontalScrollView categoryScroll;
	protected TextView titleText;
	protected View backButton;
	/**
	 * The item view currently shown expanded. It is null while the category row is showing or when
	 * the saved effect is not in the open category.
	 */
	protected EffectTabView chosenItemView;
	protected EffectCategoryLyt chosenCategoryView;
	/**
	 * Non-null only while an item row is open; isReady, switchEffect and onItemClicked all branch
	 * on it.
	 */
	protected EffectCategory selectedCategory;
	protected EffectPanelListener listener;

	protected ImageView darkCornerButton;
	protected ImageView flashButton;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the controller, so every
	 * delayed task here runs on that thread.
	 */
	protected Handler handler = new Handler();
	/**
	 * A single instance is reused for every lockClicks call, so posts of it always refer to the
	 * same task object.
	 */
	private Runnable hideDrawerTask = new ResetAnimatingFlagRunnable(this);
	/**
	 * Guards category, item and back-button taps. Volatile so a clear made by a posted task is
	 * seen by the next click check.
	 */
	volatile boolean clickLocked;
	private boolean flashOn;
	private boolean darkCorner;

	public EffectController(SlidingDrawer drawer, Activity activity, EffectPanelListener listener) {
		// Delegates with fixed defaults, which are used by getSavedSelection whenever nothing has
		// been saved yet.
		this(drawer, activity, listener, 104, false, 3);
	}

	protected EffectController(View drawer, Activity activity, EffectPanelListener listener, int initTypeIdForLibrary, boolean isCloud, int initEffectIdForLibrary) {
		// Runs before bindViews, because bindViews ends in initEffectList, which calls
		// EffectCategory.loadCategories.
		EffectCategory.ensureLoaded();
		this.drawerView = drawer;
		this.activity = activity;
		this.listener = listener;
		this.defaultEffectId = initTypeIdForLibrary;
		this.defaultIsCloud = isCloud;
		this.defaultCategoryId = initEffectIdForLibrary;
		// Must come after the default fields are assigned. bindViews reaches
		// refreshChosenCategory, which reads the saved selection and falls back to those defaults.
		bindViews(drawer);
	}

	/**
	 * Looks up every child view by id and registers this controller on the three fixed buttons. It
	 * then builds the category row, so the drawer layout must contain all of these ids.
	 */
	protected void bindViews(View drawer) {
		anchorView = drawer.findViewById(R.id.anchor_view);
		backButton = drawer.findViewById(R.id.btn_effect_back);
		titleBar = drawer.findViewById(R.id.panel_effects_title);
		itemContainer = (LinearLayout) drawer.findViewById(R.id.effect_item_container);
		itemScroll = (HorizontalScrollView) drawer.findViewById(R.id.effect_item_scroll);
		categoryContainer = (LinearLayout) drawer.findViewById(R.id.effect_category_container);
		categoryScroll = (HorizontalScrollView) drawer.findViewById(R.id.effect_category_scroll);
		titleText = (TextView) drawer.findViewById(R.id.effectTitleText);
		flashButton = (ImageView) drawer.findViewById(R.id.effectFlashButton);
		darkCornerButton = (ImageView) drawer.findViewById(R.id.effectDarkCornerButton);

		backButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		darkCornerButton.setOnClickListener(this);

		this.initEffectList();
	}

	@Override
	public void onClick(View v) {
		// Category views are children of categoryContainer, so the child index is also the index
		// into categories.
		if ( v instanceof EffectCategoryLyt ){
			// A view already removed from the row, for example by onEffectsUpdated, is ignored;
			// this return also skips the listener reset at the end.
			if ( v.getParent() == null )
				return;

			int index = ((ViewGroup) v.getParent()).indexOfChild(v);
			EffectCategory category = categories.get(index);

			// Categories of type 0 open the effect library instead of an item row. All other types
			// branch on the state code that getState returns.
			if ( category.type != 0 )
			{
				// States 0 and 2 open the row directly. State 8 opens it only if the package is
				// present and otherwise starts a download. State 16 shows a dialog and expands the
				// drawer; any other state does nothing.
				switch ( category.getState(true, false) )
				{
				case 0:
				case 2:
					this.openCategory(category, true, true);
					break;
				case 8:
					if ( category.effectPackage == null )
						tryOpenCategory(category);
					else
						this.openCategory(category, true, true);
					break;
				case 16:
					// Type 5 gets the beauty flavour of the share dialog. Other types get the
					// plain flavour only when their cloud item's lockType is 0, and otherwise an
					// update dialog.
					if ( category.type == 5 )
						this.showUnlockDialog(true);
					else if ( category.cloudItem.lockType == 0 )
						this.showUnlockDialog(false);
					else
						DialogFactory.showUpdateDialog(activity);

					expandDrawer();
					break;
				default:
					break;
				}
			}
			else
			{
				// A library tap takes the click lock, sets the category state to 1, clears the
				// "effect_library_new" preference, expands the drawer, starts the library activity
				// and records a click. An UnlockRunnable is then posted 3000 ms later.
				if ( !clickLocked )
				{
					if ( DEBUG )
						Logger.debug(tag + ":click2", "点击上锁");
					clickLocked = true;
					category.setState(1);
					PreferenceUtils.putBoolean("main_table", "effect_library_new", false);
					expandDrawer();
					openEffectLibrary();
					ReportUtil.recordClick(getReportId());
					handler.postDelayed(new UnlockRunnable(this), 3000);
				}
				else
				{
					if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
				}
			}
		}
		else if ( v instanceof EffectTabView )
		{
			// The UnlockRunnable travels as onItemClicked's callback. onItemClicked posts it
			// directly on its early-return paths and otherwise hands it to the scroll step.
			if ( !clickLocked )
			{
				if ( DEBUG )
					Logger.debug(tag + ":click2", "点击上锁");
				clickLocked = true;
				this.onItemClicked(v, 1, new UnlockRunnable(this));
			}
			else
			{
				if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
			}
		}
		else if ( v == backButton )
		{
			// The back button has no lock check here because backToCategories takes the click lock
			// itself.
			backToCategories();
		}
		else if ( v == flashButton )
		{
			// The flash and dark-corner buttons are throttled by the animating flag rather than
			// clickLocked, so they work even while a category transition holds the click lock.
			if ( !animating )
			{
				lockClicks();
				toggleFlash();
			}
			else
			{
				if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
			}
		}
		else if ( v == darkCornerButton )
		{
			if ( !animating )
			{
				lockClicks();
				toggleDarkCorner();
			}
			else
			{
				if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
			}
		}

		// Runs after every click that passes the detached-view check, including taps rejected by a
		// lock.
		if ( listener != null )
			listener.onReset();
	}

	/**
	 * Does nothing while a download is already running. A positive result from downloadPackage is
	 * handed to startDownload, -1 shows the package-deleted error, and any other value (including
	 * 0) opens network settings.
	 */
	private void tryOpenCategory(EffectCategory category) {
		if ( category.isDownloading() )
			return;

		if ( NetworkUtils.isNetworkAvailable() ) {
			long result = EffectCloudManager.getInstance().downloadPackage(category.cloudItem);
			if ( result > 0 ) {
				category.startDownload(result);
			} else {
				switch ( (int) result ) {
				case -1:
					DialogFactory.showErrorMessageDialog(this.activity, R.string.effect_cloud_error_package_deleted, null);
					break;
				default:
					NetworkUtils.showNetworkSettingsDialog(this.activity);
					break;
				}
			}
		} else {
			NetworkUtils.showNetworkSettingsDialog(this.activity);
		}
	}

	/**
	 * True only when a category is open and neither scroll row holds an animation that has not yet
	 * ended.
	 */
	public boolean isReady() {
		return selectedCategory != null && !isAnimationRunning();
	}

	/**
	 * A view keeps its Animation object after it finishes, so hasEnded decides the result. A null
	 * animation on a row counts as not running.
	 */
	private boolean isAnimationRunning() {
		boolean running;
		if ( categoryScroll.getAnimation() != null && itemScroll.getAnimation() != null )
			running = !categoryScroll.getAnimation().hasEnded() || !itemScroll.getAnimation().hasEnded();
		else if ( categoryScroll.getAnimation() != null )
			running = !categoryScroll.getAnimation().hasEnded();
		else if ( itemScroll.getAnimation() != null )
			running = !itemScroll.getAnimation().hasEnded();
		else
			running = false;

		return running;
	}

	private void expandDrawer() {
		// State 1 means expand in applyDrawerState.
		applyDrawerState(1, 0);
	}

	private void setDrawerState(int state) {
		applyDrawerState(state, 0);
	}

	/**
	 * State 0 leaves the drawer alone, 1 expands it, and any other non-zero value collapses it.
	 * Only a SlidingDrawer is acted on.
	 */
	void applyDrawerState(int state, long delay) {

		if ( state == 0 || !(drawerView instanceof SlidingDrawer) )
			return;

		boolean wantExpand = (1 == state);

		// The drawer is only touched when its current open state differs from the wanted one. For
		// example, an open drawer with state 2 gives true XOR false, so it is closed; an open
		// drawer with state 1 gives true XOR true, so nothing happens.
		if ( ((SlidingDrawer) drawerView).isOpen() ^ wantExpand ) {
			if ( delay == 0 ) {
				if ( wantExpand )
					((SlidingDrawer) drawerView).setCollapsed(false);
				else
					((SlidingDrawer) drawerView).close();
			} else {
				// With a delay, the change is posted as a DrawerRunnable that carries the wanted
				// direction.
				handler.postDelayed(new DrawerRunnable(this, wantExpand), delay);
			}
		}
	}

	private void showUnlockDialog(boolean isBeauty) {

		// Both share callbacks receive this controller and the same flavour flag.
		DialogFactory.showShareDialog(activity, isBeauty, new WxUnlockCallback(this, isBeauty), new FacebookShareListener(this, isBeauty));
	}

	/**
	 * On success, only the first category with state 16 and type 5 is updated: its state is set,
	 * EffectCategory.applyState is called with 2, the view is refreshed and an analytics event
	 * with its label is logged. The break stops the search after that one match.
	 */
	void applyUnlockResult(boolean unlock) {

		if ( unlock ) {
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ){
				EffectCategory cat = iter.next();
				if ( cat.getState(false, false) != 16 )
					continue;

				if ( cat.type == 5 ) {
					cat.setState(16);
					EffectCategory.applyState(cat, true, 2);
					cat.refresh();

					Map<String, String> map = new HashMap<String, String>();
					map.put("特效包解锁成功", cat.getLabel());
					ReportUtil.logAnalyticsEventWithParams("filunlock_succ", map);
					break;
				}
			}
		} else {
			// On failure, every state-16 category that is not type 5 and whose cloud item has
			// lockType 0 is reset and refreshed. EffectCloudManager.unlockByType then runs once
			// with 0 and false.
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ){
				EffectCategory cat = iter.next();
				if ( cat.getState(false, false) != 16 )
					continue;

				if ( cat.type != 5 && cat.cloudItem.lockType == 0) {
					cat.setState(16);
					cat.refresh();
				}
			}
			EffectCloudManager.unlockByType(0, false);
		}
	}

	/**
	 * Returns [effectId, categoryId, flag], each falling back to the constructor defaults. The
	 * flag is 1 when the stored "pref_key_effect_is_cloud" boolean is true, and callers read it as
	 * isLocal.
	 */
	public int[] getSavedSelection() {
		int selectedTypeId = PreferenceUtils.getIntWithDefault(prefPrefix, "pref_key_effect_id", this.defaultEffectId);
		final int selectedCategoryId = PreferenceUtils.getIntWithDefault(prefPrefix, "pref_key_effect_category_id", this.defaultCategoryId);
		int isLocal = PreferenceUtils.getBooleanValue(prefPrefix, "pref_key_effect_is_cloud", this.defaultIsCloud) ? 1 : 0;
		return new int[]{ selectedTypeId, selectedCategoryId, isLocal };
	}

	/**
	 * A type-6 category with a matching package id and more than one item gets its item at index 1
	 * selected and saved. That category is then marked, scrolled toward and opened without
	 * animation and without setting state 2. In every other case the saved selection is re-sent to
	 * the listener without being saved again.
	 */
	public void selectEffect(int effectCategoryId) {
		EffectCategory category = this.findCloudCategory(effectCategoryId);
		if ( category != null && category.effectPackage != null && category.effectPackage.getItems() != null && category.effectPackage.getItems().size() > 1 ){
			int effectId = category.effectPackage.getItems().get(1).getId();
			selectItem(category.getCategoryId(), effectId, true, true);
			refreshChosenCategory(true);
			this.scrollToCategory(category);
			this.openCategory(category, false, false);
		}
		else
		{
			int[] old = this.getSavedSelection();
			selectItem(0, old[0], old[2] == 1, false);
			refreshChosenCategory(true);
		}
	}

	/**
	 * 将云端素材包挪到屏幕可见区域内
	 */
	private void scrollToCategory(EffectCategory category) {
		// Example: padding 10 and column width 60 give width 70. Index 3 gives left = 10 + 70 × 3
		// = 220, and with scrollX 0 that is also offset 220. That yields lowerBound 220 + 70 + 91
		// = 381 and upperBound 220 − 84 = 136.
		int chosenIndex = categories.indexOf(category);
		int padding1 = activity.getResources().getDimensionPixelSize(R.dimen.grid_subjects_padding_h);
		int padding2 = activity.getResources().getDimensionPixelSize(R.dimen.grid_subjects_padding_h);
		int width = padding1 + activity.getResources().getDimensionPixelSize(R.dimen.grid_subjects_column_width);
		int left = padding2 + width * chosenIndex;
		int offset = left - itemScroll.getScrollX();
		final int lowerBound = offset + width + (int) (1.3f * width);
		final int upperBound = offset - (int) (1.2f * width);
		// The scroll is left to a layout-change listener on the category row, so it runs against
		// the row's next layout.
		categoryContainer.addOnLayoutChangeListener(new LayoutChangeScroller(this, lowerBound, upperBound));
	}

	/**
	 * An id of zero or less always sends effect 0. When the flag is set, the id is looked up among
	 * downloaded package items; if it is not found, the default effect id and default flag replace
	 * it, and those replacements are what get saved.
	 */
	private void selectItem(int type, int id, boolean isLocal, boolean saved) {
		if ( id <= 0 ) {
			this.notifyEffectChanged(0);
		} else if ( isLocal ) {
			EffectItem item = this.findSubItem(id);
			if ( item != null ) {
				notifySubEffectChanged(item);
			} else {
				id = defaultEffectId;
				notifyEffectChanged(id);
				isLocal = this.defaultIsCloud;
			}
		} else {
			notifyEffectChanged(id);
		}
		if ( saved )
			this.saveSelection(type, id, isLocal);
	}

	/**
	 * Stores the effect id, the flag and the category id; the first parameter is written under the
	 * category-id key.
	 */
	private void saveSelection(int type, int id, boolean isLocal) {
		PreferenceUtils.putInt(prefPrefix, "pref_key_effect_id", id);
		PreferenceUtils.putBoolean(prefPrefix, "pref_key_effect_is_cloud", isLocal);
		PreferenceUtils.putInt(prefPrefix, "pref_key_effect_category_id", type);
	}

	/**
	 * The title is blank when the saved selection matches nothing. It is also blank when item 0 is
	 * selected in an EffectPanelController. Otherwise it reads as the main_effect string, a colon,
	 * then the item name.
	 */
	protected void updateTitleText() {

		int[] indices = this.findSelectedIndices();
		if ( indices == null || indices[0] == -1 || indices[1] == -1 ) {
			titleText.setText("");
			return;
		}

		if (indices[1] == 0 && this instanceof EffectPanelController){
			titleText.setText("");
			return;
		}
		String label = categories.get(indices[0]).getItemName(indices[1]);
		titleText.setText(activity.getString(R.string.main_effect) + ": " + label);
	}

	public void restoreSavedSelection() {
		// Overwrites the stored selection with the constructor defaults.
		saveSelection(this.defaultCategoryId, this.defaultEffectId, this.defaultIsCloud);
	}

	/**
	 * Always unmarks the previous category view first. When the saved selection matches nothing,
	 * no category stays marked.
	 */
	public void refreshChosenCategory(boolean syncTitle) {

		if ( chosenCategoryView != null )
			chosenCategoryView.setChosenOrNot(false);

		int[] indices = findSelectedIndices();
		if ( indices == null || indices[0] == -1 || indices[1] == -1 ) {
			// if no corresponding item found
		} else {
			// Depends on categoryContainer's children lining up with categories.
			chosenCategoryView = (EffectCategoryLyt) categoryContainer.getChildAt(indices[0]);
			chosenCategoryView.setChosenOrNot(true);
		}

		if ( syncTitle )
			updateTitleText();
	}

	/**
	 * Returns [categoryIndex, itemIndex] for the first category whose id equals the saved category
	 * id and that contains the saved effect, or null. Through indexOfItem, effect id 0 maps to
	 * item 0 in any category that is not type 0.
	 */
	protected int[] findSelectedIndices() {
		int[] selection = getSavedSelection();
		final int effectId = selection[0];
		final int selectedCategoryId = selection[1];

		for ( int i = 0; i < categories.size(); i++ ) {
			EffectCategory category = categories.get(i);
			if ( category.getCategoryId() == selectedCategoryId ) {
				int iindex = indexOfItem(category, effectId);
				if ( iindex >= 0 ){
					return new int[]{ i, iindex };
				}
			}
		}

		// none found
		return null;
	}

	/**
	 * Searches only type-6 categories that have a package and items, returning the first id match
	 * in list order. A null categories list gives null.
	 */
	public EffectItem findSubItem(int effectId) {
		if ( categories != null ){
			for ( EffectCategory cat : categories ){
				if ( cat.type != 6 || cat.effectPackage == null )
					continue;

				ArrayList<EffectItem> list = cat.effectPackage.getItems();
				if ( list == null )
					continue;

				for ( EffectItem item : list )
					if ( item.getId() == effectId )
						return item;
			}
		}
		return null;
	}

	/**
	 * Matches on the package id rather than the category id. An id of 0 or a null list returns
	 * null without searching.
	 */
	private EffectCategory findCloudCategory(int cloudCategoryId) {

		if ( cloudCategoryId != 0 && categories != null ){
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ) {
				EffectCategory category = iter.next();
				if ( category.type == 6 && category.effectPackage != null ){
					if ( category.effectPackage.getId() == cloudCategoryId ){
						return category;
					}
				}
			}
		}
		return null;
	}

	private EffectCategory findCategoryByType(int type) {

		// A type of 0 or a null list returns null without searching; otherwise the first category
		// of that type is returned.
		if ( type != 0 && categories != null ){
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ){
				EffectCategory category = iter.next();
				if ( category.type == type ){
					return category;
				}
			}
		}
		return null;
	}

	/**
	 * Resets everything to the category-row state: locks are cleared, the item row is hidden with
	 * its animation removed, the back button is made transparent and unclickable, and the
	 * selection is dropped. Categories are then reloaded and every view is rebuilt with this
	 * controller as its click listener.
	 */
	protected void initEffectList() {

		if ( DEBUG )
			Logger.debug(tag + ":list", "initEffectList() START");

		clickLocked = false;
		animating = false;

		itemContainer.setVisibility(View.GONE);
		itemScroll.setVisibility(View.GONE);
		itemScroll.clearAnimation();

		categoryContainer.removeAllViews();
		categoryContainer.setVisibility(View.VISIBLE);
		categoryScroll.setVisibility(View.VISIBLE);
		categoryScroll.setAlpha(1f);
		categoryScroll.clearAnimation();

		backButton.setClickable(false);
		backButton.setAlpha(0);
		titleText.setAlpha(1f);

		chosenItemView = null;
		selectedCategory = null;

		categories = EffectCategory.loadCategories();
		Iterator<EffectCategory> iter = categories.iterator();
		while ( iter.hasNext() ){
			EffectCategory cat = iter.next();
			View catView = cat.createView(activity);
			catView.setOnClickListener(this);
			categoryContainer.addView(catView);
		}

		this.refreshChosenCategory(true);

		if ( DEBUG )
			Logger.debug(tag + ":list", "initEffectList() END");
	}

	private void openEffectLibrary() {
		Intent intent = new Intent(activity, EffectLibraryActivity.class);
		// The extra is 1 when launched from an EffectPanelController and 0 otherwise.
		int effectsTab = this instanceof EffectPanelController ? 1 : 0;
		intent.putExtra("extra_from", effectsTab);
		activity.startActivity(intent);
	}

	/**
	 * Takes the click lock, or returns at once if it is already held.
	 */
	public void backToCategories() {
		if ( !clickLocked )
		{
			if ( DEBUG ) Logger.debug(tag + ":click2", "点击上锁");
			clickLocked = true;
		}
		else
		{
			if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
			return;
		}

		// If the category row is already showing, the method returns here with the lock still set.
		if ( (this.selectedCategory == null) && (this.chosenItemView == null) ) {
			if ( DEBUG )
				Logger.debug(tag + ": backToEffectCategory()", "已经返回过了");
			return;
		}

		// Clearing these first makes isReady false for the whole transition.
		this.selectedCategory = null;
		this.chosenItemView = null;

		backButton.setClickable(false);

		if ( listener != null )
			listener.onEnabledChanged(true);
		// The category row is made visible before its slide animation starts, so it is on screen
		// while it animates back in.
		categoryContainer.setVisibility(View.VISIBLE);
		categoryScroll.setVisibility(View.VISIBLE);

		// The back button fades out over 500 ms. The title blinks, and its repeat listener gets
		// this controller; each row's slide animation also gets a listener that receives this
		// controller.
		fadeView(backButton, false, 500);
		blinkView(titleText, 250, 0, new RepeatAnimationListener(this));
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.effect_category_left);
		anim.setAnimationListener(new EndAnimationListener(this));
		itemScroll.startAnimation(anim);
		anim = AnimationUtils.loadAnimation(activity, R.anim.effect_item_left);
		anim.setAnimationListener(new AnimationEndListener(this));
		categoryScroll.startAnimation(anim);
	}

	private void openCategory(EffectCategory category, boolean setGetNew, boolean smoothScroll) {
		// Opens with drawer state 1 (expand), keeps the saved item position and passes no
		// callback.
		this.openCategoryItems(category, 1, true, setGetNew, smoothScroll, null);
	}

	/**
	 * Takes the click lock, or returns at once if it is already held.
	 */
	private void openCategoryItems(EffectCategory category, int forDrawerState, boolean keepPosition, boolean setGetNew, boolean smoothScroll,
			Runnable callback) {
		if ( !clickLocked )
		{
			if ( DEBUG ) Logger.debug(tag + ":click2", "点击上锁");
			clickLocked = true;
		}
		else
		{
			if ( DEBUG ) Logger.warn(tag + ":click", "点击过快，被屏蔽");
			return;
		}

		this.selectedCategory = category;
		// State 2 is only set when the caller asks for it; selectEffect opens without it.
		if ( setGetNew )
			category.setState(2);
		if ( listener != null )
			listener.onEnabledChanged(true);

		// The title blink's listener carries the category being opened.
		blinkView(titleText, 250, 0, new AnimationRepeatListener(this, category));

		// When smooth, the category row slides out under an animation listener. Otherwise it is
		// hidden at once.
		if ( smoothScroll ) {
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.effect_category_left);
			anim.setAnimationListener(new HideAnimationEndListener(this));
			categoryScroll.startAnimation(anim);
		} else {
			categoryContainer.setVisibility(View.GONE);
			categoryScroll.setVisibility(View.GONE);
		}

		int chosenIndex = -1;
		int[] old = this.getSavedSelection();
		// The saved effect's position is only used when the saved category id equals this
		// category's id, and only when keepPosition is true.
		if ( keepPosition && old[1] == category.getCategoryId() ) { // 类型对得上，至少在特效包里面
			chosenIndex = indexOfItem(category, old[0]);
		}

		if ( itemViews == null )
			itemViews = new ArrayList<EffectTabView>();
		// Fills the pool for this category. The loop below assumes the pool holds at least
		// getItemCount() views.
		EffectTabView.loadEffectViews(activity, itemViews, category, this, chosenIndex, callback);

		// Missing views are added and surplus trailing children removed. For example, going from
		// an 8-item row to a 5-item row keeps views 0 to 4 and calls removeViews(5, 3).
		int count = category.getItemCount();
		for ( int i = 0; i < count; i++ ){
			EffectTabView iview = itemViews.get(i);
			if ( itemContainer.indexOfChild(iview) == -1 )
				itemContainer.addView(iview);
		}
		int childNum = itemContainer.getChildCount();
		if ( childNum > count )
			itemContainer.removeViews(count, childNum - count);

		// A known saved position is scrolled into view without animation, with drawer state 0 and
		// no callback; because the old index is -1, that scroll is deferred 50 ms. Without a saved
		// position the row returns to its start.
		if ( chosenIndex >= 0 ) {
			chosenItemView = (EffectTabView) itemContainer.getChildAt(chosenIndex);
			this.scrollItemIntoView(chosenIndex, -1, 0, null, false);
		} else {
			chosenItemView = null;
			itemScroll.scrollTo(0, 0);
		}

		// The back button fades in over 500 ms, and the item row slides in under a listener that
		// receives the drawer state and the callback.
		fadeView(backButton, true, 500);
		itemContainer.setVisibility(View.VISIBLE);
		itemScroll.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.effect_item_right);
		anim.setAnimationListener(new ClickUnlockAnimationListener(this, forDrawerState, callback));
		itemScroll.startAnimation(anim);
	}

	/**
	 * When no category is open or v is not in the item row, the method only posts the callback and
	 * returns.
	 */
	protected void onItemClicked(View v, int forDrawerState, Runnable callbackAfterScroll) {

		int childIndex = itemContainer.indexOfChild(v);
		if ( selectedCategory == null || childIndex < 0 ){
			if ( callbackAfterScroll != null )
				handler.post(callbackAfterScroll);
			return;
		}

		int categoryType = selectedCategory.type;

		int[] selection = getSavedSelection();
		final int oldEffectId = selection[0];
		final int oldCategoryId = selection[1];

		int effectId;
		// A category that is not type 6 reads its id from the static id table at the child index;
		// a type-6 category reads it from its package items.
		if ( categoryType != 6 )
			effectId = EffectCategory.getItemIds(categoryType)[childIndex];
		else
			effectId = selectedCategory.effectPackage.getItems().get(childIndex).getId();

		// Tapping the already saved item changes no views. An EffectPanelController still re-sends
		// the selection, the drawer is still set to the requested state, and the callback still
		// runs.
		if ( oldCategoryId == selectedCategory.getCategoryId() && oldEffectId == effectId ){
			// 重复选中一样的项目：
			if (this instanceof EffectPanelController)
				applyItemSelection(childIndex, categoryType, effectId);

			// 还是需要讲抽屉条调到预期位置：
			this.setDrawerState(forDrawerState);

			// 还是要执行回调：
			if ( callbackAfterScroll != null )
				handler.post(callbackAfterScroll);
			return;
		}
		// 新旧不同：

		// 先应用选择事件：
		applyItemSelection(childIndex, categoryType, effectId);

		// 再处理旧的特效项：
		boolean oldEffectOpted = false;
		if ( chosenItemView != null ) {
			// The second argument is true only for an EffectPanelController whose effect id is not
			// 0.
			chosenItemView.animateExpand(false, (oldEffectId != 0 && this instanceof EffectPanelController));
			oldEffectOpted = true;
		}

		chosenItemView = (EffectTabView) v;
		chosenItemView.animateExpand(true, (effectId != 0 && this instanceof EffectPanelController));

		if ( chosenCategoryView != null )
			chosenCategoryView.setChosenOrNot(false);
		chosenCategoryView = selectedCategory.getCategoryView();
		chosenCategoryView.setChosenOrNot(true);

		// The flag is saved as true exactly when the category is type 6.
		saveSelection(selectedCategory.getCategoryId(), effectId, categoryType == 6);

		int oldChildIndex = indexOfItem(selectedCategory, oldEffectId);
		// The old index is only passed when an old view was collapsed. Otherwise -1 makes
		// scrollItemIntoView defer the scroll by 50 ms.
		scrollItemIntoView(childIndex, (oldEffectOpted ? oldChildIndex : -1), forDrawerState, callbackAfterScroll, true);
	}

	/**
	 * A category that is not type 6 sends the id. A type-6 category sends effect 0 for id 0, and
	 * otherwise the package item at the child index.
	 */
	private void applyItemSelection(int childIndex, int categoryType, int effectId) {

		if ( categoryType != 6 ) {
			this.notifyEffectChanged(effectId);
			if ( DEBUG )
				Logger.warn("local", "=======");
		} else {
			if ( effectId == 0 ){
				this.notifyEffectChanged(0);
				if ( DEBUG )
					Logger.warn("not local id =0", "=======");
			} else {
				EffectItem subItem = selectedCategory.effectPackage.getItems().get(childIndex);
				this.notifySubEffectChanged(subItem);
				if ( DEBUG )
					Logger.warn("not local id! =0", "=======");
			}
		}
	}

	/**
	 * Example: padding 16, margin 4 and item width 60 give width 64. Index 2 gives left = 16 + 3 ×
	 * 64 = 208; with scrollX 100 that means lowerBound 108 and upperBound 172.
	 */
	private void scrollItemIntoView(int chosenIndex, int oldChildIndex, final int forDrawerState, final Runnable callbackAfterScroll, boolean smoothScroll) {
		int padding2 = activity.getResources().getDimensionPixelSize(R.dimen.grid_subjects_padding_h);
		int padding1 = activity.getResources().getDimensionPixelSize(R.dimen.effect_item_margin_h);
		int width = padding1 + activity.getResources().getDimensionPixelSize(R.dimen.effect_item_width_normal);
		final int scrollWidth = width;
		int left = padding2 + (chosenIndex + 1) * width;
		int offset = left - itemScroll.getScrollX();
		final int lowerBound = offset;
		final int upperBound = offset + width;
		// Without an old index the scroll is posted 50 ms later through a DelayedEffectRunnable.
		// With one, it runs at once.
		if ( oldChildIndex == -1 ) {
			handler.postDelayed(new DelayedEffectRunnable(this, forDrawerState, callbackAfterScroll, smoothScroll, scrollWidth, lowerBound, upperBound), 50);
		} else {
			smoothScrollToItem(forDrawerState, callbackAfterScroll, smoothScroll, scrollWidth, lowerBound, upperBound);
		}
	}

	/**
	 * 
	 * @param callbackAfterScroll 可为空
	 * @param lowerBound 左边界
	 * @param upperBound 右边界
	 * @param smoothScroll 是否渐切换
	 */
	void smoothScrollToItem(final int forDrawerState, final Runnable callbackAfterScroll, boolean smoothScroll, final int scrollWidth,
			final int lowerBound, final int upperBound) {

		// N and M are extra margins of 1.3 and 1.2 item widths. With width 64, N is 83 and M is
		// 76.
		final int N = (int) (1.3f * scrollWidth);
		final int M = (int) (1.2f * scrollWidth);
		int rightArea = (upperBound + N);
		int leftArea = backButton.getRight() + M;
		// Continuing the example, 172 + 83 = 255. If itemScroll is 240 wide, the row scrolls right
		// by 15. The right-edge check wins when both edges are crossed.
		if ( rightArea > itemScroll.getWidth() ) {
			if ( smoothScroll ) {
				itemScroll.smoothScrollBy(rightArea - itemScroll.getWidth(), 0);
			} else {
				itemScroll.scrollBy(rightArea - itemScroll.getWidth(), 0);
			}
			this.applyDrawerState(forDrawerState, 250);

			if ( callbackAfterScroll != null )
				handler.postDelayed(callbackAfterScroll, 250);
		} else if ( lowerBound < leftArea ) { // 左边
			if ( smoothScroll ) {
				itemScroll.smoothScrollBy(-(leftArea - lowerBound), 0);
			} else {
				itemScroll.scrollBy(-(leftArea - lowerBound), 0);
			}
			this.applyDrawerState(forDrawerState, 250);

			if ( callbackAfterScroll != null )
				handler.postDelayed(callbackAfterScroll, 250);
		} else {
			// With no scroll needed, the drawer change and the callback follow after 150 ms
			// instead of 250 ms.
			this.applyDrawerState(forDrawerState, 150);

			if ( callbackAfterScroll != null )
				handler.postDelayed(callbackAfterScroll, 150);
		}
	}

	/**
	 * Does nothing without a listener; the next method behaves the same way.
	 */
	protected void notifyEffectChanged(int effectId) {
		if ( listener != null )
			listener.onCategorySelected(effectId);
	}

	protected void notifySubEffectChanged(EffectItem subItem) {
		if ( listener != null )
			listener.onEffectSelected(subItem);
	}

	/**
	 * A type-0 category always gives -1. Effect id 0 gives 0 in any other category. Other types
	 * search the static id table, and type 6 searches its package items, giving -1 when the
	 * package is null or the id is absent.
	 */
	protected int indexOfItem(EffectCategory category, int effectId) {

		if ( category.type == 0 ) {
			return -1;
		} else if ( effectId == 0 ) {
			return 0;
		} else {
			if ( category.type != 6 ) {
				return indexInCategory(category.type, effectId);
			} else {
				if ( category.effectPackage == null )
					return -1;
				ArrayList<EffectItem> list = category.effectPackage.getItems();
				for ( EffectItem subItem : list ) {
					if ( subItem.getId() == effectId ) {
						return list.indexOf(subItem);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Linear search of EffectCategory.getItemIds for the category. A category id of 0 or a null
	 * table gives -1.
	 */
	private static int indexInCategory(int categoryId, int effectId) {
		if ( categoryId == 0 ) {
			return -1;
		} else {
			int[] ids = EffectCategory.getItemIds(categoryId);
			if ( ids != null ) {
				for ( int i = 0; i < ids.length; i++ ) {
					if ( effectId == ids[i] ) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Cancelling first stops a previous fade on this view, so the new target alpha takes over from
	 * the current value.
	 */
	private void fadeView(View fadingView, boolean fadeIn, long duration) {
		ViewPropertyAnimator anim = fadingView.animate();
		anim.cancel();
		anim = fadingView.animate();
		anim.alpha(fadeIn ? 1 : 0);
		anim.setDuration(duration);
		anim.start();
	}

	/**
	 * Goes from alpha 1 to 0 and then reverses once, taking 2 × duration after the offset; 250 ms
	 * gives 500 ms. The listener's repeat callback falls at the fully transparent midpoint.
	 */
	private void blinkView(View fadingView, long duration, long delay, AnimationListenerAdapter listener) {

		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setStartOffset(delay);
		anim.setDuration(duration);
		anim.setAnimationListener(listener);
		fadingView.startAnimation(anim);
	}

	public void reportEffect() {
		String value = getReportedEffectId();
		ReportUtil.recordEffectUsage(value);
	}

	/**
	 * When the flag is 0, the saved category id is looked up in EffectCategory.typeIds and the
	 * effect's position maps to getItemCodes at that position. When the flag is 1, the package
	 * item's style string is used. Anything unmatched reports "0".
	 */
	private String getReportedEffectId() {

		int[] selection = getSavedSelection();
		final int baseId = selection[0];
		final int categoryId = selection[1];
		final boolean isLocal = (selection[2] == 1);

		if ( !isLocal ) {
			for (final int typeId : EffectCategory.typeIds) {
				if ( categoryId != typeId ) {
					continue;
				}
				int index = indexInCategory(typeId, baseId);
				if ( index >= 0 ) {
					return "" + EffectCategory.getItemCodes(typeId)[index];
				}
			}
		} else {
			EffectItem subItem = this.findSubItem(baseId);
			if ( subItem != null && subItem.getStyle() != null )
				return subItem.getStyle();
		}
		return "0";
	}

	/**
	 * 
	 * @param forDrawerState 过滤器抽屉滑动的状态
	 * @param callbackAfterScroll 回调
	 * @return 特效名称
	 */
	public String switchEffect(int offset, final int forDrawerState, final Runnable callbackAfterScroll) {
		// Resets the listener before stepping to another item.
		if ( listener != null )
			listener.onReset();

		int[] indices = this.findSelectedIndices();
		if ( indices == null ) // selection is empty
			return "";

		EffectCategory category;
		if ( this.selectedCategory != null )
			category = selectedCategory;
		else
			category = categories.get(indices[0]);

		// The index wraps in both directions for offsets of -count or more. With indices [2, 3]
		// and count 5, +1 gives (3 + 1 + 5) % 5 = 4, and −1 at index 0 gives 4.
		int count = category.getItemCount();

		int index = (indices[1] + offset + count) % count;
		// With no category open, the saved category is opened without keepPosition and with drawer
		// state 0, and a ScrollToChildRunnable carrying the target index is passed as the
		// callback.
		if ( this.selectedCategory == null ){
			openCategoryItems(categories.get(indices[0]), 0, false, true, true, new ScrollToChildRunnable(this, index, forDrawerState, callbackAfterScroll));
		}
		else
		{
			// When the open category is not the saved one, the step starts from index 0 instead.
			if ( this.selectedCategory.getCategoryId() != categories.get(indices[0]).getCategoryId() ){
				index = (0 + offset + count) % count;
			}

			this.onItemClicked(itemContainer.getChildAt(index), forDrawerState, callbackAfterScroll);
		}

		// The name comes from the same category whose index was computed.
		return category.getItemName(index);
	}

	/**
	 * Clears both locks. It optionally switches flash and dark corner off; that only updates the
	 * icons and does not notify the listener.
	 */
	public void refreshEffects(boolean changeFlashState) {
		clickLocked = false;
		animating = false;

		if ( changeFlashState ) {
			setFlash(false);
			setDarkCorner(false);
		}

		categoryContainer.removeAllViews();

		categories = EffectCategory.loadCategories();
		boolean chosenOrNot = false;
		Iterator<EffectCategory> iter = categories.iterator();
		while ( iter.hasNext() ){
			EffectCategory category = iter.next();
			// selectedCategory is rebound to the freshly loaded object with the same id, so an
			// open item row stays tied to current data. It becomes null if that id is gone.
			if ( selectedCategory != null && category.getCategoryId() == selectedCategory.getCategoryId() ) {
				selectedCategory = category;
				chosenOrNot = true;
			}

			View catView = category.createView(activity);
			catView.setOnClickListener(this);
			categoryContainer.addView(catView);
		}
		if ( !chosenOrNot )
			selectedCategory = null;
		// Passing false leaves the title text unchanged.
		refreshChosenCategory(false);
	}

	public void onEffectsUpdated(IntBoolHolder event) {
		// 更新一般特效
		if ( event.flag ){
			// When the event flag is set, the type-0 category is looked up and refreshed.
			EffectCategory catCat = findCategoryByType(0);
			if ( catCat != null ){
				catCat.refresh();
			}
		}
		// 更新云端素材
		List<EffectPackage> cloudItems = EffectCloudManager.getInstance().getAvailablePackages();
		List<EffectGroup> cloudPackages = EffectCloudManager.getInstance().loadLocalGroups();
		// New top cloud categories are inserted from position 1 onward in cloud-list order, so
		// packages A and B that are not yet present land at 1 and 2.
		int newPosition = 1; // new cloud cat pos

		// 1. traverse cloud items to add new cloud cats and update existing ones
		for ( int i = 0; i < cloudItems.size(); i++ ){
			EffectPackage cloudItem = cloudItems.get(i);
			if ( !cloudItem.top )
				continue;

			boolean added = false; // 是否已有对应 category
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ){
				EffectCategory curCat = iter.next();
				if ( curCat.getCategoryId() != cloudItem.id )
					continue;

				added = true;
				// An existing category only has its view updated with the new cloud data.
				curCat.getCategoryView().setMaterial(cloudItem);
				break;
			}

			if ( !added ){
				// A downloaded package that has a local group is built together with that group;
				// otherwise only the cloud item is used.
				if ( cloudItem.downloaded ){ // item属于cat下
					EffectGroup item = null;
					Iterator<EffectGroup> iter2 = cloudPackages.iterator();
					while ( iter2.hasNext() ){
						EffectGroup curCat = iter2.next();
						if ( curCat.getId() != cloudItem.id )
							continue;

						item = curCat;
						break;
					}

					if ( item != null )
						insertCategory(newPosition, new EffectCategory(6, item, cloudItem, -1));
					else
						insertCategory(newPosition, new EffectCategory(6, cloudItem, -1));
				} else {
					insertCategory(newPosition, new EffectCategory(6, cloudItem, -1));
				}

				newPosition++;
			}
		}

		// 2. filter cloud cats and remove removed items.
		for ( int i = 1; i < categories.size(); i++ ){
			EffectCategory curCat = categories.get(i);
			if ( curCat.cloudItem == null || curCat.effectPackage != null )
				continue;

			boolean picked = false;
			Iterator<EffectPackage> iter2 = cloudItems.iterator();
			while ( iter2.hasNext() ){
				EffectPackage item = iter2.next();
				if ( !item.top || item.id != curCat.getCategoryId() )
					continue;

				picked = true;
				break;
			}

			if ( !picked ) {
				categories.remove(i);
				categoryContainer.removeViewAt(i);
				// Steps back so the element that shifted into slot i is checked next.
				i--;
			}
		}
	}

	/**
	 * Does nothing when no local group has this id. A category with a matching id is marked
	 * downloading, given the package and refreshed; if none matches, a new type-6 category is
	 * appended and the row scrolls to the end 300 ms later.
	 */
	public void downloadCategory(int categoryId) {
		if ( DEBUG ) Logger.debug(tag, "新下载特效包（" + categoryId + "）");

		// 先看看是否已经有这一项，更新；
		// 没有则新增它。
		EffectGroup item = EffectCategory.findPackage(categoryId);
		if ( item != null ){
			Iterator<EffectCategory> iter = categories.iterator();
			while ( iter.hasNext() ){
				EffectCategory curCat = iter.next();
				if ( curCat.getCategoryId() != item.getId() )
					continue;

				curCat.setDownloading(true);
				curCat.effectPackage = item;
				curCat.refresh();
				return;
			}

			appendCategory(new EffectCategory(6, item));
			handler.postDelayed(new ScrollToEndRunnable(this), 300);
		}
	}

	private void appendCategory(EffectCategory category) {

		categories.add(category);
		View view = category.createView(activity);
		view.setOnClickListener(this);
		categoryContainer.addView(view);
	}

	private void insertCategory(int position, EffectCategory category) {

		// Any position at or beyond the list size appends, keeping list order and view order the
		// same.
		if ( position >= categories.size() ) {
			appendCategory(category);
		} else {
			categories.add(position, category);
			View view = category.createView(activity);
			view.setOnClickListener(this);
			categoryContainer.addView(view, position);
		}
	}

	public void onDownloadProgress(DownloadProgressEvent event) {
		Iterator<EffectCategory> iter = categories.iterator();
		while ( iter.hasNext() ){
			EffectCategory curCat = iter.next();
			// Only top cloud categories that are not yet downloaded and have no package take
			// progress updates, and only the first id match is updated.
			if ( curCat.effectPackage != null || curCat.cloudItem == null || curCat.cloudItem.downloaded || !curCat.cloudItem.top )
				continue;

			if ( curCat.getCategoryId() == event.id ) {
				if ( DEBUG && DEBUG )
					Logger.debug(tag + ":onEvent", "云端特效包下载进度更新，id=" + event.id + "（" + event.progress + "%)");

				curCat.setProgress(event.progress);
				break;
			}
		}
	}

	public void confirmDownload(final int categoryId, final int textId) {

		EffectCategory category = null;
		Iterator<EffectCategory> iter = categories.iterator();
		while ( iter.hasNext() ){
			EffectCategory curCat = iter.next();
			if ( curCat.getCategoryId() == categoryId ){
				category = curCat;
				break;
			}
		}

		// A category that is missing or already has a package gets no dialog. Otherwise the
		// confirm listener receives that category.
		if ( category == null || category.effectPackage != null ) // null或已下载，跳过提示
			return;

		DialogFactory.showErrorDialog(activity, textId, new EffectConfirmListener(this, category));
	}

	void onDownloadFailed(EffectCategory category) {
		// The downloading flag is cleared before the failure toast is shown.
		category.setDownloading(false);
		ToastUtil.makeToast(activity, R.string.cloud_download_fail, Toast.LENGTH_SHORT).show();
	}

	public void animateDrawerHeight(boolean expand, int drawerHeight) {
		Resources res = activity.getResources();
		// This is (drawerHeight < panel_effects_height) XOR expand. With a panel height of 200,
		// expanding from 250 animates while expanding from 100 does not; collapsing animates only
		// from below 200.
		if ( drawerHeight < res.getDimensionPixelSize(R.dimen.panel_effects_height) ^ expand ) {

			if ( !expand )
				drawerHeight = anchorView.getHeight();
			int endHeight = res.getDimensionPixelSize(R.dimen.effect_category_height);

			IntEvaluator evaluator = new IntEvaluator();
			ValueAnimator anim;
			// The fraction runs 0→1 or 1→0 over 150 ms with a decelerating curve. The update
			// listener gets the evaluator, the target height effect_category_height and the start
			// height.
			anim = ValueAnimator.ofFloat(expand ? 0 : 1, expand ? 1 : 0);
			anim.setDuration(150);
			anim.setInterpolator(new DecelerateInterpolator(2f));
			anim.addUpdateListener(new HeightAnimatorUpdateListener(this, evaluator, endHeight, drawerHeight));
			anim.start();
		}
	}

	protected void toggleFlash() {
		// 亮灯
		boolean wantOn = !this.isFlashOn();
		if ( this.listener != null )
			this.listener.onStateChanged(wantOn, true);

		setFlash(wantOn);
		int textId = wantOn ? R.string.effect_lamp_on : R.string.effect_lamp_off;
		showToast(textId);
	}

	protected void toggleDarkCorner() {
		// 暗角
		boolean wantDark = !this.isDarkCorner();

		if ( this.listener != null )
			this.listener.onVisibilityChanged(wantDark, true);

		setDarkCorner(wantDark);
		int textId = wantDark ? R.string.effect_darkcorner_on : R.string.effect_darkcorner_off;
		showToast(textId);
	}

	private void showToast(int textId) {
		Toast toast = ToastUtil.makeToast(activity, textId, Toast.LENGTH_SHORT);

		// place the toast above the anchor view
		int[] pos = new int[2];
		anchorView.getLocationOnScreen(pos);
		float density = activity.getResources().getDisplayMetrics().density;
		// The toast is placed 105 × density pixels above the anchor's screen y; an anchor at y
		// 1500 with density 3.0 puts it at 1185.
		toast.setGravity(Gravity.TOP, 0, pos[1] - (int) density * 105);
		toast.show();
	}

	/**
	 * Only stores the flag and swaps the icon; the listener is not told. setFlash below works the
	 * same way.
	 */
	public void setDarkCorner(boolean darkCorner) {
		if ( DEBUG )
			Logger.debug(tag + ":dark_corner", "check=" + darkCorner);
		this.darkCorner = darkCorner;
		darkCornerButton.setImageResource(darkCorner ? R.drawable.camera_darkcorner : R.drawable.camera_darkcorner_off);
	}

	public void setFlash(boolean state) {
		this.flashOn = state;
		flashButton.setImageResource(state ? R.drawable.camera_flash : R.drawable.camera_flash_off);
	}

	public boolean isFlashOn() {
		return flashOn;
	}

	public boolean isDarkCorner() {
		return darkCorner;
	}

	/**
	 * Sets animating and posts hideDrawerTask 1000 ms later. Callers only reach it while animating
	 * is false.
	 */
	private void lockClicks() {
		animating = true;
		handler.postDelayed(hideDrawerTask, 1000);
	}

	/**
	 * Recorded by ReportUtil when the effect library is opened; subclasses can return their own
	 * id.
	 */
	protected int getReportId() {
		return 8880101;
	}

}
