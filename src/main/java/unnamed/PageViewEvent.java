/*
 * Page-view event that adds the page id, the referrer and an optional duration to the common
 * fields written by StatEvent.populate.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewEvent extends StatEvent {
    String referrer;
    String pageId;
    /**
     * Null means no duration is known, and the "du" key is then left out.
     */
    Long duration = null;

    public PageViewEvent(Context context, String referrer, String pageId, int sessionIndex,
                         Long duration) {
        super(context, sessionIndex);
        this.referrer = referrer;
        this.pageId = pageId;
        this.duration = duration;
    }

    @Override
    public com.tencent.stat.a.f getEventType() {
        return com.tencent.stat.a.f.PAGE_VIEW;
    }

    @Override
    public boolean addEventFields(JSONObject jsonObj) throws JSONException {
        // These go through CommonUtils.jsonPut, while the duration below uses a plain put guarded
        // by its own null check.
        CommonUtils.jsonPut(jsonObj, "pi", pageId);
        CommonUtils.jsonPut(jsonObj, "rf", referrer);
        if (duration != null) {
            jsonObj.put("du", duration);
        }
        return true;
    }
}
