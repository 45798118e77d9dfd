/*
 * Lets the user pick an avatar image and hands it to PhotoCropActivity for cropping before
 * returning the saved path. onCreate shows a two-item source dialog. A camera capture runs as
 * request 100 and writes to a file whose path is kept in imagePath, and a picked image comes back
 * as request 102. Either one goes through startCrop, which starts the crop screen as request 101,
 * and the crop result either restarts the camera or passes its save_path back to the caller with
 * RESULT_OK. Between onCreate and onDestroy the activity listens on the EventBus and closes itself
 * after a login.
 */
package com.renvozo.account.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.util.StoragePaths;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MediaPathUtil;
import unnamed.StorageUtil;
import de.greenrobot.event.EventBus;

public class AddAvatarActivity extends CpBaseActivity {
	private String[] items;
	private com.renvozo.account.widget.dialog.ItemListDialog dialog;

	/**
	 * Camera output path, set by takePhoto before request 100 starts and read back when that
	 * result arrives; a picked image never overwrites it.
	 */
	private String imagePath;
	private static final String TAG = AddAvatarActivity.class.getName();
	boolean hasFromExtra;
	/**
	 * 设置根布局的点击监听
	 */
	private void setRootViewClickListener() {
		this.findViewById(R.id.rootView).setOnClickListener(new AddAvatarCloseListener(this));
	}

	/**
	 * Starts the crop screen only when external storage is mounted, path is non-empty and the file
	 * exists, and returns whether it did so. On false nothing is launched, and the caller chooses
	 * whether to toast and finish. The caller's EXTRA_FROM_USER_INFO flag is passed through
	 * unchanged.
	 */
	private boolean startCrop(String path, boolean isFromCamera) {
		boolean isSuccess = false;
		if (StorageUtil.isExternalStorageMounted() && !TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				Intent i_start_crop = new Intent(AddAvatarActivity.this, PhotoCropActivity.class);
				i_start_crop.putExtra("EXTRA_FROM_USER_INFO",
						getIntent().getBooleanExtra("EXTRA_FROM_USER_INFO", false));
				i_start_crop.putExtra("EXTRA_FROM_CAREMA", isFromCamera);
				i_start_crop.putExtra("ori_path", path);
				startActivityForResult(i_start_crop, 101);
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * 初始化选择头像来源的对话框
	 */
	private void initDialog() {
		items = new String[2];
		items[0] = getString(R.string.cloudphotos_select_from_album);
		items[1] = getString(R.string.cloudphotos_take_photo);

		dialog = new com.renvozo.account.widget.dialog.ItemListDialogBuilder(this).setItems(items)
				.setCancelButton(R.string.cloudphotos_cancel, new AddAvatarDialogCancelListener(this))
				.setOnItemClickListener(new AddAvatarChoiceListener(this))
				.setOnCancelListener(new AddAvatarCancelListener(this)).create();
	}

	final void takePhoto() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 设定相机拍照时照片文件的路径
			final String keepPhotoDir = StoragePaths.getCacheDirectory(AddAvatarActivity.this) + "/";
			File photoDir = new File(keepPhotoDir);
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}

			String dataStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = dataStr + ".avatar";
			Uri fileUri = Uri.fromFile(new File(keepPhotoDir, fileName));
			imagePath = keepPhotoDir + fileName;
			Intent intent0 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent0.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(intent0, 100);
		} else {
			ToastUtil.show(R.string.cloudphotos_sdcard_inavailabel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled or failed result, whether from the camera, the picker or the crop screen,
		// closes this screen with the slide-out animation instead of going on.
		if (resultCode != RESULT_OK) {
			finish();
			overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
			return;
		}
		switch (requestCode) {
		case 100:
			startCrop(imagePath, true);
			break;
		case 102:
			if (data != null) {
				String imagePath = MediaPathUtil.getPath(this, data.getData());
				if (TextUtils.isEmpty(imagePath)) {
					Uri uri = data.getData();
					if (uri != null) {
						System.gc();
						if (!startCrop(uri.getPath(), false)) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
									&& DocumentsContract.isDocumentUri(this, data.getData())) {
								String wholeID = DocumentsContract.getDocumentId(data.getData());
								// Everything after the first colon is taken as the image row id,
								// so a document id of image:42 gives 42; with no colon, indexOf
								// returns -1 and the whole id is used.
								String id = wholeID.substring(wholeID.indexOf(':') + 1);
								String[] column = { MediaStore.Images.Media.DATA };
								String sel = MediaStore.Images.Media._ID + "=?";
								Cursor cursor = this.getContentResolver().query(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										column,
										sel,
										new String[] { id }, null);
								int columnIndex = cursor.getColumnIndex(column[0]);
								if (cursor.moveToFirst()) {
									if (!startCrop(cursor.getString(columnIndex), false)) {
										ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
										finish();
										overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
									}
								}
								cursor.close();
							} else {
								ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
								finish();
								overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
							}
						}
					}
				} else {
					if (!startCrop(imagePath, false)) {
						ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
						finish();
						overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
					}
				}
			}
			break;
		case 101:
			// When the crop screen sets extra_remake, the camera starts again with a new file and
			// this screen stays open; otherwise the crop screen's save_path is passed back to the
			// caller.
			boolean hasReset = data.getBooleanExtra("extra_remake", false);
			if (hasReset) {
				takePhoto();
			} else {
				Intent intent = new Intent();
				intent.putExtra("save_path", data.getStringExtra("save_path"));
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloudphotos_activity_transparent);

		hasFromExtra = getIntent().hasExtra("from");

		initDialog();
		dialog.show();
		// 注册事件订阅
		EventBus.getDefault().register(this);

		setRootViewClickListener();
	}

	// 注销事件订阅
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 登录成功后关闭当前页面
	 * 
	 * @param event
	 */
	public void onEvent(LoginEvent event) {
		if (event != null && event.getUser() != null) {
			finish();
		}
	}
}
