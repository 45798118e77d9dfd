/*
 * Runs the collage camera screen, built on the base camera activity. The user picks a collage
 * layout in a radio group, which restarts the shared PuzzleBuilder singleton with that layout and
 * the current proportion. Cover views and a guide rectangle then mask the preview down to the cell
 * being shot. Each captured frame is stamped with zoom, facing and proportion, then rendered
 * through the builder, and the confirm screen opens when rendering succeeds. A weighted random
 * picker rotates special effects and holds back recent picks. needDestroyBuilder decides whether
 * the builder survives this activity being destroyed, and retake mode (retake id other than -1)
 * swaps the controls.
 */
package com.renvozo.boxxcam.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.widget.InterceptTouchFrameLayout;
import com.renvozo.boxxcam.widget.NewTagRadioButton;
import com.renvozo.boxxcam.widget.SectionGuideRectView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.CollageCaptureCallback;
import unnamed.EffectClickListener;
import unnamed.RandomClickListener;
import unnamed.InnerPanelClickListener;
import unnamed.RandomEffectRunnable;
import unnamed.GuideViewRunnable;
import unnamed.CollageEffect;
import unnamed.CameraPreviewFragment;
import unnamed.CaptureCallback;
import unnamed.CapturePhotoResult;
import unnamed.PuzzleBuilder;
import unnamed.AppConfig;
import unnamed.DialogFactory;
import unnamed.DialogActionListener;
import unnamed.ScreenUtils;
import unnamed.ReportUtil;
import unnamed.Logger;
import unnamed.SectionGuideRectDisplayInfo;
import unnamed.PreferenceUtils;
import unnamed.FilterParam;

