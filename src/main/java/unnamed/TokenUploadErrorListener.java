/*
 * Volley error listener that logs a failed token upload with the error text or "null".
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TokenUploadErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.writeLog("TOKEN上传结果失败" + (error != null ? error.toString() : "null"));
    }
}
