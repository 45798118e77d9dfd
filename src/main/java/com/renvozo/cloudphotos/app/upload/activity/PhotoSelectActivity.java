/*
 * Lets the user pick local photos and videos from device folders and queue them for upload into a
 * cloud album. On create it checks external storage, registers on the event bus and builds the
 * bars and grid. It then runs two independent loads: AlbumLoadTask lists folders in the background
 * and shows one, while loadMediaList asks the server for the target album, which comes back
 * through events tagged "PhotoSelectActivity" and fills selectedAlbum. Selection lives in the
 * media adapter's selected map keyed by media id, and MediaSelectionListener refreshes the
 * subtitle, upload button, size and select-all label from it. A round trip to preview passes the
 * list and selected ids through static fields on GalleryConstants and AppConfig.
 */
package com.renvozo.cloudphotos.app.upload.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.account.widget.dialog.AccountDialog;
import com.renvozo.cloudphotos.galleryAdapter.FolderAdapter;
import com.renvozo.cloudphotos.galleryAdapter.MediaGridAdapter;
import com.renvozo.cloudphotos.galleryAdapter.SelectionListener;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.BucketModel;
import com.renvozo.cloudphotos.bean.Capacity;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;
import android.widget.CompoundButton;
import android.content.DialogInterface;
import android.os.AsyncTask;
import com.renvozo.cloudphotos.galleryUtil.GalleryMediaQuery;
import java.util.List;

public class PhotoSelectActivity extends CpBaseActivity implements View.OnClickListener {

	// 媒体文件夹列表
	ArrayList<BucketModel> bucketModels = new ArrayList<BucketModel>();
	// 媒体文件列表
	ArrayList<MediaModel> mediaModels = new ArrayList<MediaModel>();

	// 界面控件
	TextView titleView;// 主文件夹名
	/**
	 * Shows "selected/total" through the percent format string, written by MediaSelectionListener.
	 */
	TextView subTitleView;
	TextView fileSizeView;// 文件大小显示
	CheckBox sourceCheckBox;// "原图"选择
	TextView cancelLabel;// "取消"按钮
	TextView selectAllLabel;// "全选"按钮
	Button uploadButton;// "上传"按钮
	/**
	 * Name of the target cloud album, filled only when an AlbumListEvent carries an album.
	 */
	private TextView albumNameView;
	private GridView selectGridView;// 图片列表
	ListView albumPathList;// 文件夹列表
	LinearLayout albumListLayout;// 文件夹列表外容器
	TextView emptyTextView;
	private LinearLayout emptyView;
	private ImageView emptyImageView;

	/**
	 * Owns the selected map keyed by media id, which is what upload, size totals, preview and the
	 * oversize checks all read.
	 */
	MediaGridAdapter mediaAdapter;
	FolderAdapter bucketAdapter;
	private SelectionListener selectionListener;

	/**
	 * True when every item in the grid is selected; flipped by toggleSelectAll and recomputed from
	 * the counts in MediaSelectionListener.
	 */
	boolean allSelected = false;
	/**
	 * 所选相册的ID
	 */
	private String albumId = "";
	/**
	 * Gson对象
	 */
	private Gson gson = new Gson();
	boolean isLoading2 = false;
	private AccountDialog loadingDialog2 = null;

