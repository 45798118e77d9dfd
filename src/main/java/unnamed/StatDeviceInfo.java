package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class, just cache some useful device information
 *
 */
class StatDeviceInfo {

    Context context = null;
    String sdkVersion = "1.6.2";
    int osVersion = android.os.Build.VERSION.SDK_INT;
    String model = android.os.Build.MODEL;
    String manufacturer = android.os.Build.MANUFACTURER;
    DisplayMetrics displayMetrics = null;
    String appVersion = null;
    String channel = null;
    String language = Locale.getDefault().getLanguage();
    String operator = null;
    String timeZone = null;
    int jailbreakFlag = 0;
    String sdCard = null;
    String packageName = null;
    private String androidId = null;
    private String cpuInfo = null;
    private String ramInfo = null;
    private String romInfo = null;

    StatDeviceInfo(Context context) {

        this.context = context;
        displayMetrics = CommonUtils.getDisplayMetrics(context);
        appVersion = CommonUtils.getAppVersion(context);
        channel = StatUtils.getChannel(context);

        operator = CommonUtils.getOperator(context);
        timeZone = TimeZone.getDefault().getID();
        jailbreakFlag = CommonUtils.getJailbreakFlag(context);
        sdCard = CommonUtils.getSdCardInfo(context);
        packageName = context.getPackageName();
        if (osVersion >= 14) {
            androidId = CommonUtils.getAndroidId(context);
        }
        cpuInfo = CommonUtils.getCpuInfo(context).toString();
        ramInfo =  CommonUtils.getRamInfo(context);
        romInfo = CommonUtils.getRomInfo();
    }

    void fillJson(JSONObject jsonObj) throws JSONException {
        jsonObj.put("sr", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
        CommonUtils.jsonPut(jsonObj, "av", appVersion);
        CommonUtils.jsonPut(jsonObj, "ch", channel);
        CommonUtils.jsonPut(jsonObj, "mf", manufacturer);
        CommonUtils.jsonPut(jsonObj, "sv", sdkVersion);
        CommonUtils.jsonPut(jsonObj, "ov", Integer.toString(osVersion));
        jsonObj.put("os", 1);
        CommonUtils.jsonPut(jsonObj, "op", operator);
        CommonUtils.jsonPut(jsonObj, "lg", language);
        CommonUtils.jsonPut(jsonObj, "md", model);
        CommonUtils.jsonPut(jsonObj, "tz", timeZone);
        if (jailbreakFlag != 0) {
            jsonObj.put("jb", jailbreakFlag);
        }
        CommonUtils.jsonPut(jsonObj, "sd", sdCard);
        CommonUtils.jsonPut(jsonObj, "apn", packageName);
        if (CommonUtils.isWifiConnected(context)) {
            JSONObject wifiJsonObj = new JSONObject();
            CommonUtils.jsonPut(wifiJsonObj, "bs", CommonUtils.getWifiBssid(context));
            CommonUtils.jsonPut(wifiJsonObj, "ss", CommonUtils.getWifiSsid(context));
            if (wifiJsonObj.length() > 0) {
                CommonUtils.jsonPut(jsonObj, "wf", wifiJsonObj.toString());
            }
        }
        CommonUtils.jsonPut(jsonObj, "sen", androidId);
        CommonUtils.jsonPut(jsonObj, "cpu", cpuInfo);
        CommonUtils.jsonPut(jsonObj, "ram", ramInfo);
        CommonUtils.jsonPut(jsonObj, "rom", romInfo);
    }
}
