/*
 * Handles the server reply to a token upload by logging it. Only when its "result" field is 1 does
 * it store the token, the app's version name and the current time under the caller's keys in the
 * TABLE_TOKEN preferences.
 */
package unnamed;

import com.android.volley.Response;
import com.renvozo.boxxcam.app.BoxxCam;

import org.json.JSONObject;

final class TokenUploadListener implements Response.Listener<JSONObject> {
    final String tokenKey;
    final String tokenValue;
    final String appIdKey;
    final String timeKey;

    TokenUploadListener(String tokenKey, String tokenValue, String appIdKey, String timeKey) {
        this.tokenKey = tokenKey;
        this.tokenValue = tokenValue;
        this.appIdKey = appIdKey;
        this.timeKey = timeKey;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils.writeLog(jsonObject.toString());
        // optInt gives 0 when "result" is missing or not a number, so such replies store nothing.
        if (jsonObject.optInt("result") == 1) {
            PreferenceUtils.putString("TABLE_TOKEN", tokenKey, tokenValue);
            PreferenceUtils.putString("TABLE_TOKEN", appIdKey, BoxxCam.getInstance().getVersionName());
            PreferenceUtils.putLong("TABLE_TOKEN", timeKey, System.currentTimeMillis());
        }
        LogUtils.writeLog("TOKEN上传结果:" + jsonObject.toString());
    }
}
