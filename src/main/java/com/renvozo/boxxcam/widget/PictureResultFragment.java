package com.renvozo.boxxcam.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.boxxcam.bean.PictureResult;
import com.renvozo.boxxcam.event.EventCenter;

import unnamed.BitmapSaver;

/**
 * Shows the picture just taken or picked ("key_bundle_capture_result"); back returns to the camera.
 */
public class PictureResultFragment extends Fragment {
    public static final String TAG = "PictureResultFragment";

    private Bitmap bitmap;
    private ImageView imageView;
    private boolean stateSaved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        showPicture();
        return imageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showPicture();
        }
    }

    /**
     * Sets the picture to show; with null the saved file of the result is shown.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void showCapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        showPicture();
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    /**
     * @return true when the result was showing and is now closed
     */
    public boolean handleBackPress() {
        if (!isAdded() || isHidden()) {
            return false;
        }
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        EventCenter.getInstance().post("FUNCTION_IN_CAMERA_FRAGMENT", "RESET_IS_ON_CONFIRM_PAGE");
        EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_HIDE_RESULT");
        return true;
    }

    private void showPicture() {
        if (imageView == null) {
            return;
        }
        Bitmap shown = bitmap;
        if (shown == null && getArguments() != null) {
            PictureResult result = getArguments().getParcelable("key_bundle_capture_result");
            if (result != null && result.getPath() != null) {
                shown = BitmapSaver.decodeSampledFile(result.getPath(), imageView.getResources().getDisplayMetrics().widthPixels,
                        imageView.getResources().getDisplayMetrics().heightPixels);
            }
        }
        imageView.setImageBitmap(shown);
    }
}
