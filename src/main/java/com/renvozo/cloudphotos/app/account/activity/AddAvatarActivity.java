/*
 * Lets the user pick a new avatar, either from the album or by taking a photo, and returns the
 * cropped image's path to the caller. The activity is transparent and shows its two-item sheet at
 * once. The album result (request 102) or camera result (request 100) is turned into a file path
 * and passed to PhotoCropActivity (request 101). From there the crop result either triggers a
 * retake or is returned as "save_path" with RESULT_OK. Any non-OK result, or a LoginEvent carrying
 * a user, finishes the activity.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.activity.PhotoCropActivity;
import com.renvozo.account.util.StoragePaths;
import com.renvozo.account.widget.dialog.ItemListDialog;
import com.renvozo.account.widget.dialog.ItemListDialogBuilder;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StorageUtil;
import unnamed.MediaPathUtil;
import de.greenrobot.event.EventBus;

public class AddAvatarActivity extends CpBaseActivity {
	private static final String TAG = AddAvatarActivity.class.getName();

	private ItemListDialog avatarDialog;
	private String[] itemNames;
	/**
	 * Path of the file the camera is asked to write; set before the camera launches and read when
	 * request 100 returns.
	 */
	private String capturePath;
	/**
	 * True whenever the launching intent has a "from" extra, whatever its value.
	 */
	boolean fromLogin;

	/**
	 * Launches the cropper only when external storage is mounted and the path names an existing
	 * file, passing along the caller's EXTRA_FROM_USER_INFO flag. It returns false otherwise so
	 * callers can report the failure.
	 */
	private boolean startCrop(final String path, final boolean originalByCamera) {
		if (StorageUtil.isExternalStorageMounted() && !TextUtils.isEmpty(path)
				&& new File(path).exists()) {
			final Intent intent = new Intent(this, PhotoCropActivity.class);
			intent.putExtra("EXTRA_FROM_USER_INFO", getIntent()
					.getBooleanExtra("EXTRA_FROM_USER_INFO",
							false));
			intent.putExtra("EXTRA_FROM_CAREMA",
					originalByCamera);
			intent.putExtra("ori_path", path);
			startActivityForResult(intent, 101);
			return true;
		}

		return false;
	}

	private void initListeners() {
		findViewById(R.id.rootView).setOnClickListener(new RootViewClickListener(this));
	}

	/**
	 * Index 0 is the album entry and index 1 the camera entry; the item listener receives this
	 * activity to act on the chosen position.
	 */
	private void initDialog() {
		itemNames = new String[2];
		itemNames[0] = getString(R.string.cloudphotos_select_from_album);
		itemNames[1] = getString(R.string.cloudphotos_take_photo);
		avatarDialog = new ItemListDialogBuilder(this).setItems(itemNames)
				.setCancelButton(R.string.cloudphotos_cancel, new AvatarCancelButtonListener(this))
				.setOnItemClickListener(new AvatarItemClickListener(this))
				.setOnCancelListener(new AvatarSheetCancelListener(this)).create();
	}

	/**
	 * Names the output file from the current time in yyyyMMddHHmmss form plus ".avatar" inside the
	 * cache directory, creating the directory first if needed.
	 */
	final void captureFromCamera() {
		final String sdcardState = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			final String dirName = StoragePaths.getCacheDirectory(this) + "/";
			File dir = new File(dirName);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			final String format = "yyyyMMddHHmmss";
			final String path = new SimpleDateFormat(format).format(new Date())
					+ ".avatar";
			final Uri uri = Uri.fromFile(new File(dirName, path));
			capturePath = dirName + path;

			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 100);
		} else {
			ToastUtil.show(R.string.cloudphotos_sdcard_inavailabel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result from any request, including the cropper, closes the
		// activity with a slide-down animation.
		switch (resultCode) {
		case RESULT_OK:
			break;
		default:
			finish();
			overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
			return;
		}

		switch (requestCode) {
		case 102:
			if (data != null) {
				// First tries to resolve the returned URI to a file path; if that yields nothing,
				// it tries the raw URI path, then the media-store lookup below.
				String albumPath = MediaPathUtil.getPath(this, data.getData());

				if (!TextUtils.isEmpty(albumPath)) {
					if (!startCrop(albumPath, false)) {
						ToastUtil.showText(getString(R.string.cloudphotos_picture_read_fail));
						finish();
						overridePendingTransition(0,
								R.anim.cloudphotos_slide_out_to_bottom);
					}
				} else {
					Uri selectedImage = data.getData();

					if (selectedImage != null) {
						System.gc();

						if (!startCrop(selectedImage.getPath(), false)) {
							if (Build.VERSION.SDK_INT >= 19
									&& DocumentsContract.isDocumentUri(this, selectedImage)
									&& DocumentsContract.getDocumentId(selectedImage).contains(":")) {
								String filePath;
								// A document id such as "image:42" splits to "42", which is used
								// as the media _ID in the query for the file path.
								String document_id = DocumentsContract.getDocumentId(
										data.getData()).split(":", -1)[1];
								String[] projection = { MediaStore.Images.Media.DATA };
								Cursor cursor = getContentResolver().query(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										projection,
										MediaStore.Images.Media._ID + "=?",
										new String[] { document_id }, null);
								int columnIndex = cursor
										.getColumnIndex(projection[0]);
								if (cursor.moveToFirst()) {
									filePath = cursor.getString(columnIndex);
									if (!startCrop(filePath, false)) {
										ToastUtil
												.showText(getString(R.string.cloudphotos_picture_read_fail));
										finish();
										overridePendingTransition(
												0,
												R.anim.cloudphotos_slide_out_to_bottom);
									}
								}
								cursor.close();
							} else {
								ToastUtil
										.showText(getString(R.string.cloudphotos_picture_read_fail));
								finish();
								overridePendingTransition(0,
										R.anim.cloudphotos_slide_out_to_bottom);
							}
						}
					}
				}
			}

			break;
		case 100:
			// 相机回调
			startCrop(capturePath, true);
			break;
		case 101:
			// The crop screen can ask for a retake through "extra_remake", which reopens the
			// camera instead of returning.
			boolean remake = data.getBooleanExtra(
					"extra_remake", false);
			if (remake) {
				captureFromCamera();
			} else {
				Intent retData = new Intent();
				retData.putExtra("save_path",
						data.getStringExtra("save_path"));
				setResult(RESULT_OK, retData);
				finish();
				overridePendingTransition(0,
						R.anim.cloudphotos_slide_out_to_bottom);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_transparent);
		if (getIntent().hasExtra("from")) {
			fromLogin = true;
		} else {
			fromLogin = false;
		}
		initDialog();
		// The sheet appears immediately because the activity itself has no visible content.
		avatarDialog.show();
		EventBus.getDefault().register(this);
		initListeners();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Closes the picker when a login completes with a user.
	 */
	public void onEvent(LoginEvent event) {
		if (event != null) {
			User user = event.getUser();
			if (user != null) {
				finish();
			}
		}
	}

}
