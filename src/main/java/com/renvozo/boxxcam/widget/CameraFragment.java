package com.renvozo.boxxcam.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.bean.PictureResult;
import com.renvozo.boxxcam.event.CameraEventListener;
import com.renvozo.boxxcam.event.EventCenter;
import com.renvozo.boxxcam.event.parser.EventArgsParser;
import com.renvozo.boxxcam.utils.PreviewRatioParser;
import com.renvozo.library.camera.MTCamera;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapSaver;
import unnamed.PictureProcessor;

/**
 * The camera preview. Takes a picture on "CAPTURE_FRAME" ("FUNCTION_IN_CAMERA_FRAGMENT"), saves it and hands the
 * result to the main screen; takes no other picture until the result page is left ("RESET_IS_ON_CONFIRM_PAGE").
 */
public class CameraFragment extends Fragment implements CameraEventListener, SurfaceHolder.Callback {
    public static final String TAG = "CameraFragment";

    private Camera camera;
    private boolean onConfirmPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.getInstance().register("FUNCTION_IN_CAMERA_FRAGMENT", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_CAMERA_LAYOUT_RECT",
                        new Rect(left, top, right, bottom));
            }
        });
        return surfaceView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "open camera failed", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public Object onEvent(Object[] objects) {
        switch (EventArgsParser.getMethodName(objects)) {
            case "CAPTURE_FRAME":
                capture();
                break;
            case "APP_FINISH":
                releaseCamera();
                break;
            case "RESET_IS_ON_CONFIRM_PAGE":
                onConfirmPage = false;
                break;
        }
        return null;
    }

    private void capture() {
        if (camera == null || onConfirmPage) {
            return;
        }
        onConfirmPage = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                savePicture(data);
                cam.startPreview();
            }
        });
    }

    private void savePicture(byte[] data) {
        File file = new File(PictureProcessor.getPictureSaveDir(), PictureProcessor.generatePictureName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            Log.w(TAG, "save picture failed", e);
            onConfirmPage = false;
            return;
        }
        PictureResult result = new PictureResult();
        result.setPath(file.getPath());
        MTCamera.PreviewRatio ratio = PreviewRatioParser.parse(MMKV.defaultMMKV()
                .decodeString("key_preview_ratio", MTCamera.PreviewRatioType.RATIO_NORMAL.toString()));
        result.setRatio(ratio.getRatio());
        EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_PICTURE_START_CAPTURE", result);
        Bitmap bitmap = BitmapSaver.decodeSampledFile(file.getPath(), 1080, 1920);
        EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_PICTURE_CAPTURED", bitmap);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
