package com.renvozo.camera.util;

import android.hardware.Camera;
import android.os.Build;

import com.renvozo.camera.CameraSize;
import com.renvozo.library.util.Debug.Debug;

import unnamed.DeviceInfo;

public class CameraAdapterUtil {
    public static boolean isNexus6() {
        return "Nexus 6".equals(Build.MODEL);
    }

    public static CameraSize getSpecialDeviceSupportSize() {
        return Build.MODEL.equals("ASUS_T00F") ? new CameraSize(640, 480) : null;
    }

    public static boolean isNeedNormalRender() {
        String model = DeviceInfo.getModel();
        return "XT910".equals(model) || "Galaxy Nexus".equals(model) || "KFSOWI".equals(model) || "KFAPWI".equals(model) || "KFTT".equals(model) || "KFTHWI".equals(model) || "GT-I9260".equals(model) || "U9500".equals(model) || "HTC T329t".equals(model);
    }

    public static boolean isNeedOffFrameAfterTakePicture() {
        return "U707T".equals(DeviceInfo.getModel()) || "MI 1S".equals(DeviceInfo.getModel()) || "HTC Sensation XE with Beats Audio Z715e".equals(DeviceInfo.getModel()) || "HUAWEI C8813Q".equals(DeviceInfo.getModel()) || "GT-I8558".equals(DeviceInfo.getModel());
    }

    public static boolean isMeituDevice() {
        return "Meitu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isU9180() {
        return "U9180".equals(Build.MODEL);
    }

    public static boolean isZoomValueError(boolean manual) {
        String model = DeviceInfo.getModel();
        if ("GT-S5830i".equals(model)) {
            return true;
        }
        if (manual) {
            return "GT-S7562".equals(model) || "X909".equals(model) || "Nexus 4".equals(model) || "MI 1S".equals(model) || "HUAWEI C8815".equals(model) || "HTC 801e".equals(model) || "N1T".equals(model) || "HTC One".equals(model) || "GT-I9192".equals(model) || "GT-I8262D".equals(model) || "GT-I8552".equals(model) || "XT1053".equals(model);
        }
        return false;
    }

    public static boolean hasFlashLight() {
        String model = DeviceInfo.getModel();
        return ("SM-N9009".equals(model) || "MI 3".equals(model) || "Nexus 5".equals(model) || "R827T".equals(model)) ? false : true;
    }

    public static boolean hasMultiCameras() {
        try {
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
