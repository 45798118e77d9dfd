/*
 * Static accessors that persist camera choices in the private SharedPreferences file named by
 * CONFIG_FILE_NAME, keeping each value separately for the front and rear camera. Size lists and
 * single chosen sizes are stored as strings built by CameraSizeUtil.formatSupportedSizes and read
 * back with parseSupportedSizes. A single size is stored as a one-element list so it shares that
 * format. Picture orientation and mirror flags go through PreferenceUtils under the same file
 * name, with defaults returned when nothing is stored.
 */
package com.renvozo.camera.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.camera.CameraApplication;
import com.renvozo.camera.CameraSize;
import com.renvozo.camera.config.CameraValueConfig;
import com.renvozo.camera.util.CameraSizeUtil;

import java.util.ArrayList;

import com.renvozo.boxxcam.app.BoxxCam;
import unnamed.PreferenceUtils;

/**
 * 设置变更
 * share preference storage
 */
public class CameraSetting {
    /**
     * File name shared by the SharedPreferences calls and the PreferenceUtils calls below.
     */
    private static final String CONFIG_FILE_NAME = "setting_config";

    /**
     * Public so other code can read or write these orientation keys directly.
     */
    public static final String FRONT_IMAGE_ORITATION = "NEW_FRONT_IMAGE_ORITATION_NEW";
    public static final String REAR_IMAGE_ORITATION = "NEW_REAR_IMAGE_ORITATION_NEW";

    /**
     * Keys for the full supported-size lists, one per camera facing.
     */
    private static final String FRONT_CAMERA_PICTURE_SIZE_LIST = "FRONT_CAMERA_PICTURE_SIZE_LIST";
    private static final String BACK_CAMERA_PICTURE_SIZE_LIST = "BACK_CAMERA_PICTURE_SIZE_LIST";

    private static final String FRONT_CAMERA_PREVIEW_SIZE_LIST = "FRONT_CAMERA_PREVIEW_SIZE_LIST";
    private static final String BACK_CAMERA_PREVIEW_SIZE_LIST = "BACK_CAMERA_PREVIEW_SIZE_LIST";
    /**
     * Keys for the single chosen sizes that CameraModel reuses instead of scanning.
     */
    private static final String FRONT_CAMERA_OPTIMAL_PICTURE_SIZE = "FRONT_CAMERA_OPTIMAL_PICTURE_SIZE";
    private static final String BACK_CAMERA_OPTIMAL_PICTURE_SIZE = "BACK_CAMERA_OPTIMAL_PICTURE_SIZE";
    private static final String FRONT_CAMERA_OPTIMAL_PREVIEW_SIZE = "FRONT_CAMERA_OPTIMAL_PREVIEW_SIZE";
    private static final String BACK_CAMERA_OPTIMAL_PREVIEW_SIZE = "BACK_CAMERA_OPTIMAL_PREVIEW_SIZE";

    private static final String AUTO_MIRROR = "auto_mirror";
    private static final String AUTO_VIDEO_MIRROR = "auto_video_mirror";



    //get camera picture sizes
    public static ArrayList<CameraSize> getCameraPictureSizeList(boolean isFront) {
        SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
        // A missing key yields null, and TextUtils.isEmpty treats null and an empty string alike,
        // so both return null.
        String cameraPictureSizesString = preferences.getString(isFront ? FRONT_CAMERA_PICTURE_SIZE_LIST : BACK_CAMERA_PICTURE_SIZE_LIST,  null);
        if(!TextUtils.isEmpty(cameraPictureSizesString)) {
            ArrayList<CameraSize> pictureList = CameraSizeUtil.parseSupportedSizes(cameraPictureSizesString);
            return pictureList;
        }
        return null;
    }

    public static void setCameraPictureSizeList(boolean isFront, ArrayList<CameraSize> pictureSizeList) {
        // A null or empty list leaves any stored value untouched, so these setters cannot clear a
        // key.
        if(pictureSizeList != null && pictureSizeList.size() > 0) {
            String cameraPictureSizesString = CameraSizeUtil.formatSupportedSizes(pictureSizeList);
            SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
            // commit writes synchronously; its success result is ignored.
            preferences.edit().putString(isFront ? FRONT_CAMERA_PICTURE_SIZE_LIST : BACK_CAMERA_PICTURE_SIZE_LIST, cameraPictureSizesString).commit();
        }
    }

    //get camera preview sizes
    public static ArrayList<CameraSize> getCameraPreviewSizeList(boolean isFront) {
        SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
        String cameraPreviewSizesString = preferences.getString(isFront ? FRONT_CAMERA_PREVIEW_SIZE_LIST : BACK_CAMERA_PREVIEW_SIZE_LIST, null);
        if(!TextUtils.isEmpty(cameraPreviewSizesString)) {
            ArrayList<CameraSize> previewList = CameraSizeUtil.parseSupportedSizes(cameraPreviewSizesString);
            return previewList;
        }
        return null;
    }

    public static void setCameraPreviewSizeList(boolean isFront, ArrayList<CameraSize> previewSizeList) {
        if(previewSizeList != null && previewSizeList.size() > 0) {
            String cameraPreviewSizesString = CameraSizeUtil.formatSupportedSizes(previewSizeList);
            SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
            preferences.edit().putString(isFront ? FRONT_CAMERA_PREVIEW_SIZE_LIST : BACK_CAMERA_PREVIEW_SIZE_LIST, cameraPreviewSizesString).commit();
        }
    }

