/*
 * Lets the user pick local photos and videos from a grid, optionally preview them, choose a cloud
 * album and queue them for upload. onCreate checks external storage, then initActionBar and
 * initViews register this activity as click listener, and onClick dispatches by view id. Selection
 * state lives in the grid adapter's selected map, keyed by media id; preview, size checks, the
 * task-count check and upload all read that map. startUpload refuses to run while currentAlbum is
 * null; loadAlbums requests album data for albumId through AlbumInfoResponseHandler. Preview and
 * album-chooser results return through onActivityResult with request codes 1 and 2.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.FolderAdapter;
import com.renvozo.cloudphotos.galleryAdapter.MediaGridAdapter;
import com.renvozo.cloudphotos.galleryAdapter.SelectionListener;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.BucketModel;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryBean.Storage;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;

public class PhotoSelectActivity extends CpBaseActivity implements
		OnClickListener {

	private GridView mediaGrid;
	ListView albumList;
	Button previewButton, uploadButton;
	private SelectionListener selectionListener;
	TextView cancelLabel, selectAllLabel, startUploadLabel, titleView,
			subTitle;
	TextView emptyText;
	private ImageView emptyImage;
	private LinearLayout emptyView;

	LinearLayout albumListContainer;
	MediaGridAdapter mediaAdapter;
	FolderAdapter albumAdapter;
	PopupWindow uploadPopup;
	Album currentAlbum;
	/**
	 * Backs the album dropdown; onClick opens the dropdown only when this list is non-empty.
	 */
	ArrayList<BucketModel> buckets = new ArrayList<BucketModel>();
	/**
	 * Handed to MediaGridAdapter at construction, so the adapter works on this same list object.
	 */
	ArrayList<MediaModel> selectedMedia = new ArrayList<MediaModel>();
	/**
	 * Mirrors the select-all label: true means the label currently offers "unselect all".
	 */
	boolean allSelected = false;
	/**
	 * Empty means loadAlbums asks for the default album; otherwise it is set from the "album_id"
	 * intent extra or from the album chooser's result.
	 */
	String albumId = "";
	Gson gson = new Gson();
	TextView albumNameView;
	CheckBox sourceCheck;
	boolean albumLoaded = false;
	Handler handler = new Handler();
	Runnable pendingTask = new BucketLoadRunner(this);

	AdapterView.OnItemClickListener albumItemClickListener;

	/**
	 * Single OK button; back dismisses the dialog but a touch outside it does not.
	 */
	private void showMessageDialog(int msgId) {
		new AlertDialogBuilder(activityContext)
				.setMessage(msgId)
				.setPositiveButton(R.string.cloudphotos_ok,
						new DismissDialogListener(this)).setSingleButton(true)
				.setCancelable(true).setCanceledOnTouchOutside(false).create().show();
	}

	/**
	 * The title gets a dropdown arrow at its right; the subtitle gets a transparent drawable as
	 * wide as that arrow and half its height, so both lines reserve the same space on the right.
	 */
	private void initActionBar() {
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setOnClickListener(this);
		Drawable drawableRight = getResources().getDrawable(
				R.drawable.cloudphotos_more_normal_selector);
		drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
				drawableRight.getIntrinsicHeight());
		Drawable transparent = new ColorDrawable(Color.argb(0, 0, 0, 0));
		transparent.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
				drawableRight.getIntrinsicHeight() / 2);
		titleView.setCompoundDrawables(null, null, drawableRight, null);
		// Wrap content keeps the arrow directly after the title text instead of at the far edge.
		titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		cancelLabel = (TextView) findViewById(R.id.action_bar_left_label);
		cancelLabel.setOnClickListener(this);
		cancelLabel.setText(R.string.cloudphotos_cancel);
		cancelLabel.setPadding(ScreenUtils.dpToPx(10.0f), 0, 0, 0);
		selectAllLabel = (TextView) findViewById(R.id.action_bar_right_label);
		selectAllLabel.setOnClickListener(this);
		selectAllLabel.setText(R.string.cloudphotos_btn_select_all);
		selectAllLabel.setPadding(0, 0, ScreenUtils.dpToPx(5.0f), 0);
		subTitle = (TextView) findViewById(R.id.sub_title);
		subTitle.setVisibility(View.VISIBLE);
		subTitle.setCompoundDrawables(null, null, transparent, null);
		// R.id.temp is handled in onClick like the title, so tapping it also toggles the album
		// dropdown.
		findViewById(R.id.temp).setOnClickListener(this);
	}

	/**
	 * Preview and upload buttons start disabled. initUploadPopup must run before loadAlbums: with
	 * no network loadAlbums calls showNetworkError, which dismisses uploadPopup and would fail on
	 * a null popup.
	 */
	private void initViews() {
		previewButton = (Button) findViewById(R.id.btn_preview);
		uploadButton = (Button) findViewById(R.id.btn_upload);
		previewButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		previewButton.setEnabled(false);
		uploadButton.setEnabled(false);
		selectionListener = new UploadProgressListener(this);
		mediaGrid = (GridView) findViewById(R.id.selectList);
		albumList = (ListView) findViewById(R.id.album_path_list);
		mediaAdapter = new MediaGridAdapter(this, selectedMedia);
		mediaAdapter.setSelectMode(true);
		albumAdapter = new FolderAdapter(this, buckets);
		mediaGrid.setAdapter(mediaAdapter);
		mediaGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		albumList.setAdapter(albumAdapter);
		albumListContainer = (LinearLayout) findViewById(R.id.llayout_list);
		albumListContainer.setVisibility(View.GONE);
		albumListContainer.setOnClickListener(this);
		albumItemClickListener = new BucketItemClickListener(this);
		mediaAdapter.setSelectionListener(selectionListener);
		titleView.setText(R.string.cloudphotos_DCIM_NAME);
		subTitle.setText("");

		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyText.setText(R.string.cloudphotos_waiting);
		emptyView.setVisibility(View.GONE);

		// The grid shows emptyView, with its "waiting" text, whenever the adapter has no items.
		mediaGrid.setEmptyView(emptyView);
		initUploadPopup();
		getWindow().getDecorView().post(new PostRunnable(this));
		loadAlbums();
	}

	/**
	 * Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as not mounted.
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * The popup is focusable and fills the screen; taps on its background go to
	 * DismissViewClickListener. sourceCheck is looked up in the activity layout, not in the
	 * popup's content view.
	 */
	private void initUploadPopup() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.cloudphotos_popwindow_upload_layout, null);
		startUploadLabel = (TextView) contentView
				.findViewById(R.id.btn_start_upload);
		albumNameView = (TextView) contentView.findViewById(R.id.album_name);
		albumNameView.setText("");
		sourceCheck = (CheckBox) findViewById(R.id.btn_source);
		sourceCheck.setChecked(false);
		sourceCheck.setOnCheckedChangeListener(new SourcePicCheckListener(this));
		startUploadLabel.setOnClickListener(this);
		albumNameView.setOnClickListener(this);
		uploadPopup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		uploadPopup.setAnimationStyle(R.style.cloudphotos_popwin_anim_style);
		contentView.setOnClickListener(new DismissViewClickListener(this));

	}

	/**
	 * Sums getSize() over the selected items and formats the total with Storage.getRealSzie. Above
	 * 524288000 the total is inserted into the source_tip string; otherwise it is appended in
	 * brackets, e.g. items of 100 and 200 give the source_pic label followed by "(" plus the
	 * formatted 300 plus ")".
	 */
	final String getSourceText() {
		ArrayList<MediaModel> medias = new ArrayList<MediaModel>();
		for (MediaModel mediaModel : mediaAdapter.getSelectedMap().values()) {
			medias.add(mediaModel);
		}
		long size = 0;
		for (MediaModel mediaModel : medias) {
			size += mediaModel.getSize();
		}
		String sizeStr = Storage.getRealSzie(getApplicationContext(), size);
		if (size > 524288000) {
			sizeStr = String.format(getString(R.string.cloudphotos_source_tip),
					sizeStr);
		} else {
			sizeStr = getString(R.string.cloudphotos_source_pic) + "(" + sizeStr
					+ ")";
		}
		return sizeStr;
	}

	/**
	 * Both requests deliver their response to the same AlbumInfoResponseHandler; which one is used
	 * depends only on whether albumId is empty.
	 */
	final void loadAlbums() {
		AlbumInfoResponseHandler handler = new AlbumInfoResponseHandler(
				this);
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			if (TextUtils.isEmpty(albumId)) {
				CloudPhotoApi.getDefaultAlbum(this, handler);
			} else {
				CloudPhotoApi.getAlbumDetail(this, albumId, handler);
			}
		} else {
			showNetworkError();
			showNetworkError();
		}
	}

	/**
	 * Items already waiting in the upload database plus the current selection may total at most
	 * 2000. Example: 1900 waiting plus 150 selected is 2050, so a toast is shown and the popup
	 * stays closed; 1900 plus 100 equals 2000 and passes, as the test is strict.
	 */
	private void checkTaskCount() {
		int readyTotalCount = DBHelperUpload.getTotalReadyUploadItemCount();
		int selectCount = mediaAdapter.getSelectedMap().size();
		int maxTaskCount = 2000;
		if ((readyTotalCount + selectCount) > maxTaskCount) {
			//To many task, can't upload
			ToastUtil.show(R.string.cloudphotos_too_many_task_in_list);
			return;
		} else {
			showUploadPopup();
		}
	}
	/**
	 * Returns true when a dialog was shown and the upload must not start now. Checks run in order:
	 * any single video over 209715200, then the total of all items over 524288000, then the video
	 * total over 52428800. The loop stops at the first oversized video, which leaves the totals
	 * partial, but that branch is tested first so they are never used.
	 */
	private boolean checkUploadSizeLimits() {
		ArrayList<MediaModel> medias = new ArrayList<MediaModel>();
		for (MediaModel mediaModel : mediaAdapter.getSelectedMap().values()) {
			medias.add(mediaModel);
		}
		boolean hasSingleVideoTooBig = false;
		long allVideoSize = 0;
		long allSelectedMeidiaSize = 0;
		for (MediaModel mediaModel : medias) {
			long currentPicSize = mediaModel.getSize();
			allSelectedMeidiaSize += currentPicSize;
			// type 1 is a video
			if (mediaModel.getType() == 1) {
				allVideoSize += currentPicSize;
				if (currentPicSize > 209715200L) {
					hasSingleVideoTooBig = true;
					break;
				}
			}
		}
		if (hasSingleVideoTooBig) {
			showSingleVideoTooBigDialog();
			return true;
		} else if (allSelectedMeidiaSize > 524288000L) {
			showMessageDialog(R.string.cloudphotos_video_too_big_cant_up);
			return true;
		} else if (allVideoSize > 52428800L) {
			// Unlike the two earlier limits, this one lets the user go on through the positive
			// button, handled by SelectAllDoneListener.
			new AlertDialogBuilder(this)
					.setCancelable(true)
					.setCanceledOnTouchOutside(false)
					.setMessage(getString(R.string.cloudphotos_video_too_big))
					.setNegativeButton(R.string.cloudphotos_cancel,
							new SelectCancelListener(this))
					.setPositiveButton(R.string.cloudphotos_continue_upload,
							new SelectAllDoneListener(this)).create().show();
			return true;
		}
		return false;
	}

	/**
	 * If no album has loaded yet, the request is repeated so the popup can still get one.
	 */
	private void showUploadPopup() {
		uploadPopup.showAtLocation((View) findViewById(R.id.main_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		if (currentAlbum == null) {
			loadAlbums();
		}
	}

	/**
	 * The dropdown is closed first so it does not stay over the grid while every item changes
	 * state.
	 */
	private void toggleSelectAll() {
		if (albumListContainer.getVisibility() == View.VISIBLE) {
			toggleAlbumList();
		}
		if (allSelected) {
			selectAllLabel.setText(R.string.cloudphotos_btn_select_all);
			allSelected = false;
			StatisticsReporter.reportUploadPageUnselectAll();
			StatisticEventLogger.logUploadDeselectAll();
		} else {
			selectAllLabel.setText(R.string.cloudphotos_btn_un_select_all);
			allSelected = true;
			StatisticsReporter.reportUploadPageSelectAll();
			StatisticEventLogger.logUploadSelectAll();
		}
		mediaAdapter.selectAll(allSelected);
	}

	/**
	 * Passes the current albumId under "CurrentPosition"; onActivityResult reads the same key back
	 * for request code 2.
	 */
	private void openAlbumChooser() {
		Intent intent = new Intent();
		intent.setClass(this, UpAlbumActivity.class);
		intent.putExtra("CurrentPosition", albumId);
		startActivityForResult(intent, 2);
	}

	/**
	 * Request code 1 is matched in onActivityResult.
	 */
	private void openPreview() {
		Intent intent = new Intent();
		ArrayList<MediaModel> paths = new ArrayList<MediaModel>();
		for (MediaModel mediaModel : mediaAdapter.getSelectedMap().values()) {
			paths.add(mediaModel);
		}
		// Large lists go through a static holder instead of the intent
		if (paths.size() > 500) {
			GalleryConstants.mediaModels = new ArrayList<MediaModel>(paths);
		} else {
			intent.putExtra("list", paths);
		}
		intent.setClass(this, PhotoPreviewActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * With no album the popup closes with a toast; otherwise doUpload runs only if
	 * checkUploadSizeLimits showed no dialog.
	 */
	private void startUpload() {
		if (currentAlbum == null) {
			ToastUtil.show(R.string.cloudphotos_album_load_failure);
			uploadPopup.dismiss();
		} else if(!checkUploadSizeLimits()){
			doUpload();
		}
	}
	private void showSingleVideoTooBigDialog() {
		new AlertDialogBuilder(activityContext)
				.setMessage(R.string.cloudphotos_single_video_too_big)
				.setPositiveButton(R.string.cloudphotos_ok,
						new SelectDismissListener(this)).setSingleButton(true)
				.setCancelable(true).setCanceledOnTouchOutside(false).create().show();
	}

	/**
	 * Drops every selected entry whose size exceeds 209715200, the same per-item limit as the
	 * single-video check but applied to all media types. Removal goes through the iterator because
	 * removing from the map while looping over it directly would throw
	 * ConcurrentModificationException.
	 */
	final void removeLargeItems() {
		Iterator<Map.Entry<Long, MediaModel>> ite = mediaAdapter
				.getSelectedMap().entrySet().iterator();
		while (ite.hasNext()) {
			if (ite.next().getValue().getSize() > 209715200L) {
				ite.remove();
			}
		}
		mediaAdapter.notifyDataSetChanged();
	}

	/**
	 * When open, starts the slide-out animation with HideViewAnimationListener and restores the
	 * normal arrow; the container's visibility is not changed here. When closed, the container is
	 * made visible before the slide-in starts so the animation can be seen, and the list is
	 * scrolled back to its first album.
	 */
	final void toggleAlbumList() {
		if (albumListContainer.getVisibility() == View.VISIBLE) {
			Animation hideAnimation = AnimationUtils.loadAnimation(this,
					R.anim.cloudphotos_slide_out_to_top);
			hideAnimation.setAnimationListener(new HideViewAnimationListener(
					this));
			albumList.startAnimation(hideAnimation);
			Drawable drawableRight = getResources().getDrawable(
					R.drawable.cloudphotos_more_normal_selector);
			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
					drawableRight.getIntrinsicHeight());
			Drawable transparent = new ColorDrawable(Color.argb(0, 0, 0, 0));
			transparent.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
					drawableRight.getIntrinsicHeight());
			titleView.setCompoundDrawables(null, null, drawableRight, null);
		} else {
			StatisticsReporter.reportUploadPageDropDown();
			StatisticEventLogger.logUploadAlbumDropdown();
			albumList.smoothScrollToPosition(0);
			Animation showAnimation = AnimationUtils.loadAnimation(this,
					R.anim.cloudphotos_slide_in_from_top);
			albumListContainer.setVisibility(View.VISIBLE);
			showAnimation
					.setAnimationListener(new AnimationRestartListener(this));
			albumList.startAnimation(showAnimation);
			Drawable drawableRight = getResources().getDrawable(
					R.drawable.cloudphotos_more_selected_selector);
			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
					drawableRight.getIntrinsicHeight());
			Drawable transparent = new ColorDrawable(Color.argb(0, 0, 0, 0));
			transparent.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
					drawableRight.getIntrinsicHeight());
			titleView.setCompoundDrawables(null, null, drawableRight, null);
		}
	}

	/**
	 * Compression is requested only when the original-image checkbox is unchecked and CacheUtil
	 * has compression enabled. The album name falls back to an empty string when there is no album
	 * or it has no name. The result is set to OK but the activity is not finished here.
	 */
	final void doUpload() {
		ArrayList<MediaModel> selectMedia = new ArrayList<MediaModel>();
		for (MediaModel mediaModel : mediaAdapter.getSelectedMap().values()) {
			selectMedia.add(mediaModel);
		}

		ArrayList<String> paths = new ArrayList<String>();
		for (MediaModel mediaModel : selectMedia) {
			paths.add(mediaModel.getPath());
		}

		UploadManager.uploadFiles(activityContext, paths,
				!(sourceCheck.isChecked()) && CacheUtil.isCompressEnabled(), albumId,
				(currentAlbum != null && !TextUtils.isEmpty(currentAlbum
						.getName())) ? currentAlbum.getName() : "");
		setResult(RESULT_OK);

	}

	/**
	 * Height is 10dp of padding plus 55dp per album, capped at 307.5dp. Example: 3 albums give 10
	 * + 165 = 175dp; 6 albums give 340dp, which is capped at 307.5dp. The background is white only
	 * when there is at least one album.
	 */
	public void adjustAlbumListHeight() {
		int size = albumAdapter.getCount();
		if (size > 0) {
			albumList.setBackgroundColor(Color.WHITE);
		} else {
			albumList.setBackgroundColor(Color.TRANSPARENT);
		}
		ViewGroup.LayoutParams layoutParams = albumList.getLayoutParams();
		int itemHeight = ScreenUtils.dpToPx(55.0f);
		itemHeight = itemHeight > 0 ? itemHeight : 0;
		int maxHeight = ScreenUtils.dpToPx(307.5f);
		int height = ScreenUtils.dpToPx(10.0f) + itemHeight * size;
		layoutParams.height = height > maxHeight ? maxHeight : height;
		albumList.requestLayout();
	}

	@Override
	public void finish() {
		super.finish();
		// Plays a slide-down exit animation instead of the default transition.
		overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError(); 
		// A network error also closes the upload popup, since it cannot get an album without a
		// connection.
		uploadPopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled preview or chooser, leaves the
		// selection and album unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Keeps only selected entries whose id appears in the list returned by the preview.
			// Example: selected ids 5, 7 and 9 with a returned list of 5 and 9 removes 7.
			case 1:
				boolean isChanged = data.getExtras().getBoolean("isChange");
				if (isChanged) {
					ArrayList<MediaModel> chosenMedia = data.getExtras()
							.getParcelableArrayList("list");
					if (chosenMedia == null) {
						chosenMedia = new ArrayList<MediaModel>(
								GalleryConstants.mediaModels);
					}
					// Drop selections that were removed in the preview
					Iterator<Map.Entry<Long, MediaModel>> ite = mediaAdapter
							.getSelectedMap().entrySet().iterator();
					while (ite.hasNext()) {
						long id = ite.next().getKey();
						boolean found = false;
						for (MediaModel item : chosenMedia) {
							if (item.getId() == id) {
								found = true;
								break;
							}
						}
						if (!found) {
							ite.remove();
						}
					}
					mediaAdapter.notifyDataSetChanged();
					mediaAdapter.setSelectMode(true);
				}
				break;
			// A new album id clears currentAlbum, so startUpload waits for the fresh album data
			// that loadAlbums requests while the popup is shown again.
			case 2:
				String position = data.getExtras().getString("CurrentPosition");
				if (!TextUtils.isEmpty(position)) {
					albumId = position;
					currentAlbum = null;
				}
				showLoadingDialog();
				uploadPopup.showAtLocation((View) findViewById(R.id.main_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				loadAlbums();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the album dropdown first and leaves the activity only on a second press.
		if (albumListContainer.getVisibility() == View.VISIBLE) {
			toggleAlbumList();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// Taps arriving within 500 ms of the previous one are ignored, so a double tap cannot
		// start two previews or uploads.
		if (isRapidRepeat(500L)) {
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.action_bar_left_label) {
			setResult(RESULT_CANCELED);
			finish();
			StatisticsReporter.reportUploadPageCancel();
			StatisticEventLogger.logUploadCancel();
		} else if (viewId == R.id.action_bar_right_label) {
			toggleSelectAll();
		} else if (viewId == R.id.btn_preview) {
			openPreview();
			StatisticsReporter.reportUploadPagePreview();
			StatisticEventLogger.logUploadPreview();
		} else if (viewId == R.id.btn_upload) {
			checkTaskCount();
			StatisticsReporter.reportUploadPageUpload();
			StatisticEventLogger.logUploadStart();
		} else if (viewId == R.id.main_title || viewId == R.id.temp
				|| viewId == R.id.llayout_list) {
			// The dropdown opens only when there are albums to show.
			if (buckets != null && !buckets.isEmpty()) {
				toggleAlbumList();
			}
		} else if (viewId == R.id.btn_start_upload) {
			startUpload();
		} else if (viewId == R.id.album_name) {
			openAlbumChooser();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_photo_select);
		// Without an "album_id" extra, albumId stays empty and the default album is requested.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("album_id") != null) {
			albumId = getIntent().getExtras().getString("album_id");
		}
		// With storage unmounted the activity finishes before any view is initialised.
		if (!isSdCardMounted()) {
			ToastUtil.show(R.string.cloudphotos_no_sdcard);
			finish();
		} else {
			initActionBar();
			initViews();
			StatisticsReporter.reportUploadPage();
		}

	}

	@Override
	protected void onDestroy() {
		if (uploadPopup != null) {
			// Dismissing the popup here keeps its window from outliving the activity.
			uploadPopup.dismiss();
		}
		CloudPhotoApi.setDebugEnabled(this, true); 
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Storage is checked again on resume because it can be unmounted while the activity is in
		// the background.
		if (!isSdCardMounted()) {
			ToastUtil.show(R.string.cloudphotos_no_sdcard);
			finish();
		} else {
			getWindow().getDecorView().post(new DeferredPostRunnable(this));
		}
	}

}
