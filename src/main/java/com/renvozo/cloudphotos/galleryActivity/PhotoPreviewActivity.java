/*
 * Shows a swipeable preview of a list of media items, starting at a chosen index, with a top bar
 * for going back and for deleting. onCreate takes the list from the launching intent, from a
 * retained instance, or from the static holder in GalleryConstants, and then builds the pager and
 * the top bar. Page scroll callbacks keep currentIndex and the title in step. The title is
 * formatted from the 1-based position and the list size. On back, an isChange flag goes to the
 * caller, and when it is set the list goes too, through the intent or the static holder.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.AlbumPagerAdapter;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;

public class PhotoPreviewActivity extends CpBaseActivity implements
		OnClickListener, ViewPager.OnPageChangeListener {
	PagerAdapter pagerAdapter;
	public ArrayList<MediaModel> mediaList;
	/**
	 * Zero-based page index; the title shows it plus one, so page 0 of 12 formats with 1 and 12.
	 */
	public int currentIndex = 0;
	/**
	 * Sent back as the isChange extra in onBackPressed; only when true is the list returned as
	 * well.
	 */
	boolean isChanged = false;
	private ViewPager pager;
	private TextView leftLabel;
	private TextView rightLabel;
	private TextView titleView;
	private String percentFormat;
	private boolean barsHidden = false;

	// Asks the platform for a smart bar via reflection; falls back to a device model check.
	public static boolean isSmartBarDevice() {
		try {
			// Any failure, whether the method is missing, the invoke throws, or the result is not
			// a Boolean, lands in the catch and falls back to the model comparison.
			Class<?> buildClass = Class.forName("android.os.Build");
			Method method = buildClass.getMethod("hasSmartBar");
			boolean has = ((Boolean) method.invoke(null)).booleanValue();
			return has;
		} catch (Exception e) {
			return Build.MODEL.equalsIgnoreCase("GT-N7100");
		}
	}

	private void initTopBar() {
		leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
		leftLabel.setOnClickListener(this);
		leftLabel
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);

		leftLabel.setText(R.string.cloudphotos_back);
		rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_delete_selector);
		rightLabel.setPadding(0, 0, 0, 0);
		rightLabel.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.main_title);
		// Needs percentFormat and mediaList to be set already, which is why onCreate assigns both
		// before calling this.
		titleView.setText(String.format(percentFormat, currentIndex + 1,
				mediaList.size()));
		
	}

	private void showDeleteDialog() {
		new AlertDialogBuilder(this)
				.setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo)
				.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.setPositiveButton(R.string.cloudphotos_btn_delete,
						new PhotoPreviewDeleteListener(this))
				.setNegativeButton(R.string.cloudphotos_cancel,
						new PhotoPreviewCancelListener(this)).create().show();
	}

	public int getStatusBarHeight() {
		int stateHeight = 0;
		// Looks up the platform's dimension by name; an id of 0 means it was not found, and the
		// height stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			stateHeight = getResources().getDimensionPixelSize(resourceId);
		}
		return stateHeight;

	}

	protected void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager(), this,
				mediaList);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Passing false jumps straight to currentIndex without animating.
		pager.setCurrentItem(currentIndex, false);
		

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		currentIndex = position;
		// The null check covers scroll callbacks that arrive before initTopBar has assigned
		// titleView, since initPager runs first.
		if (titleView != null) {
			titleView.setText(String.format(percentFormat, currentIndex + 1,
					mediaList.size()));
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	public void toggleFullScreen() {
		// The branch depends on barsHidden before it is flipped at the end, so each call swaps the
		// window flag and the top bar visibility.
		if (!barsHidden) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
		} else {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			findViewById(R.id.top_bar).setVisibility(View.GONE);
		}
		barsHidden = !barsHidden;
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("isChange", isChanged);
		if (isChanged) {
			// Large lists go through a static holder instead of the intent
			if (mediaList.size() > 500) {
				GalleryConstants.mediaModels = new ArrayList<MediaModel>(
						mediaList);
			} else {
				data.putExtra("list", mediaList);

			}
		}
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Lets a recreated activity reuse the same list through
		// getLastCustomNonConfigurationInstance in onCreate.
		return mediaList;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.action_bar_left_label) {
			onBackPressed();
		} else if (viewId == R.id.action_bar_right_label) {
			showDeleteDialog();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isSmartBarDevice()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		setContentView(R.layout.cloudphotos_activity_photo_preview);
		// The fallback path runs when there are no extras at all or no "list" extra, as with the
		// large-list hand-off.
		if (getIntent().getExtras() == null || getIntent().getExtras().getParcelableArrayList("list") == null) {
			@SuppressWarnings("unchecked")
			ArrayList<MediaModel> retained = (ArrayList<MediaModel>) getLastCustomNonConfigurationInstance();
			// A retained list wins; otherwise the static holder is copied and then cleared, so it
			// can be consumed only once.
			mediaList = retained != null ? retained : new ArrayList<MediaModel>(GalleryConstants.mediaModels);
			GalleryConstants.mediaModels.clear();
			if (mediaList == null || mediaList.isEmpty()) {
				throw new RuntimeException("extra should not be null");
			}
			
			// Extras may be absent on this path, so the index defaults to 0.
			currentIndex = getIntent().getExtras()==null? 0 : getIntent().getExtras().getInt("index", 0);


		} else {
			mediaList = getIntent().getExtras().getParcelableArrayList("list");
			currentIndex = getIntent().getExtras().getInt("index", 0);

		}

		percentFormat = getString(R.string.cloudphotos_percent_format);
		initPager();
		initTopBar();
		View view = findViewById(R.id.top_space);
		// Sizes the spacer to the status bar height, since the window may lay out beneath the
		// status bar when the flags set above are used.
		view.getLayoutParams().height = getStatusBarHeight();
		if (isSmartBarDevice()) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}

}
