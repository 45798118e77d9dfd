/*
 * Pages through a list of Media one item at a time, with an "n/total" title and buttons to
 * download or delete the current item. Items come from the "ItemListA" extra or else from a
 * one-time copy of GalleryConstants.medias, and currentIndex starts at "ItemIndex" and follows the
 * pager. Deleting goes through a reusable confirm dialog, then calls CloudPhotoApi with the
 * current id and a TextEvent holding it. On back, a set dataChanged returns RESULT_OK with
 * "isDataChange" and "ItemIndex" extras. Window flags and spacer heights are adjusted for the
 * status bar and for SmartBar devices.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.MediaPagerAdapter;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.NetworkStateUtils;

public class PhotoDetailActivity extends CpBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	MediaPagerAdapter pagerAdapter;
	ArrayList<Media> items;
	ViewPager viewPager;
	/**
	 * When true, back returns RESULT_OK with the change flag and the current index.
	 */
	boolean dataChanged = false;
	/**
	 * Index into items of the page shown; it is updated from onPageScrolled and used by download,
	 * delete and the title.
	 */
	int currentIndex;

	private TextView backLabel;
	private TextView rightLabel;
	private TextView titleLabel;
	private Button downloadButton;
	private Button deleteButton;
	/**
	 * Built once in initPager and shown again with create().show() on each delete click.
	 */
	private AlertDialogBuilder dialog;
	/**
	 * Starts false with the bars visible; toggleFullScreen branches on it and then flips it.
	 */
	private boolean fullScreen = false;
	private boolean showBottomBar = true;

	@Override
	public void showLoadingDialog() {
		super.showLoadingDialog();
		// The delete button stays disabled while the loading dialog is up, so it cannot be pressed
		// again mid-request; this needs deleteButton, which initPager sets.
		deleteButton.setEnabled(false);
	}

	@Override
	public void hideLoadingDialog() {
		super.hideLoadingDialog();
		deleteButton.setEnabled(true);
	}

	private void initTitle() {
		backLabel = (TextView) findViewById(R.id.action_bar_left_label);
		backLabel.setOnClickListener(this);
		backLabel.setText(R.string.cloudphotos_back);
		backLabel.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setVisibility(View.GONE);
		titleLabel = (TextView) findViewById(R.id.main_title);
		// The title is 1-based, so index 0 of 5 items reads "1/5".
		titleLabel.setText(String.format("%d/%d", currentIndex + 1,
				items.size()));
	}

	// Whether the device has a SmartBar; falls back to a model check
	public static boolean isSmartBarDevice() {
		boolean bDoubleScreen = false;
		try {
			// Build.hasSmartBar is looked up by reflection; any exception, including the method's
			// absence, uses the model check below.
			Class<?> buildClass = Class.forName("android.os.Build");
			Method isSmartBarAvailable = buildClass.getMethod("hasSmartBar");
			bDoubleScreen = (Boolean) isSmartBarAvailable.invoke(null);
		} catch (Exception e) {
			bDoubleScreen = Build.MODEL.equalsIgnoreCase("GT-N7100");
		}
		return bDoubleScreen;
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.mainViewPager);
		pagerAdapter = new MediaPagerAdapter(this.getSupportFragmentManager(),
				this, items);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		// When the caller passes showBottom=false, the bottom bar is hidden from the start.
		if (!this.showBottomBar) {
			findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		}

		dialog = new AlertDialogBuilder(this);
		dialog.setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setNegativeButton(R.string.cloudphotos_btn_cancel,
				new PhotoDetailDismissListener(this));
		dialog.setPositiveButton(R.string.cloudphotos_btn_delete,
				new PhotoDetailDeleteConfirmListener(this));

		// An ItemIndex at or past the end leaves the pager on its first page.
		if (currentIndex < items.size())
			viewPager.setCurrentItem(currentIndex);
	}

	private void readIntentExtras() {
		try {
			// Any exception while reading extras is logged and keeps whatever was set so far;
			// onCreate then rejects a null or empty list.
			items = this.getIntent().getExtras()
					.getParcelableArrayList("ItemListA");
			// When the extra is missing or empty, the shared GalleryConstants.medias list is
			// copied and then replaced with an empty one, so its contents are used only once.
			if (items == null || items.isEmpty()) {
				items = new ArrayList<Media>(GalleryConstants.medias);
				GalleryConstants.medias = new ArrayList<Media>();
			}

			currentIndex = this.getIntent().getExtras().getInt("ItemIndex", 0);
			showBottomBar = this.getIntent().getExtras()
					.getBoolean("showBottom", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void onDeleteClick() {
		// The network is checked here and again in deleteCurrentPhoto, since it can drop while the
		// dialog is open.
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.showNoNetwork();
			return;
		}

		dialog.create().show();
	}

	final void deleteCurrentPhoto() {
		Media selected = null;
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			selected = items.get(currentIndex);
			// The TextEvent carries the single id of the current item, without commas, and is
			// handed to the response handler.
			TextEvent textEvent = new TextEvent(items.get(currentIndex).getId());
			PhotoDetailDeleteResponseHandler responseHandler = new PhotoDetailDeleteResponseHandler(
					this, textEvent);
			// The loading dialog, which also disables delete, is shown before the request is sent.
			showLoadingDialog();
			CloudPhotoApi.deleteMedia(this, selected.getId(), responseHandler);
		} else {
			showNetworkError();
		}
	}

	private void onBackClick() {
		onBackPressed();
	}

	private void onDownloadClick() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.showNoNetwork();
			return;
		}

		Media media = items.get(currentIndex);
		DownloadStarter.downloadMedia(this, media);
	}

	// Height of the SmartBar action buttons, 0 when it cannot be read
	public int getSmartBarHeight() {
		int h = 0;
		try {
			// The resource id is read as a static field of the internal dimen class and parsed
			// from its string form; a second field name is tried if the first fails, and 0 is
			// returned when both fail.
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			String str = localClass.getField("mz_action_button_min_height")
					.get(localObject).toString();
			int i = Integer.parseInt(str);
			h = getResources().getDimensionPixelSize(i);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Class<?> localClass = Class
						.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				String str = localClass.getField("action_button_min_height_mz")
						.get(localObject).toString();
				int i = Integer.parseInt(str);
				h = getResources().getDimensionPixelSize(i);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return h;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension and returns 0 when the id is not
		// found.
		int resourceId = this.getResources().getIdentifier("status_bar_height",
				"dimen", "android");

		if (resourceId > 0) {
			result = this.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	public void toggleFullScreen() {
		WindowManager.LayoutParams attrs;

		// With fullScreen false, this clears FLAG_FULLSCREEN and shows the bars, otherwise it sets
		// the flag and hides them; the bottom bar is only touched when showBottomBar is set.
		// Starting from false, the first call shows the bars and the second hides them.
		if (!fullScreen) {
			attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);

			findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
			if (showBottomBar) {
				findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
			}
		} else {
			attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);

			findViewById(R.id.top_bar).setVisibility(View.GONE);
			if (showBottomBar) {
				findViewById(R.id.bottom_bar).setVisibility(View.GONE);
			}
		}

		fullScreen = !fullScreen;
	}

	@Override
	public void onBackPressed() {
		if (dataChanged) {
			// These are the extras LocalePreviewActivity.onActivityResult reads.
			Intent intent = new Intent();
			intent.putExtra("isDataChange", dataChanged);
			intent.putExtra("ItemIndex", currentIndex);
			setResult(Activity.RESULT_OK, intent);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.cloudphotos_slide_left_in,
				R.anim.cloudphotos_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		// Clicks flagged by isRapidRepeat within 500 ms are ignored.
		if (this.isRapidRepeat(500L))
			return;

		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			onBackClick();
		} else if (id == R.id.btn_download) {
			onDownloadClick();
		} else if (id == R.id.btn_delete) {
			onDeleteClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only non-SmartBar devices get the layout-in-screen and no-limits flags, which let
		// content extend under the system bars.
		if (!isSmartBarDevice()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		setContentView(R.layout.cloudphotos_activity_single_photo_preview);

		this.readIntentExtras();
		// Without items there is nothing to page through, so the screen closes after an error
		// toast.
		if (this.items == null || this.items.isEmpty()) {
			ToastUtil.show(R.string.cloudphotos_error_data_illegal);
			finish();
			return;
		}

		this.initPager();
		this.initTitle();

		View topSpaceView = findViewById(R.id.top_space);
		ViewGroup.LayoutParams lp = topSpaceView.getLayoutParams();
		// The top spacer takes the status bar height; the bottom spacer takes the SmartBar height
		// on SmartBar devices and 0 elsewhere.
		lp.height = getStatusBarHeight();
		if (isSmartBarDevice()) {
			lp = this.findViewById(R.id.bottom_space).getLayoutParams();
			lp.height = getSmartBarHeight();
			this.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		} else {
			lp = this.findViewById(R.id.bottom_space).getLayoutParams();
			lp.height = 0;
		}

		StatisticsReporter.reportMediasItem();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While scrolling, position is the leftmost page being shown, so the index and the
		// "n/total" title follow the drag.
		currentIndex = position;
		titleLabel.setText(String.format("%d/%d", currentIndex + 1,
				items.size()));
	}

	@Override
	public void onPageSelected(int position) {

	}

}