public class CollageCameraActivity extends BaseCameraActivity implements
		RadioGroup.OnCheckedChangeListener, DialogActionListener {

	private static final boolean DEBUG = AppConfig.debug;

	/**
	 * Layout index from 0 to 8, saved under CAMERA_CONFIG/COLLAGE_TYPE; 2 is used when the saved
	 * value is -1.
	 */
	private int collageType = 2;
	private View guideView;
	private Dialog confirmDialog;
	/**
	 * Selects what onConfirm does when the shared dialog is confirmed: 0 exits, 1 resets the
	 * builder and opens the album, 3 toggles the aspect check. It is set just before the dialog is
	 * shown.
	 */
	private int dialogMode;

	private TextView effectNameText;
	
	/**
	 * The bottom bar's x position before retake mode moved it; a value of 0 is treated as not
	 * saved, and the bar is then not moved back.
	 */
	private int savedX = 0;
	
	/**
	 * Makes sure savedX is captured only once, so repeated retake calls do not overwrite it with
	 * the already shifted position.
	 */
	private boolean savedXValid = false;

	/**
	 * The current fade sequence on the effect name, kept so a new name can cancel it.
	 */
	private AnimatorSet textAnimator;
	/**
	 * Blocks pickRandomEffect from running again; this class sets it true and only clears it
	 * through setRandomRunning.
	 */
	private boolean randomRunning;

	private Handler handler = new Handler();
	/**
	 * When true, onDestroy resets PuzzleBuilder and initSettings restarts it. It is cleared in
	 * onSaveInstanceState so a recreated screen keeps the collage in progress.
	 */
	private boolean needDestroyBuilder = true;

	/**
	 * The four covers mask the preview edges and are sized by initCovers and adjustCoverForType
	 * from the builder mode and the proportion.
	 */
	private View rightCover;
	private View leftCover;
	private View topCover;
	private View bottomCover;

	private NewTagRadioButton collage21Button;
	private NewTagRadioButton collage12Button;
	private NewTagRadioButton collage31Button;

	private HorizontalScrollView typeScroller;
	private ImageButton randomButton;
	private View bottomBar;

	private View.OnClickListener randomClickListener;
	private View.OnClickListener effectClickListener;

	/**
	 * Effects that can be drawn next; an effect is never in this list and in usedEffects at the
	 * same time.
	 */
	LinkedList<CollageEffect> pendingEffects;
	/**
	 * Recently picked effects in pick order, holding at most three after each pick; the head is
	 * the oldest one.
	 */
	Queue<CollageEffect> usedEffects;
	private CaptureCallback cameraCallback = new CollageCaptureCallback(this);

	private int[] effectIds;
	private int[] effectWeights;
	private String[] effectNames;
	private InterceptTouchFrameLayout touchLayer;
	/**
	 * Set when the drawer closes and cleared by each capture; while it is nonzero, a layout change
	 * on a flash-capable camera drops the next capture.
	 */
	private long shutterTime;
	/**
	 * One-shot flag: the next savePhoto call discards its frame and clears the flag.
	 */
	private boolean ignoreCapture;

	/* accessors used by the helper listeners and runnables */
	public static int setDialogMode(CollageCameraActivity activity, int mode) {
		// Each static setter returns the value it stored, so the helper listeners and runnables
		// can use it inside expressions.
		activity.dialogMode = mode;
		return mode;
	}

	public static Dialog getConfirmDialog(CollageCameraActivity activity) {
		return activity.confirmDialog;
	}

	public static Dialog setConfirmDialog(CollageCameraActivity activity, Dialog dialog) {
		activity.confirmDialog = dialog;
		return dialog;
	}

	public static boolean setRandomRunning(CollageCameraActivity activity, boolean running) {
		activity.randomRunning = running;
		return running;
	}

	public static void runRandomEffect(CollageCameraActivity activity) {
		activity.pickRandomEffect();
	}

	public static View getGuideView(CollageCameraActivity activity) {
		return activity.guideView;
	}

	public static ImageButton getRandomButton(CollageCameraActivity activity) {
		return activity.randomButton;
	}

	public static InterceptTouchFrameLayout getTouchLayer(CollageCameraActivity activity) {
		return activity.touchLayer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The effect lists are built before the base setup runs, so they already exist for any
		// effect lookup it makes.
		initRandomEffects();
		cameraMode = 1;
		/* 需要 destoryBuilder in onCreate*/
		if (savedInstanceState != null){
			// Defaults to true, so a fresh launch resets the builder; a restored state carries
			// false and keeps the collage.
			needDestroyBuilder = savedInstanceState.getBoolean("needDestroyCollageBuilder", true);
		}
		
		super.onCreate(savedInstanceState);
		
		// Taps on lockView go to the effect listener, and the aspect check is made unclickable
		// while that is so.
		aspectCheck.setClickable(false);
		lockView.setClickable(true);

		effectClickListener = new EffectClickListener(this);
		lockView.setOnClickListener(effectClickListener);
		touchLayer = (InterceptTouchFrameLayout) findViewById(R.id.RectViewPanel);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			RadioGroup group = (RadioGroup) findViewById(R.id.rg_collage_selector);
			// Each time focus returns, the checked layout is scrolled into view and the retake
			// controls are refreshed from the builder.
			final View btn = findViewById(group.getCheckedRadioButtonId());
			scrollToButton(btn);
			updateRetakeUi(PuzzleBuilder.getInstance().getRetakeId() != -1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 非复拍重架cc */
		if (PuzzleBuilder.getInstance().getRetakeId() == -1) {
			if (DEBUG)
				Logger.debug("n5117", "正常拍照"
						+ PuzzleBuilder.getInstance().toString());

			if (PuzzleBuilder.getInstance().getPhotoCount() <= 0) {
				PuzzleBuilder.getInstance().startBuilder(getProportionMode(),
						collageType);
			}
		}

		updateGuideRect();
		MobclickAgent.onPageStart("CollageCameraActivity");
	}

	private void updateGuideRect() {
		// The guide layout depends on the current orientation type as well as the builder state,
		// so it is rebuilt after each builder change.
		SectionGuideRectDisplayInfo layout = PuzzleBuilder.getInstance().createPhotoLayout(
				rotationHelper.getOrientationType());

		guideRect.setSectionGuideRectDisplayInfo(layout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollageCameraActivity");
	}

	@Override
	protected void initViews() {
		leftCover = findViewById(R.id.left_cover);
		rightCover = findViewById(R.id.right_cover);
		hintBar.setVisibility(View.INVISIBLE);
		randomButton = (ImageButton) findViewById(R.id.random_btn);
		randomButton.setVisibility(View.VISIBLE);
		/* 裁切引导架 */
		guideRect = (SectionGuideRectView) findViewById(R.id.guide_rect_view);
		guideRect.setVisibility(View.VISIBLE);
		effectNameText = (TextView) findViewById(R.id.effect_name);
		topCover = findViewById(R.id.top_cover);
		bottomCover = findViewById(R.id.bottom_cover);
		typeScroller = (HorizontalScrollView) findViewById(R.id.scroller_collage_option);

		randomClickListener = new RandomClickListener(this);
		randomButton
				.setOnClickListener(randomClickListener);

		collage12Button = (NewTagRadioButton) findViewById(R.id.selector_1x2);
		collage21Button = (NewTagRadioButton) findViewById(R.id.selector_2x1);
		collage31Button = (NewTagRadioButton) findViewById(R.id.selector_3x1);
		// The "new" tag on each of the three newer layouts shows until onCheckedChanged stores
		// false under its COLLAGE_TABLE key.
		collage12Button.setShowTag(PreferenceUtils.getBoolean(
				"COLLAGE_TABLE", "COLLAGE_12",
				true));
		collage21Button.setShowTag(PreferenceUtils.getBoolean(
				"COLLAGE_TABLE", "COLLAGE_21",
				true));
		collage31Button.setShowTag(PreferenceUtils.getBoolean(
				"COLLAGE_TABLE", "COLLAGE_31",
				true));

		bottomBar = findViewById(R.id.bar_bottom);
	}

	@Override
	protected CameraPreviewFragment createCameraFragment() {
		return new CameraPreviewFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collage_camera;
	}

	@Override
	public void initSettings() {
		collageType = PreferenceUtils
				.getInt("CAMERA_CONFIG",
						"COLLAGE_TYPE");
		// -1 stands for "not saved yet", so it falls back to layout 2.
		collageType = collageType == -1 ? 2
				: collageType;
		super.initSettings();

		// When restored from saved state, the builder is left alone so its photos are kept. The
		// flag is then set back to true, so a later real destroy does reset it.
		if (needDestroyBuilder) {
			if (DEBUG)
				Logger.debug("n5117", "initConfig");
			PuzzleBuilder.getInstance().startBuilder(getProportionMode(),
					collageType);
		}
		needDestroyBuilder = true;
		
		int typeId;
		// Maps the saved layout index to its radio button; any unknown value selects the same
		// button as layout 2.
		switch (collageType) {
		case 0:
			typeId = 2131362607;
			break;
		case 1:
			typeId = 2131362609;
			break;
		case 2:
			typeId = 2131362608;
			break;
		case 3:
			typeId = 2131362610;
			break;
		case 4:
			typeId = 2131362611;
			break;
		case 5:
			typeId = 2131362612;
			break;
		case 6:
			typeId = R.id.selector_1x2;
			break;
		case 7:
			typeId = R.id.selector_2x1;
			break;
		case 8:
			typeId = R.id.selector_3x1;
			break;
		default:
			typeId = 2131362608;
			break;
		}
		RadioButton defaultButton = (RadioButton) findViewById(typeId);
		// The button is checked before the listener is attached, so the first selection does not
		// fire onCheckedChanged and restart the builder again.
		defaultButton.setChecked(true);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_collage_selector);
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void savePhoto(CapturePhotoResult frame) {
		// Every capture clears shutterTime, including one that is dropped.
		shutterTime = 0;
		// Drops a frame that was in flight when initCollage changed the layout, then re-arms
		// normal capture.
		if (ignoreCapture) {
			ignoreCapture = false;
			return;
		}
		shutterButton.setEnabled(false);

		frame.zoom = zoomLevel;
		frame.cameraFacing = getCameraFacing();
		frame.proportion = getProportionMode();
		ReportUtil.logAnalyticsEventWithParams("puzzletakephotoparam",
				buildAnalyticsParams());

		// The confirm screen opens only when rendering reports success; in retake mode it is told
		// so through COLLAGE_IS_RETAKE.
		boolean applied = renderPhoto(frame, cameraCallback);
		if (applied) {
			Intent intent = new Intent(this, CollageConfirmActivity.class);
			if (PuzzleBuilder.getInstance().getRetakeId() != -1) {
				intent.putExtra("COLLAGE_IS_RETAKE", true);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		resetUi();
		String tagKey = null;
		// Maps each button to a layout index. The three newer layouts also hide their tag and
		// persist that choice.
		switch (checkedId) {
		case R.id.rb_collage_1:
			collageType = 0;
			break;
		case R.id.rb_collage_2_1:
			collageType = 2;
			break;
		case R.id.rb_collage_1_2:
			collageType = 1;
			break;
		case R.id.rb_collage_2_2:
			collageType = 3;
			break;
		case R.id.rb_collage_3_3:
			collageType = 4;
			break;
		case R.id.rb_collage_4_1:
			collageType = 5;
			break;
		case R.id.selector_1x2:
			collageType = 6;
			tagKey = "COLLAGE_12";
			collage12Button.setShowTag(false);
			break;
		case R.id.selector_2x1:
			collageType = 7;
			tagKey = "COLLAGE_21";
			collage21Button.setShowTag(false);
			break;
		case R.id.selector_3x1:
			collageType = 8;
			tagKey = "COLLAGE_31";
			collage31Button.setShowTag(false);
			break;
		default:
			break;
		}
		if (tagKey != null) {
			PreferenceUtils.putBoolean("COLLAGE_TABLE",
					tagKey, false);
		}
		final View btn = group.findViewById(checkedId);
		scrollToButton(btn);

		// The builder is restarted before the covers are sized, because initCovers reads the new
		// mode from it.
		initCollage();

		Log.d("cut", "oncheckChange rec");
		initCovers();
		// Saved so that initSettings selects the same layout next time.
		PreferenceUtils.putInt("CAMERA_CONFIG",
				"COLLAGE_TYPE", collageType);
		refreshFilterParams();
	}

	private void scrollToButton(final View btn) {
		int[] location = new int[2];
		typeScroller.getScrollX();
		View scrollerContent = findViewById(R.id.rg_collage_selector);
		// rightEdge is the largest useful scroll distance. For example, a screen 1080 wide and
		// content 1600 wide give 520. A button at x 1000 and 150 wide sticks out on the right, so
		// the scroller moves by min(1000-540, 520) = 460.
		int rightEdge = scrollerContent.getWidth() - ScreenUtils.getScreenWidth();
		btn.getLocationOnScreen(location);
		if (location[0] + btn.getWidth() > ScreenUtils.getScreenWidth()){
			int dx = Math.min(location[0] - ScreenUtils.getScreenWidth() / 2, rightEdge);
			typeScroller.smoothScrollBy(dx, 0);
		}else if (location[0] < 0){
			// A button at x -100 on the same screen scrolls back by min(520, 540+100) = 520.
			int dx = Math.min(rightEdge, ScreenUtils.getScreenWidth() / 2 - location[0]);
			typeScroller.smoothScrollBy(0 - dx, 0);
		}
	}

	@Override
	public void animatePreviewHeight(boolean appear, int height) {
		initCollage();

		// Proportion mode 1 makes the selector strip transparent; other modes give it a dark grey
		// at alpha 153 of 255, about 60 percent.
		if (getProportionMode() == 1) {
			findViewById(R.id.scroller_collage_option).setBackgroundColor(
					Color.TRANSPARENT);
		} else {
			findViewById(R.id.scroller_collage_option).setBackgroundColor(
					Color.argb(153, 44, 44, 44));
		}
		Log.d("cut", "onProportionChanged rec");
		initCovers();
		super.animatePreviewHeight(appear, height);
	}

	private void initCollage() {
		try {
			// After the drawer has closed, a flash-capable camera may still deliver a frame shot
			// for the old layout, so that frame is marked to be dropped. If the flash check
			// throws, nothing is dropped.
			if (isFlashSupported() && shutterTime != 0) {
				ignoreCapture = true;
			}
		} catch (Exception e) {
			ignoreCapture = false;
		}
		if (DEBUG)
			Logger.debug("n5117", "initCollage");
		PuzzleBuilder.getInstance().startBuilder(getProportionMode(),
				collageType);
		updateCollageIcons();
		updateGuideRect();
	}

	public void updateCollageIcons() {

		// Nine drawables in the same order as the buttons set below: six classic layouts, then the
		// 1x2, 2x1 and 3x1 buttons. Proportion mode 1 swaps in a second set.
		int[] iconIds = new int[] { 2130838060, 2130838063, 2130838059,
				2130838066, 2130838071, 2130838074, 2130838077, 2130838080,
				2130838083 };

		boolean smallMode = false;
		if (getProportionMode() == 1) {
			smallMode = true;
			iconIds = new int[] { 2130838089, 2130838092, 2130838088,
					2130838095, 2130838100, 2130838103, 2130838106,
					2130838109, 2130838112 };
		}

		findViewById(R.id.rb_collage_1).setBackgroundResource(iconIds[0]);
		findViewById(R.id.rb_collage_1_2).setBackgroundResource(iconIds[1]);
		findViewById(R.id.rb_collage_2_1).setBackgroundResource(iconIds[2]);
		findViewById(R.id.rb_collage_2_2).setBackgroundResource(iconIds[3]);
		findViewById(R.id.rb_collage_3_3).setBackgroundResource(iconIds[4]);
		findViewById(R.id.rb_collage_4_1).setBackgroundResource(iconIds[5]);
		collage12Button.setBackgroundResource(iconIds[6]);
		collage21Button.setBackgroundResource(iconIds[7]);
		collage31Button.setBackgroundResource(iconIds[8]);

		// The three newer buttons get margin 1 in proportion mode 1 and 0 otherwise.
		collage12Button.setMargin(smallMode ? 1 : 0);
		collage21Button.setMargin(smallMode ? 1 : 0);
		collage31Button.setMargin(smallMode ? 1 : 0);
	}

	@Override
	public void closeDrawer() {
		super.closeDrawer();
		// Marks the time the drawer closed so initCollage can tell whether a capture may be in
		// flight.
		this.shutterTime = System.currentTimeMillis();
	}
	
	public void updateRetakeUi(boolean apply){
		// Retake mode hides back, thumbnail, aspect and layout controls and shows the inner panel;
		// passing false restores them.
		backButton.setVisibility(apply ? View.GONE: View.VISIBLE );
		thumbnail.setVisibility(apply ? View.GONE : View.VISIBLE);
		
		innerPanel.setVisibility(apply ? View.VISIBLE: View.GONE);
		
		aspectCheck.setVisibility(apply ? View.INVISIBLE : View.VISIBLE);
		aspectCheck.setEnabled(!apply);
		lockView.setEnabled(!apply);
		// lockView is enabled only outside retake mode, and then the aspect check is made
		// unclickable again.
		if (lockView.isEnabled()) {
			aspectCheck.setClickable(false);
		}
		if (apply){
			hintBar.setBackgroundColor(getResources().getColor(R.color.soft_focus_bar));
			hintBar.setVisibility(View.VISIBLE);
			// Only the first entry into retake mode records the bar's original x.
			if (!savedXValid){
				savedX = (int) bottomBar.getX();
				savedXValid = true;
			}
			// Aligns the bar's right edge 12 dp in from the screen's right edge.
			bottomBar.setX(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(12.0f) - bottomBar.getWidth());
			bottomBar.invalidate();
		} else {
			if (savedX != 0){
				bottomBar.setX(savedX);
				bottomBar.invalidate();
			}
			hintBar.setBackgroundColor(getResources().getColor(R.color.dim_control));
			hintBar.setVisibility(View.INVISIBLE);
		}
		if (apply) {
			drawerToggle.setVisibility(View.INVISIBLE);
			drawerToggle.setEnabled(false);
			if (this.getProportionMode() == 1) {
				hintBar.setBackgroundColor(getResources().getColor(
						R.color.soft_focus_full_bg));
			}
		} else {
			// The drawer toggle is brought back only in proportion mode 0; in other modes it keeps
			// whatever state it already had.
			if (this.getProportionMode() == 0) {
				drawerToggle.setVisibility(View.VISIBLE);
				drawerToggle.setEnabled(true);
			}
		}
		innerPanel.setOnClickListener(new InnerPanelClickListener(this));
		findViewById(R.id.rg_collage_selector).setVisibility(apply ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.rg_collage_selector).setEnabled(!apply);
		// The drawer's visibility is left alone while the activity is paused.
		if (!paused){
			drawer.setVisibility(apply ? View.INVISIBLE : View.VISIBLE);
		}
		if (!apply) {
			Log.d("cut", "initrecack rec");
			initCovers();
		} else {
			// In retake mode, the rotation handlers are replayed with the current orientation as
			// both target and source so the covers fit it. Landscape is replayed only when the
			// orientation is known (not -1).
			int orientation = rotationHelper.getCurrentOrientation();
			if (rotationHelper.isPortrait()){
				onRotationMid(orientation, orientation);
			} else if (orientation != -1){
				onRotationEnd(orientation, orientation);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 复拍关闭时 不销毁builder走进相册
		if (PuzzleBuilder.getInstance().getRetakeId() != -1) {
			Intent intent = new Intent(this, CollageConfirmActivity.class);
			if (PuzzleBuilder.getInstance().getRetakeId() != -1) {
				intent.putExtra("COLLAGE_IS_RETAKE", true);
			}
			startActivity(intent);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未保存，进其他需要销毁，横竖屏横竖屏不销毁
		if (needDestroyBuilder) {
			if (AppConfig.debug)
				Logger.debug("n5117", "cc被销毁");
			PuzzleBuilder.getInstance().reset();
		} else {
			if (AppConfig.debug)
				Logger.debug("n5117", "onDestroy 未被销毁");
		}
	}

	@Override
	public boolean shouldOpenDrawer() {
		// Before COLLAGE_INDICATE is set, the drawer always opens. After that, the prefixed
		// PROPORTION_4_3_EXPAND preference decides, defaulting to true.
		boolean isShowTag = PreferenceUtils.getBoolean(
				"COLLAGE_TABLE",
				"COLLAGE_INDICATE", false);
		if (isShowTag) {
			return PreferenceUtils.getBoolean(
					prefKey("CAMERA_CONFIG"),
					"PROPORTION_4_3_EXPAND", true);
		}
		return true;
	}

	@Override
	protected int getOrientation() {
		// Falls back to 0 when no orientation has been saved.
		int orientation = PreferenceUtils
				.getIntWithDefault(
						prefKey("CAMERA_CONFIG"),
						"ORIENTATION",
						0);
		return orientation;
	}

	@Override
	public int getDefaultEffectId() {
		// Rebuilds both lists when nothing has been picked yet, then returns the head of
		// usedEffects, which is the oldest recent pick.
		if (usedEffects == null || usedEffects.size() == 0) {
			initRandomEffects();
		}
		CollageEffect current = usedEffects.peek();
		return current.id;
	}

	private void pickRandomEffect() {
		// While a pick is still marked running, more clicks are ignored; the random button also
		// stays disabled.
		if (randomRunning) {
			return;
		} else {
			randomRunning = true;
		}
		randomButton.setEnabled(false);
		// When every effect is held in usedEffects, both lists are rebuilt from resources.
		if (pendingEffects.size() == 0) {
			initRandomEffects();
		}
		/* 取随机值 weightCount:随机值 */
		int scount = 0;
		for (CollageEffect e : usedEffects) {
			scount += e.weight;
		}
		Logger.debug("RANDOM", "mUsedIds = " + usedEffects.toString());
		int weightCount = 0;
		int t = 0;
		int max = 1000 - scount;
		// Weighted draw over the cumulative weights of the pending effects. For example, with
		// scount 100 the draw falls in 0..899; pending weights 300, 400 and 200 give running sums
		// 300, 700 and 900, so a draw of 450 picks the second effect. A draw past the last sum
		// keeps the first pending effect.
		int random = new Random().nextInt(max);
		Logger.debug("RANDOM", "weightCount = " + scount + "Random = " + random);
		CollageEffect current = pendingEffects.get(0);
		Logger.debug("RANDOM", "mEffectList = " + pendingEffects.toString());
		while (true) {
			if (t >= pendingEffects.size())
				break;
			weightCount += pendingEffects.get(t).weight;
			Logger.debug("RANDOM",
					"curentry = " + String.valueOf(pendingEffects.get(t))
							+ "weightCount = " + weightCount);
			if (random < weightCount) {
				current = pendingEffects.get(t);
				break;
			}
			t++;
		}
		usedEffects.add(current);
		// Once the queue reaches four, its oldest pick goes back to pending, so at most three
		// recent effects are held back.
		if (usedEffects.size() >= 4) {
			CollageEffect poll = usedEffects.poll();
			pendingEffects.add(poll);
		}
		pendingEffects.remove(current);
		// The pick is saved so initRandomEffects can start from it later, then applied to the
		// preview.
		PreferenceUtils.putInt("CAMERA_CONFIG",
				"SPECIAL_EFFECT", current.id);
		onCategorySelected(current.id);

		// RandomEffectRunnable is scheduled 300 ms later.
		handler.postDelayed(
				new RandomEffectRunnable(this), 300);

		showEffectName(current.name);
	}

	private void showEffectName(String name) {
		// Cancelling restarts the fade for a new name. Fading in from the current alpha avoids a
		// jump when the previous fade was only half done.
		if (textAnimator != null) {
			textAnimator.cancel();
		}

		effectNameText.setText(name);

		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(effectNameText, "alpha",
				effectNameText.getAlpha(), 1.0f);
		fadeIn.setDuration(300);
		ObjectAnimator shown = ObjectAnimator.ofFloat(effectNameText, "alpha",
				1.0f, 1.0f);
		shown.setDuration(900);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(effectNameText, "alpha",
				1.0f, 0f);
		fadeOut.setDuration(300);

		// The name takes 300 ms to fade in, stays for 900 ms and fades out over 300 ms, 1.5 s in
		// total.
		textAnimator = new AnimatorSet();
		textAnimator.play(fadeIn);
		textAnimator.play(shown).after(fadeIn);
		textAnimator.play(fadeOut).after(shown);
		textAnimator.start();
	}

	@Override
	protected void setPreviewMode(boolean showPreview) {
		super.setPreviewMode(showPreview);
		// randomButton is null until initViews runs, so calls before that only do the base work.
		if (randomButton == null) {
			return;
		}
		// In preview mode the button shows the lock icon and keeps the random listener, and
		// lockView is wired back to the effect listener. Otherwise the button is handed to the
		// base clickListener.
		randomButton.setImageResource(showPreview ? R.drawable.btn_collage_lock
				: R.drawable.btn_camera_collage_random);
		if (showPreview) {
			randomButton.setOnClickListener(randomClickListener);
			aspectCheck.setClickable(false);
			lockView.setClickable(true);
			lockView.setOnClickListener(effectClickListener);
		} else {
			randomButton.setOnClickListener(clickListener);
		}
	}

	@Override
	protected void onRotationMid(int currentTarget, int from) {
		// The covers change only for a known target and a source other than 2 or 4, based on the
		// builder's last orientation: 1 reshapes the covers by mode, 0 restores the default
		// covers. The guide and the filter bounds are refreshed in every case.
		if (currentTarget != -1) {
			if (from != 2
					&& from != 4) {
				int lastOrientation = PuzzleBuilder.getInstance()
						.getOrientation();
				if (PuzzleBuilder.getInstance().getOrientation() != -1) {
					if (lastOrientation == 1) {
						adjustCoverForType(1);
					} else if (lastOrientation == 0) {
						Log.d("cut", "onPortrait rec");
						initCovers();
					}
				}
			}
		}
		SectionGuideRectDisplayInfo layout = PuzzleBuilder.getInstance().createPhotoLayout(
				rotationHelper.getOrientationType());
		guideRect.setSectionGuideRectDisplayInfo(layout);
		refreshFilterParams();
	}

	@Override
	protected void onRotationEnd(int currentTarget, int from) {
		Log.d("cut", "onLandscape type=" + currentTarget + ",pre=" + from);
		// Mirror of onRotationMid for sources other than 3 or 1, with the roles of orientations 1
		// and 0 swapped.
		if (currentTarget != -1) {
			if (from != 3
					&& from != 1) {
				int lastOrientation = PuzzleBuilder.getInstance()
						.getOrientation();
				PuzzleBuilder.getInstance().getMode();
				if (PuzzleBuilder.getInstance().getOrientation() != -1) {
					if (lastOrientation == 1) {
						Log.d("cut", "onLandscape rec");
						initCovers();
					} else if (lastOrientation == 0) {
						adjustCoverForType(0);
					}

				}
			}
		}
		
		SectionGuideRectDisplayInfo layout = PuzzleBuilder.getInstance().createPhotoLayout(
				rotationHelper.getOrientationType());
		guideRect.setSectionGuideRectDisplayInfo(layout);
		refreshFilterParams();
	}

	@Override
	public void onPreviewStarted(boolean fromUser) {
		// Both branches pick a new random effect, so every preview start changes the effect.
		if (fromUser) {
			pickRandomEffect();
		} else {
			pickRandomEffect();
		}
	}

	private void adjustCoverForType(int target) {
		Log.d("cut", "initCut" + target);
		// The target argument is only logged; the sizes come from the builder mode and the
		// proportion. For the classic modes in proportion 0, edge is (w/3*4 - w*3/4)/2; with w
		// 1080 that is (1440-810)/2 = 315, added to the top and bottom covers.
		if (PuzzleBuilder.getInstance().getMode() < 6 && getProportionMode() == 0) {
			topCover.getLayoutParams().height = hintBar.getLayoutParams().height;
			int edge = (ScreenUtils.getScreenWidth() / 3 * 4 - ScreenUtils
					.getScreenWidth() * 3 / 4) / 2;
			topCover.getLayoutParams().height += edge;
			ViewGroup.MarginLayoutParams previewLayoutParams =
					(ViewGroup.MarginLayoutParams) (previewFrame
							.getLayoutParams());
			bottomCover.getLayoutParams().height = previewLayoutParams.topMargin
					+ edge;
			topCover.requestLayout();
			bottomCover.requestLayout();
		} else {
			// In this branch the margin applies only on long screens and never in proportion 0.
			int margin = ScreenUtils.isLongScreen() ? this.getResources()
					.getDimensionPixelSize(R.dimen.camera_margin_cut) : 0;
			if (getProportionMode() == 0) {
				margin = 0;
			}
			switch (PuzzleBuilder.getInstance().getMode()) {
			case 6: {
				// In proportion 0 the top and bottom covers grow by 0.359375*w/3*4, which is 517.5
				// for w 1080. Otherwise they grow by w/4, and the side covers are cleared.
				float coverHeight =
						getProportionMode() == 0 ? 0.359375f
								* ScreenUtils.getScreenWidth() / 3f * 4
								: (float) (ScreenUtils.getScreenWidth() / 4);
				topCover.getLayoutParams().height = hintBar.getLayoutParams().height;
				topCover.getLayoutParams().height += (int) coverHeight - margin;
				ViewGroup.MarginLayoutParams previewLayoutParams =
						(ViewGroup.MarginLayoutParams) (previewFrame
								.getLayoutParams());
				bottomCover.getLayoutParams().height = previewLayoutParams.topMargin
						+ (int) coverHeight + margin;
				topCover.requestLayout();
				bottomCover.requestLayout();

				leftCover.getLayoutParams().width = 0;
				rightCover.getLayoutParams().width = 0;
				leftCover.requestLayout();
				rightCover.requestLayout();
			}
				break;
			case 7: {
				// Side covers take 0.0555*w (60 for w 1080) in proportion 0 and w/4 otherwise; the
				// top and bottom covers are cleared.
				float coverWidth =
						getProportionMode() == 0 ? 0.055555556f
								* ScreenUtils.getScreenWidth()
								: (float) (ScreenUtils.getScreenWidth() / 4);

				leftCover.getLayoutParams().width = (int) coverWidth;
				rightCover.getLayoutParams().width = (int) coverWidth;
				leftCover.requestLayout();
				rightCover.requestLayout();

				topCover.getLayoutParams().height = 0;
				bottomCover.getLayoutParams().height = 0;
				topCover.requestLayout();
				bottomCover.requestLayout();
			}
				break;
			case 8: {
				// Side covers take 0.2037*w (220 for w 1080) in proportion 0 and w/3 otherwise.
				float coverWidth =
						getProportionMode() == 0 ? 0.2037037f
								* ScreenUtils.getScreenWidth()
								: (float) (ScreenUtils.getScreenWidth() / 3);

				leftCover.getLayoutParams().width = (int) coverWidth;
				rightCover.getLayoutParams().width = (int) coverWidth;
				leftCover.requestLayout();
				rightCover.requestLayout();

				topCover.getLayoutParams().height = 0;
				bottomCover.getLayoutParams().height = 0;
				topCover.requestLayout();
				bottomCover.requestLayout();
			}
				break;
			default:
				break;
			}
		}
	}

	private void initCovers() {
		// Sets the default cover layout for the current builder mode.
		initTopAndBottomCover();
		initLeftAndRightCover();
	}

	private void initTopAndBottomCover() {
		Log.d("cut", "initTopAndBottomCover");
		// Only modes 7 and 8 get top and bottom covers. For example, mode 8 in proportion 0 with w
		// 1080 gives coverSize 480, so the top cover is 480 and the bottom is topMargin+480.
		final int typeId = PuzzleBuilder.getInstance().getMode();
		int coverSize = 0;
		int margin = 0;
		switch (typeId) {
		case 7: {
			if (getProportionMode() == 1) {
				coverSize = ScreenUtils.getScreenWidth() / 4;
				if (ScreenUtils.isLongScreen()) {
					margin = this.getResources().getDimensionPixelSize(
							R.dimen.camera_margin_cut);
				}
			} else {
				coverSize = ScreenUtils.getScreenWidth() / 3;
			}
			break;
		}
		case 8: {
			if (getProportionMode() == 1) {
				coverSize = ScreenUtils.getScreenWidth() / 3;
				if (ScreenUtils.isLongScreen()) {
					margin = this.getResources().getDimensionPixelSize(
							R.dimen.camera_margin_cut);
				}
			} else {
				coverSize = ScreenUtils.getScreenWidth() * 4 / 9;
			}
			break;
		}
		default:
			break;
		}
		if (coverSize != 0) {
			ViewGroup.MarginLayoutParams previewLayoutParams = (ViewGroup.MarginLayoutParams) (previewFrame
					.getLayoutParams());
			bottomCover.getLayoutParams().height = previewLayoutParams.topMargin
					+ coverSize + margin;

			DisplayMetrics displayMetrics = Resources.getSystem()
					.getDisplayMetrics();
			// fullOffset is the extra height of a 3:4 frame over a square one, taken from the
			// system display: 1440-1080 = 360 for a width of 1080. It is zeroed in proportion 0.
			int fullOffset = (int) ((displayMetrics.widthPixels) / 3f * 4)
					- displayMetrics.widthPixels;
			if (getProportionMode() == 0) {
				fullOffset = 0;
			}
			topCover.getLayoutParams().height = fullOffset + coverSize - margin;
		} else {
			topCover.getLayoutParams().height = 0;
			bottomCover.getLayoutParams().height = 0;
		}
		topCover.requestLayout();
		bottomCover.requestLayout();
	}

	private void initLeftAndRightCover() {
		Log.d("cut", "initLeftAndRightCover");
		int sideSize = 0;
		// Only mode 6 gets side covers, a quarter of the screen width each; every other mode sets
		// them to zero.
		if (PuzzleBuilder.getInstance().getMode() == 6) {
			sideSize = ScreenUtils.getScreenWidth() / 4;
		}

		rightCover.getLayoutParams().width = sideSize;
		leftCover.getLayoutParams().width = sideSize;
		rightCover.requestLayout();
		leftCover.requestLayout();
	}

	/**
	 * random
	 */
	private void initRandomEffects() {
		// The three resource arrays are read in parallel by index, so they must be the same
		// length.
		effectIds = getResources().getIntArray(R.array.effect_id);
		effectWeights = getResources().getIntArray(R.array.effect_weight);
		effectNames = getResources().getStringArray(R.array.effect_names);
		int currentEffect = PreferenceUtils.getInt(
				"CAMERA_CONFIG",
				"SPECIAL_EFFECT");
		// A saved value below 100 is replaced by the first effect id.
		if (currentEffect < 100) {
			currentEffect = effectIds[0];
		}

		usedEffects = new ConcurrentLinkedQueue<CollageEffect>();
		pendingEffects = new LinkedList<CollageEffect>();
		// The saved effect goes into usedEffects and every other effect into pendingEffects.
		for (int i = 0; i < effectIds.length; i++) {
			CollageEffect current = new CollageEffect(effectIds[i], effectWeights[i], effectNames[i]);
			if (current.id == currentEffect) {
				usedEffects.add(current);
			} else {
				pendingEffects.add(current);
			}
		}
	}

	@Override
	protected boolean supportsGrid() {
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (AppConfig.debug)
			Logger.debug("n5117", "cc onSaveInstanceState");
		// Writes false so the recreated screen skips the builder restart in initSettings, and
		// clears the field so this instance's onDestroy keeps the builder.
		outState.putBoolean("needDestroyCollageBuilder", false);
		/* cc不需要销毁 */
		needDestroyBuilder = false;
	}

	@Override
	protected void exitActivity() {
		// With photos in the collage, leaving asks for confirmation (mode 0) instead. An already
		// visible dialog is not stacked.
		if (PuzzleBuilder.getInstance().getPhotoCount() > 0) {
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				dialogMode = 0;
				confirmDialog = DialogFactory.showMessageDialog(this,
						getString(R.string.process_mode_changing_confirm),
						true, this);
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.show();
			}
		} else {
			super.exitActivity();
		}
	}

	@Override
	public void onConfirm(View view) {
		// Acts according to the dialogMode set when the dialog was shown.
		if (dialogMode == 0) {
			super.exitActivity();
		} else if (dialogMode == 1) {
			// 当前待销毁,进相册就销毁
			if (AppConfig.debug)
				Logger.debug("n5117", "进入相册被销毁");
			PuzzleBuilder.getInstance().reset();
			openAlbum();
		} else if (dialogMode == 3) {
			aspectCheck.setChecked(!aspectCheck.isChecked());
		}
	}

	/**
	 * Cancel takes no action here, and dialogMode keeps its value.
	 */
	@Override
	public void onCancel(View view) {

	}

	@Override
	public void openAlbum() {
		// Ignored while the shutter is disabled, which savePhoto does at the start of a capture.
		if (shutterButton.isEnabled()) {
			// With photos in the collage, the album opens only after confirmation (mode 1), which
			// resets the builder first.
			if (PuzzleBuilder.getInstance().getPhotoCount() > 0) {
				if (confirmDialog == null || !confirmDialog.isShowing()) {
					dialogMode = 1;
					confirmDialog = DialogFactory.showMessageDialog(this,
							getString(R.string.process_mode_changing_confirm),
							true, this);
					confirmDialog.setCanceledOnTouchOutside(false);
					confirmDialog.show();
				}
			} else {
				super.openAlbum();
			}
		}
	}

	@Override
	protected boolean supportsDarkCorner() {
		return true;
	}

	@Override
	protected void onPreviewReady() {
		super.onPreviewReady();
		// The guide overlay is added, hidden, only until COLLAGE_INDICATE is set;
		// afterOpenCameraAnim positions and shows it.
		if (!PreferenceUtils.getBoolean("COLLAGE_TABLE",
				"COLLAGE_INDICATE", false)) {
			guideView = View.inflate(this, R.layout.collage_new_guide_layout,
					null);
			((ViewGroup) (this.findViewById(R.id.activity_main)))
					.addView(guideView);
			guideView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void afterOpenCameraAnim() {
		super.afterOpenCameraAnim();
		// guideView stays null when the guide is not needed, so nothing is shown.
		if (guideView == null) {
			return;
		}

		touchLayer.setVisibility(View.VISIBLE);
		int[] locationOnScreen = new int[2];
		bottomBar.getLocationOnScreen(locationOnScreen);
		// Places the guide 68 dp left of and 52 dp above the bottom bar, then hands its y to
		// GuideViewRunnable 50 ms later.
		guideView.setX(locationOnScreen[0] - ScreenUtils.dpToPx(68.0f));
		int y = locationOnScreen[1] - ScreenUtils.dpToPx(52.0f);
		guideView.setY(y);
		guideView.invalidate();
		guideView.setVisibility(View.VISIBLE);

		guideView.postDelayed(
				new GuideViewRunnable(this, y), 50);
	}


	@Override
	public void onFrontCameraSwitched(boolean front) {
		// The covers exist only after initViews. With the back camera they are clickable and
		// absorb taps on the masked areas; with the front camera taps pass through them.
		if (rightCover != null) {
			rightCover.setClickable(!front);
			bottomCover.setClickable(!front);
			leftCover.setClickable(!front);
			topCover.setClickable(!front);
		}
	}

	@Override
	protected FilterParam buildFilterParams() {
		FilterParam view = PuzzleBuilder.getInstance().getFrameRect(
				rotationHelper.isPortrait());
		// For facing 0 the vertical bounds are mirrored. For example, top 0.2 and bottom 0.6
		// become top 0.4 and bottom 0.8.
		if (this.getCameraFacing() == 0) {
			float tmpSwap = (1.0f - view.bottom);
			view.bottom = 1.0f - view.top;
			view.top = tmpSwap;
		}
		return view;
	}
}
