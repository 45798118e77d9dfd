/*
 * Lets the user pick a feedback picture from the album or take one with the camera, then hands the
 * file to FeedbackPictureSendActivity and relays that screen's result back to the caller. A dialog
 * built in onCreate offers the two sources, and PictureSourceSelectListener is given the activity.
 * Results use request code 100 for the camera, 102 for the album and 103 for the send screen. A
 * non-OK result finishes this screen without setting a result.
 */
package com.renvozo.template.feedback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;

import java.io.File;

import unnamed.AlertBuilder;
import unnamed.CancelDialogListener;
import unnamed.MediaPathUtil;
import unnamed.PictureSourceSelectListener;
import unnamed.StoragePaths;
import unnamed.StorageUtil;
import unnamed.FeedbackStringResourceIds;
import unnamed.AppToastUtil;

public class FeedbackPictureSelectActivity extends BaseFragmentActivity {
	private final String TAG = FeedbackPictureSelectActivity.class.getSimpleName();

	/**
	 * Camera output file under the external root; checkAndOpenPicture overwrites it with whichever
	 * path it opens.
	 */
	private String cameraPhotoPath = StoragePaths.externalRootPath + "cameraPhoto.feedback";

	private String[] dialogItems;
	private AlertDialog pictureDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showPictureDialog();
		// The dialog cannot be cancelled by back or outside touch, so only an item or Cancel
		// closes it.
		pictureDialog.show();
	}

	private void showPictureDialog() {
		dialogItems = new String[2];
		dialogItems[0] = getString(FeedbackStringResourceIds.feedback_select_from_album);
		dialogItems[1] = getString(FeedbackStringResourceIds.feedback_take_photo);
		pictureDialog = new AlertBuilder(this)
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setItems(dialogItems)
				.setNegativeButton(FeedbackStringResourceIds.feedback_cancel, new CancelDialogListener(this))
				.setOnItemClickListener(new PictureSourceSelectListener(this))
				.create();
	}

	// 从相册选择
	@SuppressWarnings("deprecation")
	public void selectFromAlbum() {
		try {
			Intent intentGetPicture = new Intent();
			intentGetPicture.setType("image/*");
			intentGetPicture.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentGetPicture, 102);
		} catch (Exception e) {
			Debug.debugWithTag(TAG, "feedback " + "selectFromAlbum error :" + e);
			finish();
		}
	}

	// 从相机选择
	@SuppressWarnings("deprecation")
	public void selectFromCamera() {
		try {
			// Without mounted external storage the camera is not started and the screen closes,
			// because the photo would be written under the external root.
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
				startActivityForResult(intent, 100);
			} else {
				finish();
			}
		} catch (Exception e) {
			Debug.debugWithTag(TAG, "feedback " + "selectFromCamera error :" + e);
			finish();
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(19)
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This covers every request code, including a cancelled send screen.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
		// 拍照
		case 100:
			checkAndOpenPicture(cameraPhotoPath, "photo_from_camera");
			break;
		// 相册
		case 102:
			if (data != null) {
				// Album results try three ways to find a file: MediaPathUtil's path, then the
				// URI's raw path, then, on KitKat and later, a document id looked up in
				// MediaStore.
				String path = MediaPathUtil.getPath(this, data.getData());
				if (!TextUtils.isEmpty(path)) {
					if (!checkAndOpenPicture(path, "photo_from_album")) {
						AppToastUtil.showToast(getString(FeedbackStringResourceIds.feedback_picture_read_fail));
						finish();
					}
				} else {
					Uri inUri = data.getData();
					if (inUri != null) {
						System.gc();
						if (!checkAndOpenPicture(inUri.getPath(), "photo_from_album")) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, data.getData())) {
								String wholeID = DocumentsContract.getDocumentId(data.getData());
								// The part after the first colon is used as the MediaStore _ID, so
								// a document id like image:123 looks up 123.
								String id = wholeID.substring(wholeID.indexOf(':') + 1);
								String[] column = { MediaStore.Images.Media.DATA };
								String sel = MediaStore.Images.Media._ID + "=?";
								Cursor cursor = getContentResolver().
										query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												column,
												sel,
												new String[] { id }, null);
								int columnIndex = cursor.getColumnIndex(column[0]);
								if (cursor.moveToFirst()) {
									String realPath = cursor.getString(columnIndex);
									if (!checkAndOpenPicture(realPath, "photo_from_album")) {
										AppToastUtil.showToast(getString(FeedbackStringResourceIds.feedback_picture_read_fail));
										finish();
									}
								}
								cursor.close();
							} else {
								AppToastUtil.showToast(getString(FeedbackStringResourceIds.feedback_picture_read_fail));
								finish();
							}
						}
					}
				}
			}
			break;
		// 发送后回来
		case 103:
			if (data != null) {
				// The send screen can ask for another album pick; otherwise its data is passed
				// back to the caller unchanged.
				if (data.getBooleanExtra("need_to_reselect_from_album", false)) {
					selectFromAlbum();
				} else {
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据图片路径进入发送页面
	 * 
	 * @param picPath
	 *            图片本地全路径
	 * @param fromWho
	 *            图片来源
	 * @return 是否进入了发送页面
	 */
	private boolean checkAndOpenPicture(String picPath, String fromWho) {
		// Opens the send screen only when external storage is mounted and the file exists. It
		// returns false otherwise, so callers can try another source or show the read-fail toast.
		boolean result = false;
		if (StorageUtil.isExternalStorageMounted() && !TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
			result = true;
			this.cameraPhotoPath = picPath;
			Intent intent = new Intent(this, FeedbackPictureSendActivity.class);
			intent.putExtra("ori_path", picPath);
			intent.putExtra("photo_from", fromWho);
			startActivityForResult(intent, 103);
		}
		return result;
	}

}