    //get final camera picture size
    public static CameraSize getOptimalCameraPictureSize(boolean isFront) {
        SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
        String cameraPictureSizeString = preferences.getString(isFront ? FRONT_CAMERA_OPTIMAL_PICTURE_SIZE : BACK_CAMERA_OPTIMAL_PICTURE_SIZE, null);
        if(!TextUtils.isEmpty(cameraPictureSizeString)) {
            // Only the first parsed entry is used; a string that parses to null or to no entries
            // also gives null.
            ArrayList<CameraSize> pictureList = CameraSizeUtil.parseSupportedSizes(cameraPictureSizeString);
            if(pictureList != null && pictureList.size() > 0) {
                return pictureList.get(0);
            }
        }
        return null;
    }

    public static void setOptimalCameraPictureSize(boolean isFront, CameraSize cameraSize) {
        if(cameraSize != null) {
            // Wrapped in a one-element list so the stored string has the same format as the size
            // lists and parses back with parseSupportedSizes.
            ArrayList<CameraSize> cameraSizeList = new ArrayList<CameraSize>();
            cameraSizeList.add(cameraSize);
            String cameraPictureSizeString = CameraSizeUtil.formatSupportedSizes(cameraSizeList);
            SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
            preferences.edit().putString(isFront ? FRONT_CAMERA_OPTIMAL_PICTURE_SIZE : BACK_CAMERA_OPTIMAL_PICTURE_SIZE, cameraPictureSizeString).commit();
        }
    }

    //get final camera preview size
    public static CameraSize getOptimalCameraPreviewSize(boolean isFront) {
        SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
        String cameraPreviewSizeString = preferences.getString(isFront ? FRONT_CAMERA_OPTIMAL_PREVIEW_SIZE : BACK_CAMERA_OPTIMAL_PREVIEW_SIZE, null);
        if(!TextUtils.isEmpty(cameraPreviewSizeString)) {
            ArrayList<CameraSize> previewList = CameraSizeUtil.parseSupportedSizes(cameraPreviewSizeString);
            if(previewList != null && previewList.size() > 0) {
                return previewList.get(0);
            }
        }
        return null;
    }

    public static void setOptimalCameraPreviewSize(boolean isFront, CameraSize cameraSize) {
        // A null size is ignored, leaving the previous choice stored.
        if(cameraSize != null) {
            ArrayList<CameraSize> cameraSizeList = new ArrayList<CameraSize>();
            cameraSizeList.add(cameraSize);
            String cameraPreviewSizeString = CameraSizeUtil.formatSupportedSizes(cameraSizeList);
            SharedPreferences preferences = CameraApplication.getBaseApplication().getSharedPreferences(CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
            preferences.edit().putString(isFront ? FRONT_CAMERA_OPTIMAL_PREVIEW_SIZE : BACK_CAMERA_OPTIMAL_PREVIEW_SIZE, cameraPreviewSizeString).commit();
        }
    }

    //set get picture orientation
    public static void setRearImageOritation(int rotation) {
        // Rotation is stored as given; no range check is made here.
        PreferenceUtils.putInt(CONFIG_FILE_NAME, REAR_IMAGE_ORITATION, rotation);
    }

    public static int getRearImageOritation() {
        // When nothing is stored, the default comes from CameraValueConfig.getBackPictureValue.
        return PreferenceUtils.getIntWithDefault(CONFIG_FILE_NAME, REAR_IMAGE_ORITATION, CameraValueConfig.getBackPictureValue());
    }

    public static void setFrontImageOritation(int rotation) {
        PreferenceUtils.putInt(CONFIG_FILE_NAME, FRONT_IMAGE_ORITATION, rotation);
    }

    public static int getFrontImageOritation() {
        // When nothing is stored, the default comes from CameraValueConfig.getFrontPictureValue.
        return PreferenceUtils.getIntWithDefault(CONFIG_FILE_NAME, FRONT_IMAGE_ORITATION, CameraValueConfig.getFrontPictureValue());
    }

    public static void setAutoMirror(boolean isAuto) {
        PreferenceUtils.putBoolean(CONFIG_FILE_NAME, AUTO_MIRROR, isAuto);
    }

    public static boolean getAutoMirror() {
        // The default is false only when BoxxCam.getDeviceModel() equals "M032"; every other model
        // defaults to true.
        return PreferenceUtils.getBooleanValue(CONFIG_FILE_NAME, AUTO_MIRROR, !"M032".equals(BoxxCam.getDeviceModel()));
    }

    public static void setVideoAutoMirror(boolean isAuto) {
        PreferenceUtils.putBoolean(CONFIG_FILE_NAME, AUTO_VIDEO_MIRROR, isAuto);
    }

    public static boolean getVideoAutoMirror() {
        // Video mirroring defaults to true for every device when nothing is stored.
        return PreferenceUtils.getBooleanValue(CONFIG_FILE_NAME, AUTO_VIDEO_MIRROR, true);
    }


}
