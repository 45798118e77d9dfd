/*
 * Volley success listener that logs the JSON reply for the tag id given at construction.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

final class TagUploadListener implements Response.Listener<JSONObject> {
    final int tagId;

    TagUploadListener(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils.writeLog("收到数据上送到达结果成功(tagId=" + tagId + ")：" + jsonObject.toString());
    }
}
