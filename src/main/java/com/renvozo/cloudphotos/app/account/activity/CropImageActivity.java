/*
 * Loads an image from the path in the intent, scales it to the screen and rotates it upright from
 * its EXIF orientation. It then lets the user drag and pinch it in a CropImageView and returns the
 * cropped result. onCreate calls initData, which reads outputSize, save_path and ori_path,
 * registers for LoginEvent and starts an AsyncTask whose onPostExecute calls showImage.
 * onTouchEvent feeds drag and two-finger zoom gestures to the crop view, tracked by touchState.
 * Select crops to outputSize, writes a JPEG and returns the paths with RESULT_OK; cancel or a crop
 * error returns RESULT_CANCELED.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.util.StoragePaths;
import com.renvozo.account.widget.CropImageView;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapSaver;
import unnamed.DeviceInfo;
import de.greenrobot.event.EventBus;
import unnamed.FileUtils;

public class CropImageActivity extends CpBaseActivity implements View.OnClickListener {
	private CropImageView cropView;
	private int outputSize;
	/**
	 * 10 after the first finger goes down (drag), 11 after a second pointer goes down (zoom), and
	 * 0 once a zoom ends.
	 */
	private int touchState;
	private String oriPath = null; // 原始路径
	/**
	 * Returned unchanged as compressed_path in the result intent.
	 */
	String compressedPath = StoragePaths.cloudPhotosRoot + "/compressed.avatar"; // 压缩头像的路径
	private String savePath = null; // 保存头像的路径
	
	/**
	 * Decodes twice: first only the bounds, then pixels with a sample size taken from the longer
	 * side. Example: a 3000x4000 file with a 1080x1920 target gives (int)(4000/1920) = 2, so
	 * roughly a 1500x2000 bitmap is decoded.
	 */
	public static Bitmap decodeSampledBitmap(String pathName, float dw, float dh) {
		// 先读大小
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);

		// 计算压缩比例
		opts.inJustDecodeBounds = false;
		float ow = opts.outWidth;
		float oh = opts.outHeight;
		int sampleSize = 1;
		if (ow < oh) {
			if (oh > dh) {
				sampleSize = (int) (oh / dh);
			}
		} else {
			if (ow > dw) {
				sampleSize = (int) (ow / dw);
			}
		}

		// Keeps the sample size at least 1.
		sampleSize = sampleSize > 0 ? sampleSize : 1;
		opts.inSampleSize = sampleSize;

		Bitmap bm = BitmapFactory.decodeFile(pathName, opts);
		
		
		// 纠正拍摄方向
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(pathName);
			if (exif != null) {
				// Only the 90, 180 and 270 rotation tags are handled; all other values, mirrored
				// ones included, leave the image unrotated.
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
					default:
						degree = 0;
				}
			}
		} catch (IOException e) {
			Debug.debug(e);
		}
		
        if (degree != 0) {
            // 旋转图片 
            Matrix m = new Matrix();
            m.postRotate(degree); 
            // Replaces bm with a rotated copy, so the caller gets an upright bitmap.
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);            
        }
        
		return bm;
	}
	

	public static Point getScreenSize(Context context) {
		DisplayMetrics dmTwo = new DisplayMetrics();
		DisplayMetrics dmOne = context.getResources().getDisplayMetrics();

		int width = dmOne.widthPixels;
		int height = dmOne.heightPixels;

		return new Point(width, height);
	}

	/**
	 * 保存裁剪后的图片
	 */
	private String saveCroppedBitmap(Bitmap bitmap) {
		// Falls back to clip.avatar when no save_path extra was given. The old file is deleted
		// first, and a failed save sets savePath to null, which the caller returns as save_path.
		if (TextUtils.isEmpty(savePath)) {
			savePath = StoragePaths.cloudPhotosRoot + "/clip.avatar";
		}
		FileUtils.deleteFileByPath(savePath);
		if (!BitmapSaver.saveBitmap(bitmap, savePath,
				Bitmap.CompressFormat.JPEG)) {
			savePath = null;
		}
		
		return savePath;
	}

	private void showImage(String path) {
		File file = new File(path);
		if (file.exists()) {
			cropView = (CropImageView) findViewById(R.id.cimgview);
			Point pointSize = getScreenSize(this);

			Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath(),
					pointSize.x, pointSize.y);
			// Screens at least 720 pixels wide get the large overlay drawable.
			if (pointSize.x>=720) {
				findViewById(R.id.imgView_foreground).setBackgroundResource(R.drawable.cloudphotos_mm_capture_large);
			}else {
				findViewById(R.id.imgView_foreground).setBackgroundResource(R.drawable.cloudphotos_mm_capture);
			}
			
			if (bitmap==null) {
				finish();
			}else {
				// The usable height subtracts the status bar from the screen height.
				cropView.initialize(this, pointSize.x, 
						pointSize.y - DeviceInfo.getStatusBarHeight(getApplicationContext()),
						 bitmap);
			}

		} else {
			ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
			this.finish();
		}
	}

	private void initData() {
		// 读取裁剪参数，并异步加载原图
		outputSize = this.getIntent().getExtras().getInt("outputSize", 196);
		savePath = this.getIntent().getStringExtra("save_path");
		oriPath = this.getIntent().getStringExtra("ori_path");
		this.bindClickListeners();
		// The async task below hands oriPath to onPostExecute, which calls showImage on the main
		// thread.
		EventBus.getDefault().register(this);
		
		// 启动异步
		new AsyncAccessCurrentLocation().execute(oriPath);
	}

	private void bindClickListeners() {
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
		this.findViewById(R.id.btn_select).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (isFrequentCall(500)) {
			return;
		}
		int i = v.getId();
		if (i == R.id.btn_cancel) {
			setResult(Activity.RESULT_CANCELED);
			this.finish();
		} else if (i == R.id.btn_select) {
			try {
				// Any exception during crop or save, including a crop before the image has loaded,
				// is caught below and ends the screen with RESULT_CANCELED.
				Bitmap bitmap = cropView.crop(outputSize);
				String filePath = this.saveCroppedBitmap(bitmap);
				Intent intent = new Intent();
				intent.putExtra("save_path", filePath);
				intent.putExtra("compressed_path", compressedPath);
				setResult(Activity.RESULT_OK, intent);
				this.finish();
			} catch (Exception e) {
				ToastUtil.show(getString(R.string.cloudphotos_error_crop_avatar));
				setResult(Activity.RESULT_CANCELED, new Intent());
				this.finish();
				Debug.debug(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		try {
			this.setContentView(R.layout.cloudphotos_activity_crop_image);
		}catch (OutOfMemoryError e) {
			Debug.debug(e);
			this.finish();
		}
		this.initData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(LoginEvent evt) {
		if (evt == null || evt.getUser() == null)
			return;
		this.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (cropView != null) {
				touchState = 10;
				cropView.startDrag(ev);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (cropView != null) {
				// Zoom end takes precedence and resets touchState; a drag end leaves it at 10 for
				// the next move.
				if (touchState == 11) {
					cropView.finishZoom();
					touchState = 0;
					break;
				}
				if (touchState == 10) {
					cropView.finishDrag();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (cropView != null) {
				if (touchState == 11) {
					cropView.scaleTo(ev);
				}
				if (touchState == 10) {
					cropView.dragTo(ev);
					// Drag moves are consumed here and do not reach super.onTouchEvent.
					return true;
				}
			}
			break;

		// A second pointer switches the gesture from dragging to zooming.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (cropView != null) {
				cropView.startZoom(ev);
				touchState = 11;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}
	/**
	 * 异步任务，完成后显示图片
	 */
	private class AsyncAccessCurrentLocation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Returns the path unchanged; the useful work happens in onPostExecute on the main
			// thread.
			return params[0];
		}		
		
		@Override
		protected void onPostExecute(String str) {
			showImage(str);
		}
	}
}
