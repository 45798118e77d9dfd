package unnamed;

import com.android.volley.VolleyError;

final class TokenUploadErrorListener implements lp {
    @Override
    public void a(VolleyError error) {
        LogUtils.writeLog("TOKEN上传结果失败" + (error != null ? error.toString() : "null"));
    }
}
