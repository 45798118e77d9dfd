/*
 * Decodes the image at ori_path in a size that fits the screen, shows it in a CropImageView the
 * user can drag and zoom, and on select writes the cropped bitmap as a JPEG and returns its path.
 * onCreate inflates the layout, then initData reads the extras, wires the buttons, registers on
 * the EventBus and starts CropImageTask with the source path. loadImage decodes the file, applies
 * its EXIF rotation and hands the bitmap to the view. onTouchEvent passes gestures to the view and
 * tracks the gesture in touchState. A LoginEvent with a user closes the page.
 */
package com.renvozo.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.util.StoragePaths;
import com.renvozo.account.widget.CropImageView;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapSaver;
import unnamed.DeviceInfo;
import de.greenrobot.event.EventBus;
import unnamed.FileUtils;

/**
 * 裁剪图片
 *
 */
public class CropImageActivity extends CpBaseActivity implements View.OnClickListener {

    private String oriPath = null;
    /**
     * 压缩图
     */
    String compressedPath = StoragePaths.cloudPhotosRoot + "/compressed.avatar";
    /**
     * From the save_path extra; replaced by the default clip.avatar path when empty, and set to
     * null after a failed write.
     */
    private String savePath = null;
    private CropImageView cropView;
    /**
     * Edge length passed to crop; defaults to 196.
     */
    private int outputSize;
    /**
     * 10 while dragging, 11 while zooming, 0 after a zoom ends.
     */
    private int touchState;

    /**
     * The first decode reads only the bounds; the sample size comes from the longer side divided
     * by its target. For example, a 4000x3000 image with a 1080x1920 target gives (int)(4000/1080)
     * = 3.
     */
    public static Bitmap decodeScaledBitmap(String pathName, float targetWidth,
                                            float targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;

        int sampleSize = 1;
        if (opts.outWidth >= opts.outHeight) {
            if (opts.outWidth > targetWidth) {
                sampleSize = (int) (opts.outWidth / targetWidth);
            }
        } else {
            if (opts.outHeight > targetHeight) {
                sampleSize = (int) (opts.outHeight / targetHeight);
            }
        }
        opts.inSampleSize = sampleSize > 0 ? sampleSize : 1;

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);

        try {
            ExifInterface exif = new ExifInterface(pathName);
            if (exif != null) {
                int rotateDegree = 0;
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 0);
                // Orientations other than the three plain rotations, mirrored ones included, leave
                // the bitmap unrotated.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotateDegree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotateDegree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotateDegree = 270;
                        break;
                }
                if (0 != rotateDegree) {
                    Matrix m = new Matrix();
                    m.postRotate(rotateDegree);
                    // The rotated copy replaces the decoded bitmap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
            }
        } catch (IOException e) {
            Debug.error(e);
        }

        return bitmap;
    }

    public static Point getScreenSize(Context ctx) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The freshly created metrics object is replaced by the resources' own instance.
        displaymetrics = ctx.getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    private String saveCroppedBitmap(Bitmap bmp) {
        if (TextUtils.isEmpty(savePath)) {
            savePath = StoragePaths.cloudPhotosRoot + "/clip.avatar";
        }
        // The old file is deleted first, so a failed write cannot leave an earlier crop behind
        // under this path.
        FileUtils.deleteFileByPath(savePath);
        boolean isSaved = BitmapSaver.saveBitmap(bmp, savePath, Bitmap.CompressFormat.JPEG);
        if (!isSaved) {
            savePath = null;
        }
        return savePath;
    }

    private void initData() {
        // getExtras() is used without a null check, so the activity must be started with extras.
        outputSize = getIntent().getExtras().getInt("outputSize",
                196);
        savePath = getIntent().getStringExtra("save_path");
        oriPath = getIntent().getStringExtra("ori_path");
        initListeners();
        EventBus.getDefault().register(this);

        CropImageTask cropImageTask = new CropImageTask(this);
        cropImageTask.execute(oriPath);
    }

    /**
     * A missing file shows a toast and closes the page; a file that exists but cannot be decoded
     * closes it without a message.
     */
    void loadImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            cropView = (CropImageView) findViewById(R.id.cimgview);
            Point screenSize = getScreenSize(this);
            Bitmap oriBmp = decodeScaledBitmap(file.getAbsolutePath(),
                    screenSize.x, screenSize.y);
            // The overlay drawable depends on whether the screen is at least 720 pixels wide.
            if (screenSize.x >= 720) {
                findViewById(R.id.imgView_foreground)
                        .setBackgroundResource(R.drawable.cloudphotos_mm_capture_large);
            } else {
                findViewById(R.id.imgView_foreground)
                        .setBackgroundResource(R.drawable.cloudphotos_mm_capture);
            }
            if (oriBmp == null) {
                finish();
            } else {
                // The view gets the screen height minus the status bar.
                cropView.initialize(this, screenSize.x, screenSize.y - DeviceInfo.getStatusBarHeight(this.getApplicationContext()), oriBmp);
            }
        } else {
            ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
            finish();
        }
    }

    private void initListeners() {
        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.findViewById(R.id.btn_select).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500)) {
            // 如果是两连击
            return;
        }
        int vId = v.getId();
        if (vId == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (vId == R.id.btn_select) {
            try {
                Bitmap clipBmp = cropView.crop(outputSize);
                // saved can be null when the write fails, and it goes into the RESULT_OK intent as
                // it is.
                String saved = saveCroppedBitmap(clipBmp);
                Intent intent = new Intent();
                intent.putExtra("save_path", saved);
                intent.putExtra("compressed_path", compressedPath);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                ToastUtil.show(getString(R.string.cloudphotos_error_crop_avatar));
                setResult(RESULT_CANCELED, new Intent());
                finish();
                Debug.error(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.cloudphotos_activity_crop_image);
        } catch (OutOfMemoryError e) {
            Debug.error(e);
            finish();
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void onEvent(LoginEvent event) {
        if (event != null && event.getUser() != null) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press starts a drag (10) and action 261 starts a zoom (11). Move events scale or drag
        // depending on touchState, and a drag move returns true without calling super. On release
        // a zoom is finished and reset to 0, while a finished drag leaves touchState at 10.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (cropView != null) {
                    touchState = 10;
                    cropView.startDrag(event);
                }
                break;
            }
            case 261: {
                if (cropView != null) {
                    cropView.startZoom(event);
                    touchState = 11;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (cropView != null) {
                    if (touchState == 11) {
                        cropView.scaleTo(event);
                    }
                    if (touchState == 10) {
                        cropView.dragTo(event);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (cropView != null) {
                    if (touchState == 11) {
                        cropView.finishZoom();
                        touchState = 0;
                    } else if (touchState == 10) {
                        cropView.finishDrag();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
