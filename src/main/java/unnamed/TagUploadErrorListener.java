/*
 * Volley error listener that logs a failed upload for a given tag id, with the error text or
 * "null".
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TagUploadErrorListener implements Response.ErrorListener {
    final int tagId;

    TagUploadErrorListener(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.writeLog("收到数据上送到达结果失败(tagId=" + tagId + ")：" + (error != null ? error.toString() : "null"));
    }
}
