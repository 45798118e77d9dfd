/*
 * Shows the images of one album bucket in a swipeable pager with edit, delete and share buttons. A
 * bucket comes from setBucket, setBucketWithoutId or updateBucket, or is restored from saved
 * state. reloadGallery shows loading and hands LoadAlbumRunnable to BackgroundRunner, and that
 * runnable posts UpdateGalleryRunnable, which fills items, adapter, position and totalCount.
 * position follows the selected page and is the index the edit and share buttons use. refreshData
 * reloads only when the bucket folder's modification time differs from lastModified. Taps on the
 * grid fade the info and title bars in or out, and the image loader callbacks drive the activity's
 * loading indicator.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.album.activity.AlbumActivity;
import com.renvozo.boxxcam.album.activity.EditorActivity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import com.renvozo.boxxcam.widget.InterceptTouchFrameLayout;
import com.renvozo.boxxcam.widget.TouchImageView;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryFragment extends LoadingFragment
implements android.view.View.OnClickListener, ViewPager.OnPageChangeListener, GridTapCallback, ImageLoadingListener {

	/**
	 * Made visible by showHintOnce, then hidden by any page scroll state change or by
	 * HintAnimatorListener.
	 */
	protected TextView hintText;
	/**
	 * Set from the list size by UpdateGalleryRunnable. onPageSelected writes an "n/total" title
	 * only while this is above zero.
	 */
	int totalCount;
	ViewPager gallery;
	PreviewPagerAdapter adapter;
	String bucketPath;
	private AlbumListener callback;
	/**
	 * Index into items of the selected page, kept by onPageSelected and clamped into range after
	 * each load.
	 */
	int position;
	String bucketId;

	private View editButton;
	InterceptTouchFrameLayout touchLayer;
	List<ImageInfo> items;
	ImageLoader loader;
	DisplayImageOptions displayOptions;
	private Handler handler;
	private ImageView previewImage;

	private boolean firstRun;
	/**
	 * HideViewsListener sets this to GONE when a fade-out ends, and toggleBars uses GONE to choose
	 * fading in.
	 */
	View infoBar;
	int imageSize;

	/**
	 * Read at class load from AppConfig.debug. It gates the debug logging in LoadAlbumRunnable and
	 * UpdateGalleryRunnable.
	 */
	static final boolean debugEnabled = AppConfig.debug;
	/**
	 * Folder timestamp seen at the last load, written by LoadAlbumRunnable and refreshData.
	 */
	long lastModified;
	boolean pending;

	private int scrollOffset;

	ShareDialogListener shareListener;

	public GalleryFragment() {
		// Integer.MAX_VALUE means "past the end": UpdateGalleryRunnable clamps it to the last
		// index, so with 5 images and no bucket position set, the pager opens on index 4.
		position = 0x7fffffff;
		items = new ArrayList<ImageInfo>();
		firstRun = true;
		// -1 never equals a File.lastModified result, which is 0 for a missing path, so the first
		// refreshData always reloads.
		lastModified = -1L;
		pending = false;
		scrollOffset = 0;
		shareListener = new ShareListener(this);
	}

	@Override
	protected void refreshData() {
		// With no bucketPath this stays 0. The first call still differs from -1 and reloads, and
		// later calls see 0 == 0 and skip.
		long long1 = 0L;
		if(bucketPath != null)
			long1 = ((new File(bucketPath)).lastModified());
		if(lastModified != long1) {
			lastModified = long1;
			reloadGallery();
		}
	}

	public void onCreate(Bundle bundle) {
		handler = new Handler();
		// Decode limit set to 60% of the longer screen side, used as both the width and height
		// bound. For example, a 1920x1080 screen gives 1152 px.
		int maxSize = (int) (0.6F * Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()));
		imageSize = maxSize;
		super.onCreate(bundle);
		// The shared share dialog is created here and released in onDestroy.
		ShareDialog.getInstance().createDialog(getActivity());
		loader = ImageLoader.getInstance();

		displayOptions = BitmapHelper.createDisplayOptions(R.drawable.default_photo_loading, R.drawable.default_photo_loading, R.drawable.default_photo_loading, maxSize, maxSize);
	}

	public void onDetach() {
		super.onDetach();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.egg_view_gallery, parent, false);
		gallery = (ViewPager)v.findViewById(R.id.gallery);
		gallery.setPageMargin(ScreenUtils.dpToPx(8.0F));
		// Keeps two pages on each side attached, so the neighbouring pages that onPageSelected
		// finds by Integer tag are usually present.
		gallery.setOffscreenPageLimit(2);
		gallery.setOnPageChangeListener(this);
		editButton = v.findViewById(R.id.btn_edit);
		v.findViewById(R.id.btn_edit).setOnClickListener(this);
		v.findViewById(R.id.btn_delete).setOnClickListener(this);
		v.findViewById(R.id.btn_share).setOnClickListener(this);
		v.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
		touchLayer = (InterceptTouchFrameLayout)v.findViewById(R.id.touch_layer);

		previewImage = (ImageView) v.findViewById(R.id.previewImage);

		// Restores the keys written by onSaveInstanceState before reloadGallery, so the reload
		// uses the saved bucket and page.
		if (savedInstanceState != null) {
			bucketId = savedInstanceState.getString("mBucketId");
			bucketPath = savedInstanceState.getString("mBucketPath");
			position = savedInstanceState.getInt("currentPosition");
		}
		reloadGallery();

		hintText = (TextView)v.findViewById(R.id.hint_text);
		infoBar = v.findViewById(R.id.info_bar);
		return v;
	}

	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("GalleryFragment");

		showHintOnce();
	}

	/**
	 * Fade-in sets the bars VISIBLE at once and animates alpha to 1. Fade-out only animates to 0
	 * and leaves hiding to HideViewsListener.
	 */
	private void toggleBars() {
		if(infoBar != null && getActivity()!=null) {
			RelativeLayout titleBar = ((AlbumActivity)getActivity()).getTitleBar();
			if(infoBar.getVisibility() == View.GONE) {
				ViewPropertyAnimator animate = infoBar.animate();
				animate.alpha(1.0F);
				infoBar.setVisibility(View.VISIBLE);
				// The same ViewPropertyAnimator keeps its listener between animations, so this
				// clears a HideViewsListener left from an earlier fade-out that would otherwise
				// hide the bars again.
				animate.setListener(null);
				animate.start();

				ViewPropertyAnimator viewpropertyanimator1 = titleBar.animate();
				viewpropertyanimator1.alpha(1.0F);
				titleBar.setVisibility(View.VISIBLE);
				viewpropertyanimator1.setListener(null);
				viewpropertyanimator1.start();
			}else {
				ViewPropertyAnimator viewpropertyanimator2 = infoBar.animate();
				viewpropertyanimator2.alpha(0.0F);
				// Only the info bar's animation carries the listener, which then hides both bars
				// together.
				viewpropertyanimator2.setListener(new HideViewsListener(this, titleBar));
				viewpropertyanimator2.start();
				ViewPropertyAnimator viewpropertyanimator3 = titleBar.animate();
				viewpropertyanimator3.alpha(0.0F);
				viewpropertyanimator3.start();

			}
		}
	}

	/**
	 * The flag is stored before the hint is shown, so the hint appears once, and not again after
	 * the flag is true. The 50 ms delay gives hintText time to lay out before
	 * HintAnimationRunnable animates it.
	 */
	private void showHintOnce() {
		if(!PreferenceUtils.getBoolean("GALLERY_TABLE_SET", "GALLERY_INDICATE", false)) {
			PreferenceUtils.putBoolean("GALLERY_TABLE_SET", "GALLERY_INDICATE", true);
			hintText.setVisibility(View.VISIBLE);
			hintText.postDelayed(new HintAnimationRunnable(this), 50L);
		}
	}

	final void reloadGallery() {
		showLoading();
		BackgroundRunner.runInBackground(new LoadAlbumRunnable(this));

	}

	/**
	 * The first argument is the bucket id and the second the path. This only stores values, and
	 * the load happens later in onCreateView.
	 */
	public void setBucket(String s, String s1, int i, AlbumListener albumListener) {
		bucketPath = s1;
		bucketId = s;
		position = i;
		callback = albumListener;
	}

	/**
	 * A null id makes LoadAlbumRunnable look up the id from the path.
	 */
	public void setBucketWithoutId(String s, AlbumListener albumListener,int num) {
		bucketPath = s;
		bucketId = null;
		position = num;
		callback = albumListener;
	}

	/**
	 * Unlike the setters, this reloads at once.
	 */
	public void updateBucket(String s, String s1, int i, AlbumListener albumListener) {
		bucketId = s;
		position = i;
		callback = albumListener;
		bucketPath = s1;
		reloadGallery();
	}

	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (v.getId() == R.id.btn_edit) {
			if ((items == null) || (items.size() == 0) || (position >= items.size()) ||(position <0)) {
				return;
			}
			EditorActivity.start(getActivity(), items.get(position).getImagePath());
			ReportUtil.recordClick(8880502);
			params.put("相册页面点击行为", "点击编辑");
		} else if (v.getId() == R.id.btn_delete) {
			// The dialog can't be closed by an outside tap, and the deletion itself is left to
			// DeleteConfirmListener.
			Dialog dialog = DialogFactory.showMessageDialog(getActivity(), getString(R.string.confirm_delete), true, new DeleteConfirmListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else if (v.getId() == R.id.btn_share) {
			// An empty list fails position >= size for any non-negative position, so no separate
			// empty check is needed.
			if ((items == null) || (position < 0) || (position >= items.size())) {
				return;
			}
			String imagePath = items.get(position).getImagePath();
			ShareDialog.getInstance().show(getActivity(), shareListener, imagePath);
			ReportUtil.recordClick(8880503);
			params.put("相册页面点击行为", "点击分享");
		}

		// Delete and early returns leave params empty, so only successful edit and share taps send
		// the albumclicact event.
		if (params.size() > 0) {
			ReportUtil.logAnalyticsEventWithParams("albumclicact", params);
		}
	}

	@Override
	public void onGridTap(float f, float f1, RectF rectf) {
		toggleBars();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		hintText.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * For position 2 with totalCount 10 the title reads "3/10".
	 */
	@Override
	public void onPageSelected(int position) {
		this.position = position;
		if (this.totalCount > 0) {
			if ((getActivity() != null) && (getActivity() instanceof AlbumActivity)) {
				((AlbumActivity)getActivity()).setTitle((this.position + 1) + "/" + this.totalCount);
			}
		}
		// Both neighbouring pages are reset to zoom 1, so swiping back shows them unzoomed.
		TouchImageView localTouchImageView1 = (TouchImageView)this.gallery.findViewWithTag(Integer.valueOf(this.position - 1));
		if (localTouchImageView1 != null) {
			localTouchImageView1.setZoom(1.0F);
		}
		TouchImageView localTouchImageView2 = (TouchImageView)this.gallery.findViewWithTag(Integer.valueOf(this.position + 1));
		if (localTouchImageView2 != null) {
			localTouchImageView2.setZoom(1.0F);
		}
	}

	public void onStop() {
		super.onStop();
	}

	public void onSaveInstanceState(Bundle paramBundle) {
		paramBundle.putString("mBucketId", this.bucketId);
		paramBundle.putString("mBucketPath", this.bucketPath);
		paramBundle.putInt("currentPosition", this.position);
		super.onSaveInstanceState(paramBundle);
	}

	public void setCallback(AlbumListener paramAlbumListener) {
		this.callback = paramAlbumListener;
	}

	/**
	 * The share dialog gets the result first. Otherwise request 0 with result -1, which is
	 * Activity.RESULT_OK, reloads the gallery, and position is set to 0 right after the reload
	 * starts.
	 */
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if (ShareDialog.getInstance().onActivityResult(paramInt1, paramInt2, paramIntent)) {
			return;
		} else if ((paramInt1 == 0) && (paramInt2 == -1)) {
			reloadGallery();
			this.position = 0;
		} else {
			return;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GalleryFragment");
		// Logs out of the Weixin platform on every pause, and any exception from this is ignored.
		try {
			ShareManager.getPlatform(getActivity(), PlatformWeixin.class).logout();
		} catch (Exception localException) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (this.gallery != null) {
			// Resets the zoom of the child at the current item index, but only when it is a
			// TouchImageView that has a drawable.
			int num = this.gallery.getCurrentItem();
			View localView = this.gallery.getChildAt(num);
			if ((localView != null) && ((localView instanceof TouchImageView)) && (((TouchImageView)localView).getDrawable() != null)) {
				((TouchImageView)localView).resetZoom(1L);
			}
		}
	}

	public void onDestroy() {
		super.onDestroy();
		ShareDialog.getInstance().release();
	}

	/**
	 * When hidden, the info bar is put back to visible at full alpha, so it shows if the fragment
	 * appears again.
	 */
	@Override
	public void onHiddenChanged(boolean paramBoolean) {
		super.onHiddenChanged(paramBoolean);
		if (paramBoolean) {
			if (this.infoBar != null) {
				this.infoBar.setVisibility(View.VISIBLE);
				this.infoBar.setAlpha(1.0F);
				this.infoBar.invalidate();
			}
		}
	}

	/**
	 * The image loader callbacks only touch the loading indicator when the host is an
	 * AlbumActivity.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if ((getActivity() != null) && ((getActivity() instanceof AlbumActivity)))
		((AlbumActivity)getActivity()).showLoading();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		if ((getActivity() != null) && ((getActivity() instanceof AlbumActivity)))
			((AlbumActivity)getActivity()).hideLoading();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if ((getActivity() != null) && ((getActivity() instanceof AlbumActivity)))
			((AlbumActivity)getActivity()).hideLoading();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if ((getActivity() != null) && ((getActivity() instanceof AlbumActivity)))
			((AlbumActivity)getActivity()).hideLoading();
	}

}
