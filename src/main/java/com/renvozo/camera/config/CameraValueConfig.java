/*
 * Loads per-device camera values from a URL-encoded JSON asset and exposes the front and back
 * picture values for the current device model. The static initializer triggers the first load:
 * readConfigText reads and decodes the whole asset, parseDeviceValues keeps only entries whose
 * mode list names this model, and the matching CameraValue is cached in a static field. Each
 * getter calls the loader again, which does nothing once a value is cached but re-reads and
 * re-parses the asset while no entry has matched.
 */
package com.renvozo.camera.config;

import com.renvozo.library.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvozo.boxxcam.app.BoxxCam;

/**
 * 相机相关配置，从assets目录的配置文件读取；
 */
public class CameraValueConfig {
    private static final String TAG = CameraValueConfig.class.getSimpleName();

    private static HashMap<String, CameraValue> mCameraValues = new HashMap<String, CameraValue>();
    private static CameraValue mCameraValue = null;

    static {
        loadCameraValueConfig();
    }

    /** 加载相机相关配置项 */
    private static void loadCameraValueConfig() {
        // The parse result replaces the map, which becomes null when the asset could not be read
        // or its top level failed to parse; the model lookup then runs only on a non-null map.
        if (mCameraValue == null && (mCameraValues = parseDeviceValues()) != null) {
            mCameraValue = mCameraValues.get(BoxxCam.getDeviceModel());
        }
    }

    public static int getFrontPictureValue() {
        loadCameraValueConfig();
        // Returns 0 when the current model has no entry in the config.
        return mCameraValue != null ? mCameraValue.frontPictureValue : 0;
    }

    public static int getBackPictureValue() {
        loadCameraValueConfig();
        return mCameraValue != null ? mCameraValue.backPictureValue : 0;
    }

    /** 在assets目录读取shader里面的内容，并对它进行解析，取出当前机型对应的key-value数据 */
    private static HashMap<String, CameraValue> parseDeviceValues() {
        HashMap<String, CameraValue> result = null;
        JSONArray array = null;
        String shaderStr = readConfigText();
        if (shaderStr != null) {
            try {
                JSONObject json = new JSONObject(shaderStr);
                // The top-level object must contain a "devices" array; a missing key throws
                // JSONException before the result map is created, so the method then returns null.
                array = json.getJSONArray("devices");
                if (array != null) {
                    int count = array.length();
                    result = new HashMap<String, CameraValue>();
                    for (int i = 0; i < count; i++) {
                        boolean isFit = false; // 是否支持当前机型
                        JSONObject obj = array.getJSONObject(i);
                        // The mode field lists model names separated by semicolons; for example
                        // "X1;X2" fits a device reporting X2, compared exactly and
                        // case-sensitively.
                        String[] modesArr = obj.getString("mode").split(";");

                        if (modesArr != null) {
                            for (String mode : modesArr) {
                                if (mode.equals(BoxxCam.getDeviceModel())) {
                                    isFit = true;
                                    break;
                                }
                            }
                        }

                        if (isFit) {
                            CameraValue cameraValue = new CameraValue();
                            // Entries are keyed by the current model, so the map holds at most one
                            // entry and a later matching entry overwrites an earlier one.
                            cameraValue.deviceModel = BoxxCam.getDeviceModel();
                            cameraValue.frontPreviewValue = obj.getInt("front_camera_preview_value");
                            cameraValue.frontPictureValue = obj.getInt("front_camera_picture_value");
                            cameraValue.backPreviewValue = obj.getInt("back_camera_preview_value");
                            cameraValue.backPictureValue = obj.getInt("back_camera_picture_value");
                            // Only the integer 1 counts as supported; any other number gives
                            // false.
                            cameraValue.supportEffectMode = obj.getInt("is_support_effect_mode") == 1;
                            result.put(cameraValue.deviceModel, cameraValue);
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing or non-integer key in any entry ends the loop here, and the map built
                // so far is still returned.
                e.printStackTrace();
            }

        }
        return result;
    }

    /** 读取配置文件内容，返回URL解码后的字符串内容 */
    private static String readConfigText() {
        String result = null;
        try {
            // An IOException from opening or reading the asset is caught below and leaves the
            // result null.
            InputStream inStream = BaseApplication.getInstance().getAssets().open("real_filter/shader/Shader_CameraValue.mtls2");

            StringBuffer sb = new StringBuffer();
            byte[] buf = new byte[4096];
            while (true) {
                int num = inStream.read(buf);
                if (num == -1) {
                    break;
                }
                // Each chunk is turned into text with the platform default charset before being
                // appended.
                sb.append(new String(buf, 0, num));
            }
            result = sb.toString();
            // The whole text is URL-decoded as UTF-8 before JSON parsing, so the asset holds
            // percent-encoded text and any '+' becomes a space.
            result = URLDecoder.decode(result, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
