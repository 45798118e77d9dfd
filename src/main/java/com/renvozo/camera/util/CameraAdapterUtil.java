/*
 * Static checks that answer device-specific camera questions. Most compare Build.MODEL,
 * Build.MANUFACTURER or the model string from BoxxCam.getDeviceModel against fixed lists of model
 * names. hasMultiCameras and hasFrontCamera instead query the Camera API directly. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.renvozo.camera.util;

import android.hardware.Camera;
import android.os.Build;

import com.renvozo.camera.CameraSize;
import com.renvozo.library.util.Debug.Debug;

import com.renvozo.boxxcam.app.BoxxCam;

public class CameraAdapterUtil {
    public static boolean isNexus6() {
        return "Nexus 6".equals(Build.MODEL);
    }

    /**
     * Returns a fixed 640x480 size for one model and null for every other model, so callers must
     * handle null.
     */
    public static CameraSize getSpecialDeviceSupportSize() {
        return Build.MODEL.equals("ASUS_T00F") ? new CameraSize(640, 480) : null;
    }

    public static boolean isNeedNormalRender() {
        String model = BoxxCam.getDeviceModel();
        // True only when the model matches one of nine listed strings exactly; the comparison is
        // case-sensitive.
        return "XT910".equals(model) || "Galaxy Nexus".equals(model) || "KFSOWI".equals(model) || "KFAPWI".equals(model) || "KFTT".equals(model) || "KFTHWI".equals(model) || "GT-I9260".equals(model) || "U9500".equals(model) || "HTC T329t".equals(model);
    }

    public static boolean isNeedOffFrameAfterTakePicture() {
        return "U707T".equals(BoxxCam.getDeviceModel()) || "MI 1S".equals(BoxxCam.getDeviceModel()) || "HTC Sensation XE with Beats Audio Z715e".equals(BoxxCam.getDeviceModel()) || "HUAWEI C8813Q".equals(BoxxCam.getDeviceModel()) || "GT-I8558".equals(BoxxCam.getDeviceModel());
    }

    public static boolean isMeituDevice() {
        return "Meitu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isU9180() {
        return "U9180".equals(Build.MODEL);
    }

    /**
     * One model always reports true whatever manual is, a further twelve report true only when
     * manual is true, and every other model gets false.
     */
    public static boolean isZoomValueError(boolean manual) {
        String model = BoxxCam.getDeviceModel();
        if ("GT-S5830i".equals(model)) {
            return true;
        }
        if (manual) {
            return "GT-S7562".equals(model) || "X909".equals(model) || "Nexus 4".equals(model) || "MI 1S".equals(model) || "HUAWEI C8815".equals(model) || "HTC 801e".equals(model) || "N1T".equals(model) || "HTC One".equals(model) || "GT-I9192".equals(model) || "GT-I8262D".equals(model) || "GT-I8552".equals(model) || "XT1053".equals(model);
        }
        return false;
    }

    public static boolean hasFlashLight() {
        String model = BoxxCam.getDeviceModel();
        // Works as a deny-list rather than a hardware query: four listed models get false and
        // every other model gets true.
        return ("SM-N9009".equals(model) || "MI 3".equals(model) || "Nexus 5".equals(model) || "R827T".equals(model)) ? false : true;
    }

    public static boolean hasMultiCameras() {
        try {
            // Needs at least two cameras to return true; an exception from the Camera API is
            // logged and treated as having no second camera.
            if (Camera.getNumberOfCameras() <= 1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Debug.error(e);
            return false;
        }
    }

    public static boolean hasFrontCamera() {
        // Starts at true, so zero cameras or two or more cameras both return true. Only a single
        // camera whose facing is not 1 (front, in Camera.CameraInfo) returns false, as does any
        // exception.
        boolean ret = true;
        try {
            if (Camera.getNumberOfCameras() == 1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                if (info.facing != 1) {
                    ret = false;
                }
            }
        } catch (Exception e) {
            Debug.error(e);
            ret = false;
        }
        return ret;
    }
}