	/**
	 * Built early but attached to the folder list only in AlbumLoadTask.onPostExecute, so folder
	 * taps do nothing until folders are loaded.
	 */
	AdapterView.OnItemClickListener albumItemClickListener;
	/**
	 * Null until the server returns an album, and reset to null when another album is picked;
	 * upload is refused while it is null.
	 */
	private Album selectedAlbum;

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setOnClickListener(this);
		Drawable moreDrawable = getResources().getDrawable(
				R.drawable.cloudphotos_more_normal_selector);
		moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(),
				moreDrawable.getIntrinsicHeight());
		// Gives the subtitle a right drawable as wide as the title's arrow, so its text is offset
		// the same way as the title text.
		Drawable transparentDrawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
		transparentDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(),
				moreDrawable.getIntrinsicHeight() / 2);
		titleView.setCompoundDrawables(null, null, moreDrawable, null);
		titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		titleView.setText(R.string.cloudphotos_DCIM_NAME);

		cancelLabel = (TextView) findViewById(R.id.action_bar_left_label);
		cancelLabel.setOnClickListener(this);
		cancelLabel.setText(R.string.cloudphotos_cancel);
		cancelLabel.setPadding(ScreenUtils.dpToPx(10f), 0, 0, 0);

		selectAllLabel = (TextView) findViewById(R.id.action_bar_right_label);
		selectAllLabel.setOnClickListener(this);
		selectAllLabel.setText(R.string.cloudphotos_btn_select_all);
		selectAllLabel.setPadding(0, 0, ScreenUtils.dpToPx(5f), 0);

		subTitleView = (TextView) findViewById(R.id.sub_title);
		subTitleView.setVisibility(View.VISIBLE);
		subTitleView.setCompoundDrawables(null, null, transparentDrawable, null);
		subTitleView.setText("");

		// This view also opens and closes the folder list through onClick.
		findViewById(R.id.temp).setOnClickListener(this);
	}

	private void initBottomBar() {
		uploadButton = (Button) findViewById(R.id.btn_upload);
		uploadButton.setOnClickListener(this);
		// Stays disabled until the selection listener reports at least one selected item.
		uploadButton.setEnabled(false);
		selectionListener = new MediaSelectionListener(this);
		albumNameView = (TextView) findViewById(R.id.album_name);
		albumNameView.setText("");
		findViewById(R.id.select_album_rlayout).setOnClickListener(this);
		sourceCheckBox = (CheckBox) findViewById(R.id.btn_source);
		// Unchecked means startUpload may compress, depending on CacheUtil.isCompressEnabled().
		sourceCheckBox.setChecked(false);

		fileSizeView = (TextView) findViewById(R.id.file_size);
		System.out.println(fileSizeView.getTextSize());
		// Taps on the surrounding layout are forwarded to the checkbox with performClick in
		// onClick.
		findViewById(R.id.check_btn_layout).setOnClickListener(this);
		sourceCheckBox
				.setOnCheckedChangeListener(new SourceCheckedChangeListener(this));
	}

	private void initMediaViews() {
		selectGridView = (GridView) findViewById(R.id.selectList);
		albumPathList = (ListView) findViewById(R.id.album_path_list);
		mediaAdapter = new MediaGridAdapter(this, mediaModels);
		// Grid starts in select mode; onActivityResult sets it again after reconciling with
		// preview.
		mediaAdapter.setSelectMode(true);
		bucketAdapter = new FolderAdapter(this, bucketModels);

		selectGridView.setAdapter(mediaAdapter);
		selectGridView
				.setOnItemClickListener(new MediaItemClickListener(this));
		selectGridView
				.setOnItemLongClickListener(new MediaItemLongClickListener(this));
		mediaAdapter.setSelectionListener(selectionListener);

		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyTextView = (TextView) findViewById(R.id.empty_text);
		emptyImageView = (ImageView) findViewById(R.id.empty_image);
		// Placeholder while folders load; AlbumLoadTask replaces it when no folder is found.
		emptyTextView.setText(R.string.cloudphotos_waiting);
		emptyView.setVisibility(View.GONE);

		selectGridView.setEmptyView(emptyView);
		albumPathList.setAdapter(bucketAdapter);
		// 获得文件夹列表所在的容器布局，以及设置监听
		albumListLayout = (LinearLayout) findViewById(R.id.llayout_list);
		albumListLayout.setVisibility(View.GONE);
		// Tapping the area around the folder list closes the list, since this id is routed to
		// toggleAlbumList in onClick.
		albumListLayout.setOnClickListener(this);

		// 增加文件夹列表的项目监听
		albumItemClickListener = new BucketItemClickListener(this);
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	final String updateFileSize() {
		ArrayList<MediaModel> models = new ArrayList<MediaModel>();
		long totalFileSize = 0;
		// Copies the selection before reading file lengths; a missing file counts as 0 bytes
		// through File.length().
		for (MediaModel m : mediaAdapter.getSelectedMap().values()) {
			models.add(m);
		}
		if (!models.isEmpty()) {
			for (MediaModel m : models) {
				totalFileSize += new File(m.getPath()).length();
			}
			// Returns null when nothing is selected, and the caller then shows an empty string.
			String fileSize = Capacity.getRealSzie(
					getApplicationContext(), totalFileSize);
			// Before the view is laid out its width is 0, so nothing fits and the loop ends on its
			// smallest size.
			int availableWidth = fileSizeView.getWidth()
					- fileSizeView.getPaddingLeft()
					- fileSizeView.getPaddingRight();

			// 逐步缩小字号，直到文字能放进可用宽度
			for (float textSize = ScreenUtils.dpToPx(14f); textSize > ScreenUtils
					.dpToPx(12f); textSize = (float) (textSize - .5)) {
				fileSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				Debug.debug("mTvFileSize two = " + fileSizeView.getTextSize()
						+ ",mTvFileSize.getPaint().measureText = "
						+ fileSizeView.getPaint().measureText(
								"(" + fileSize + ")"));
				if (fileSizeView.getPaint().measureText("(" + fileSize + ")") <= availableWidth) {
					break;
				}
			}
			String Size = "(" + fileSize.trim() + ")";
			return Size;
		}
		return null;
	}

	private String getUploadLabel(int count) {
		// Above 2000, the same number checkTaskLimit enforces, the label switches from "(count)"
		// to the upload format string.
		if (count > 2000) {

			return getString(R.string.cloudphotos_begin_upload)
					+ String.format(
							getString(R.string.cloudphotos_upload_format),
							count);
		} else {
			return getString(R.string.cloudphotos_begin_upload) + "(" + count
					+ ")";
		}
	}

	// 打开预览界面
	final void openPreview(long index) {
		// Copies the list and the selected ids as strings into static fields that the preview
		// screen reads; the reply comes back under request code 1 in onActivityResult.
		Intent intent = new Intent();
		ArrayList<MediaModel> models = new ArrayList<MediaModel>(mediaModels);
		ArrayList<String> selectedIds = new ArrayList<String>();
		for (Long id : mediaAdapter.getSelectedMap().keySet()) {
			selectedIds.add(String.valueOf(id));
		}
		GalleryConstants.mediaModels = new ArrayList<MediaModel>(models);
		AppConfig.previewSelectedIds = selectedIds;
		// The grid position arrives widened to long, so the "index" extra is a long.
		intent.putExtra("index", index);
		intent.setClass(this, PhotoPreviewActivity.class);
		startActivityForResult(intent, 1);
	}

	private void loadMediaList() {
		// Despite its name this fetches the target cloud album, not local media; the reply arrives
		// as tagged events.
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			// A digits-only id asks for that album; an empty or non-numeric id asks for the
			// default album.
			if (!TextUtils.isEmpty(albumId) && TextUtils.isDigitsOnly(albumId)) {
				AlbumRequests.fetchAlbum("PhotoSelectActivity", albumId);
			} else {
				AlbumRequests.fetchDefaultAlbum("PhotoSelectActivity");
			}
		} else {
			// Offline, loading is hidden and selectedAlbum keeps whatever value it had.
			hideLoading();
			showNetworkError();
		}

	}

	private boolean checkTaskLimit() {
		// Rejects when already-queued items plus the current selection exceed 2000; 1900 queued
		// and 150 selected gives 2050, so a toast is shown and upload stops.
		if (DBHelperUpload.getTotalReadyUploadItemCount()
				+ mediaAdapter.getSelectedMap().size() > 2000) {
			ToastUtil.show(R.string.cloudphotos_too_many_task_in_list);
			return false;
		} else {
			// Only starts an asynchronous album fetch when none is loaded, so this same tap still
			// sees selectedAlbum as null and onUploadClicked shows the load-failure toast.
			ensureAlbumLoaded();
			return true;
		}
	}

	private boolean hasOversizedVideo() {
		ArrayList<MediaModel> models = new ArrayList<MediaModel>();
		for (MediaModel mediaModel : mediaAdapter.getSelectedMap().values()) {
			models.add(mediaModel);
		}
		boolean hasVideoToBig = false;
		for (MediaModel media : models) {

			long length = new File(media.getPath()).length();
			// 视频大小上限 500MB
			if (media.getType() == 1 && length > 524288000L) {
				hasVideoToBig = true;
				break;
			}
		}
		if (hasVideoToBig) {
			// The dialog's OK removes the oversized items; returning true stops this upload
			// attempt.
			showVideoTooBigDialog();
			return true;
		}
		return false;
	}

	private void ensureAlbumLoaded() {
		if (selectedAlbum == null) {
			loadMediaList();
		}
	}

	private void toggleSelectAll() {
		// Closes an open folder list first so the grid under it is what gets selected.
		if (albumListLayout.getVisibility() == View.VISIBLE) {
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

	private void openAlbumSelector() {
		Intent intent = new Intent();
		intent.setClass(PhotoSelectActivity.this, UpAlbumActivity.class);
		// Passes the current album id under "CurrentPosition"; the picked id comes back in the
		// same extra under request code 2.
		intent.putExtra("CurrentPosition", albumId);
		startActivityForResult(intent, 2);
	}

	private void onUploadClicked() {
		// Order matters: task limit first, which may also start an album fetch, then album
		// presence, then the video size check.
		if (checkTaskLimit()) {
			if (selectedAlbum == null) {
				ToastUtil.show(R.string.cloudphotos_album_load_failure);
				return;
			}
			if (hasOversizedVideo()) {
				return;
			}
			StatisticsReporter.reportUploadPageUpload();
			startUpload();
		}
	}

	private void showVideoTooBigDialog() {
		// Cancelable, so dismissing with back closes it without calling the OK listener and the
		// selection is left untouched.
		new AlertDialogBuilder(hostContext)
				.setMessage(R.string.cloudphotos_single_video_too_big)
				.setPositiveButton(R.string.cloudphotos_ok,
						new VideoTooBigClickListener(this)).setSingleButton(true)
				.setCancelable(true).setCanceledOnTouchOutside(false).create()
				.show();
	}

	final void removeOversizedItems() {
		// Walks the selected map through its iterator so entries can be removed during the loop;
		// any selected file over the limit is dropped, whatever its type.
		Iterator<Map.Entry<Long, MediaModel>> iterator = mediaAdapter
				.getSelectedMap().entrySet().iterator();
		while (iterator.hasNext()) {
			MediaModel media = iterator.next().getValue();
			if (new File(media.getPath()).length() > 524288000L) {
				iterator.remove();
			}
		}
		mediaAdapter.notifyDataSetChanged();
	}

	final void toggleAlbumList() {
		// Hiding animates first and sets GONE in BucketListHideAnimationListener when the
		// animation ends; showing sets VISIBLE before animating so the slide-in is seen.
		if (albumListLayout.getVisibility() == View.VISIBLE) {
			// finish in the top
			Animation outAnim = AnimationUtils.loadAnimation(
					PhotoSelectActivity.this, R.anim.cloudphotos_slide_out_to_top);
			outAnim.setAnimationListener(new BucketListHideAnimationListener(this));
			albumPathList.startAnimation(outAnim);
			Drawable moreDrawable = getResources().getDrawable(
					R.drawable.cloudphotos_more_normal_selector);
			moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(),
					moreDrawable.getIntrinsicHeight());
			Drawable transparentDrawable = new ColorDrawable(Color.argb(0, 0,
					0, 0));
			transparentDrawable.setBounds(0, 0,
					moreDrawable.getIntrinsicWidth(),
					moreDrawable.getIntrinsicHeight());
			// The title arrow switches between the normal and selected drawables to match whether
			// the list is open.
			titleView.setCompoundDrawables(null, null, moreDrawable, null);
		} else {
			StatisticsReporter.reportUploadPageDropDown();
			StatisticEventLogger.logUploadAlbumDropdown();
			// Each opening starts from the top of the folder list.
			albumPathList.smoothScrollToPosition(0);
			// 下拉进入
			Animation in = AnimationUtils.loadAnimation(
					PhotoSelectActivity.this, R.anim.cloudphotos_slide_in_from_top);
			albumListLayout.setVisibility(View.VISIBLE);
			in.setAnimationListener(new BucketListShowAnimationListener(this));
			albumPathList.startAnimation(in);
			Drawable moreDrawable = getResources().getDrawable(
					R.drawable.cloudphotos_more_selected_selector);
			moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(),
					moreDrawable.getIntrinsicHeight());
			Drawable transparentDrawable = new ColorDrawable(Color.argb(0, 0,
					0, 0));
			transparentDrawable.setBounds(0, 0,
					moreDrawable.getIntrinsicWidth(),
					moreDrawable.getIntrinsicHeight());
			titleView.setCompoundDrawables(null, null, moreDrawable, null);
		}
	}

	// 开始上传
	private void startUpload() {
		ArrayList<MediaModel> models = new ArrayList<MediaModel>();
		for (MediaModel m : mediaAdapter.getSelectedMap().values()) {
			models.add(m);
		}
		ArrayList<String> files = new ArrayList<String>();
		for (MediaModel m : models) {
			files.add(m.getPath());
		}
		// Compresses only when "original" is unchecked and compression is enabled in CacheUtil;
		// the album name falls back to an empty string.
		UploadManager.uploadFiles(
				hostContext, files, !sourceCheckBox.isChecked()
						&& CacheUtil.isCompressEnabled(),
				albumId, (selectedAlbum != null && !TextUtils
						.isEmpty(selectedAlbum.getName())) ? selectedAlbum
						.getName() : "");

		// Reports success to the caller once this activity finishes.
		setResult(RESULT_OK);
	}

	private void loadAlbums() {
		// Folder listing runs in the background through the base class's executeTask.
		executeTask(new AlbumLoadTask(this), true);
	}

	final BucketModel findDcimBucket() {
		// Picks the folder whose name equals the localized DCIM title, marks its row as the skip
		// position, and falls back to the first folder without marking it; no folders gives null.
		if (!bucketModels.isEmpty()) {
			String bestPath = getString(R.string.cloudphotos_DCIM_NAME);
			for (int i = 0; i < bucketModels.size(); i++) {
				BucketModel bucketModel = bucketModels.get(i);
				if (bestPath.equals(bucketModel.getDirName())) {
					bucketAdapter
							.setSkipPosition(i);
					return bucketModel;
				}
			}
			return bucketModels.get(0);
		}
		return null;
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError();
	}

	// 根据文件夹数量调整文件夹列表的高度
	public void updateAlbumListHeight() {
		// Height is 55 dp per folder plus 10 dp, capped at 307.5 dp; at density 2 three folders
		// give 350 px and ten give 1120 px, capped near 615 px.
		int size = bucketAdapter.getCount();
		if (size > 0) {
			// White background only when there are rows to show.
			albumPathList.setBackgroundColor(0xffffffff);
		} else {
			albumPathList.setBackgroundColor(0);
		}
		int singlePadding = ScreenUtils.dpToPx(55f);
		int padding = singlePadding > 0 ? singlePadding : 0;
		int height_2 = padding * size + ScreenUtils
				.dpToPx(10f);
		int padding2 = ScreenUtils.dpToPx(307.5f);
		int height = height_2 > padding2 ? padding2
				: height_2;
		albumPathList.getLayoutParams().height = height;
		albumPathList.requestLayout();
	}

	@Override
	public void finish() {
		super.finish();
		// The slide-out animation applies to every finish, including the early one in onCreate.
		overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Expects the preview screen to return extras with RESULT_OK; the static fields
				// are cleared only when "isChange" is true.
				boolean ischange = data.getExtras().getBoolean("isChange");
				if (ischange) {//判断从预览界面返回是否没有进行改变，若是改变了，则将改变之后的值赋入
					//获得预览界面中选择的项
					ArrayList<MediaModel> mediaModelarr = new ArrayList<>(
							GalleryConstants.mediaModels);
					ArrayList<String> alneedKey = new ArrayList<>(AppConfig.previewSelectedIds);
					AppConfig.previewSelectedIds.clear();
					GalleryConstants.mediaModels.clear();

					//判断是不是在预览界面执行了取消选择命令
					LinkedHashMap<Long, MediaModel> selectedMedia = mediaAdapter
							.getSelectedMap();
					// Keeps each selected entry whose id is in the returned list, striking that id
					// off, and drops the rest; ids left over are new picks. With {5,7} selected
					// and ["7","9"] returned, 5 is dropped, 7 kept and 9 added.
					for (Iterator<Map.Entry<Long, MediaModel>> it = selectedMedia
							.entrySet().iterator(); it.hasNext();) {
						Map.Entry<Long, MediaModel> entry = it.next();
						boolean hasSelelected = false;
						long value = entry.getKey();
						for (int i = alneedKey.size() - 1; i >= 0; i--) {
							if ((alneedKey.get(i)).equals(value + "")) {
								hasSelelected = true;
								alneedKey.remove(i);
								break;
							}
						}
						//在预览界面取消选中的项从grid中去掉
						if (!hasSelelected) {
							it.remove();
						}
					}
					//判断是否执行了选中命令
					for (int i = 0; i < alneedKey.size(); i++) {
						long id = Long.valueOf(alneedKey.get(i));

						// New picks are taken from the model list the preview returned; an id
						// missing from it is skipped.
						for (MediaModel selectedItem : mediaModelarr) {
							if (id == selectedItem.getId()) {
								selectedMedia.put(id, selectedItem);
								break;
							}
						}
					}
					//刷新界面
					mediaAdapter.notifyDataSetChanged();
					mediaAdapter.setSelectMode(true);
				}

				break;
			case 2:
				String position = data.getExtras().getString("CurrentPosition");
				// An empty reply keeps the current album id, but the album is still fetched again
				// below.
				if (!TextUtils.isEmpty(position)) {
					albumId = position;
					// Clearing selectedAlbum blocks upload until the new fetch arrives.
					selectedAlbum = null;
				}
				showLoading();
				loadMediaList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the folder list before it leaves the screen.
		if (albumListLayout.getVisibility() == View.VISIBLE) {
			toggleAlbumList();
		} else {
			setResult(RESULT_CANCELED);
			StatisticsReporter.reportUploadPageCancel();
			StatisticEventLogger.logUploadCancel();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Taps the base class treats as too frequent within 500 ms are dropped, which guards
		// against double uploads and double toggles.
		if (isFrequentCall(500L))
			return;
		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			onBackPressed();
		} else if (id == R.id.action_bar_right_label) {
			toggleSelectAll();
		} else if (id == R.id.btn_upload) {
			onUploadClicked();
		} else if (id == R.id.main_title || id == R.id.temp
				|| id == R.id.llayout_list) {
			// The folder list can open only after AlbumLoadTask has filled bucketModels.
			if (bucketModels != null && !bucketModels.isEmpty()) {
				toggleAlbumList();
			}
		} else if (id == R.id.btn_start_upload) {
			// 不做处理
		} else if (id == R.id.select_album_rlayout) {
			openAlbumSelector();
		} else if (id == R.id.check_btn_layout) {
			sourceCheckBox.performClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_photo_select);
		// Uses the "album_id" extra when present, otherwise the cached default album id.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("album_id") != null) {
			albumId = getIntent().getExtras().getString(
					"album_id");
		} else {
			albumId = CacheUtil.getDefaultAlbumId();
		}

		// Checked before any view setup or event registration, so leaving early skips all of it.
		if (!isSdCardMounted()) {
			ToastUtil.show(R.string.cloudphotos_no_sdcard);
			finish();
			return;
		}
		// Registration comes before loadMediaList so its tagged replies are received.
		EventBus.getDefault().register(this);
		initTitleBar();
		initBottomBar();
		initMediaViews();
		loadAlbums();
		loadMediaList();
		StatisticsReporter.reportUploadPage();
	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests tied to this activity before unregistering from the bus.
		CloudPhotoApi.cancelRequests(this, true);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(TaskEvent event) {
		// Every handler ignores events whose tag is not this screen's.
		if (TextUtils.isEmpty(event.getTag())) {
			return;
		}
		if (!event.getTag().equals("PhotoSelectActivity")) {
			return;
		}
		// On a relogin code the album id is cleared, so the default album is fetched again; the
		// message is still shown.
		if (LoginRedirectHelper.isRelogCode((int) event.getCode())) {
			albumId = "";
			loadMediaList();
		}
		ToastUtil.show(event.getMessage());
		hideLoading();
	}

	public void onEventMainThread(AddAlbumEvent event) {
		if (TextUtils.isEmpty(event.getTag())) {
			return;
		}
		if (!event.getTag().equals("PhotoSelectActivity")) {
			return;
		}
		// Any tagged AddAlbumEvent is shown as a generic request failure.
		ToastUtil.showRequestFailed();
		hideLoading();
	}

	public void onEventMainThread(AlbumListEvent<Album> event) {
		if (TextUtils.isEmpty(event.getTag())) {
			return;
		}
		if (!event.getTag().equals("PhotoSelectActivity")) {
			return;
		}
		Album album = event.getData();
		if (album != null) {
			// Takes the server's id, which may differ from the requested one when the default
			// album was fetched.
			albumId = album.getId();
			selectedAlbum = album;
			String name = album.getName();
			albumNameView.setText(name);
		} else {
			ToastUtil.show(R.string.cloudphotos_error_server_exception);
		}
		hideLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume, since storage can be unmounted while the screen is in the
		// background.
		if (!isSdCardMounted()) {
			ToastUtil.show(R.string.cloudphotos_no_sdcard);
			finish();
		}
	}

	/**
	 * 选中的数目变化时更新标题、上传按钮、大小和全选
	 */
	static class MediaSelectionListener implements SelectionListener {
		private final PhotoSelectActivity activity;

		MediaSelectionListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelectionChanged(int selectedCount, int total) {
			// Runs on every selection change. With 3 of 3 selected, allSelected becomes true and
			// the label reads "unselect all"; with 0 items select-all is disabled.
			activity.subTitleView.setText(String.format(activity.getString(R.string.cloudphotos_percent_format),
					selectedCount, total));
			activity.uploadButton.setText(activity.getUploadLabel(selectedCount));
			activity.uploadButton.setEnabled(selectedCount > 0);
			// The size text is recomputed even while hidden, so it is current when "original" is
			// checked.
			String size = activity.updateFileSize();
			activity.fileSizeView.setText(size == null ? "" : size);
			activity.allSelected = selectedCount == total && total > 0;
			activity.selectAllLabel.setText(activity.allSelected ? R.string.cloudphotos_btn_un_select_all
					: R.string.cloudphotos_btn_select_all);
			activity.selectAllLabel.setEnabled(total > 0);
		}
	}

	/**
	 * 选"原图"时显示所选文件的大小
	 */
	static class SourceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final PhotoSelectActivity activity;

		SourceCheckedChangeListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The size is shown only while "original" is checked.
			activity.fileSizeView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			StatisticsReporter.reportUploadPageOriginImage();
			StatisticEventLogger.logUploadOriginal();
		}
	}

	/**
	 * 点一张照片选中或取消
	 */
	static class MediaItemClickListener implements AdapterView.OnItemClickListener {
		private final PhotoSelectActivity activity;

		MediaItemClickListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter toggles the item and reports the new counts to MediaSelectionListener.
			activity.mediaAdapter.toggleSelection(position);
		}
	}

	/**
	 * 长按一张照片打开预览
	 */
	static class MediaItemLongClickListener implements AdapterView.OnItemLongClickListener {
		private final PhotoSelectActivity activity;

		MediaItemLongClickListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Returning true consumes the long press so the short-click toggle does not fire as
			// well.
			activity.openPreview(position);
			return true;
		}
	}

	/**
	 * 选一个文件夹: 列出它的照片, 收起文件夹列表
	 */
	static class BucketItemClickListener implements AdapterView.OnItemClickListener {
		private final PhotoSelectActivity activity;

		BucketItemClickListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Uses the row id as the folder index and ignores ids beyond the loaded folders.
			if ((int) id < activity.bucketModels.size()) {
				activity.bucketAdapter.setSkipPosition((int) id);
				BucketModel bucket = activity.bucketModels.get((int) id);
				// Switching folders clears the selection inside showBucket.
				AlbumLoadTask.showBucket(activity, bucket);
				activity.toggleAlbumList();
			}
		}
	}

	/**
	 * 文件夹列表滑入时按文件夹数量定高度
	 */
	static class BucketListShowAnimationListener implements Animation.AnimationListener {
		private final PhotoSelectActivity activity;

		BucketListShowAnimationListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Sizing at animation start makes the list slide in at its final height.
			activity.updateAlbumListHeight();
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 文件夹列表滑出后隐藏
	 */
	static class BucketListHideAnimationListener implements Animation.AnimationListener {
		private final PhotoSelectActivity activity;

		BucketListHideAnimationListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Hidden only after the slide-out finishes, so the animation stays visible.
			activity.albumListLayout.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 视频超过上限的提示: 确定后去掉这些视频
	 */
	static class VideoTooBigClickListener implements DialogInterface.OnClickListener {
		private final PhotoSelectActivity activity;

		VideoTooBigClickListener(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Removes the items before dismissing, so the grid is refreshed when the dialog
			// closes.
			activity.removeOversizedItems();
			dialog.dismiss();
		}
	}

	/**
	 * 读出本机的照片文件夹, 先列出相机文件夹 (没有则第一个) 的照片
	 */
	static class AlbumLoadTask extends AsyncTask<Void, Void, List<BucketModel>> {
		private final PhotoSelectActivity activity;

		AlbumLoadTask(PhotoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		protected List<BucketModel> doInBackground(Void... params) {
			// Runs off the main thread; the result is delivered to onPostExecute on the main
			// thread.
			return GalleryMediaQuery.listBuckets(activity);
		}

		@Override
		protected void onPostExecute(List<BucketModel> buckets) {
			// Clears and refills the existing list that the adapter was built on, instead of
			// assigning a new one.
			activity.bucketModels.clear();
			activity.bucketModels.addAll(buckets);
			activity.bucketAdapter.notifyDataSetChanged();
			// Attached only now, so taps before folders exist have no listener.
			activity.albumPathList.setOnItemClickListener(activity.albumItemClickListener);
			BucketModel bucket = activity.findDcimBucket();
			// No folders leaves the grid empty and replaces the waiting text with "no photos".
			if (bucket == null) {
				activity.emptyTextView.setText(R.string.cloudphotos_nothing_photo);
				return;
			}
			showBucket(activity, bucket);
		}

		/** 标题显示文件夹名, 列出其中的照片 */
		static void showBucket(PhotoSelectActivity activity, BucketModel bucket) {
			// Compared ignoring case, so a "Camera" folder under DCIM also gets the localized DCIM
			// title; other folders show their own name.
			String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					.getAbsolutePath() + "/camera";
			activity.titleView.setText(bucket.getDirPath().equalsIgnoreCase(cameraPath)
					? activity.getString(R.string.cloudphotos_DCIM_NAME) : bucket.getDirName());
			activity.mediaModels.clear();
			activity.mediaModels.addAll(GalleryMediaQuery.listBucketMedia(activity, bucket.getBucketId()));
			// The selection is cleared on every folder switch, so selections never span two
			// folders.
			activity.mediaAdapter.getSelectedMap().clear();
			activity.mediaAdapter.notifyDataSetChanged();
		}
	}
}
