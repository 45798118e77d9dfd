/*
 * Base for analytics events: the constructor snapshots the app key, custom user id, user info,
 * event index, app version and channel from the context, and populate writes these shared fields
 * into a JSONObject before calling the subclass's addEventFields for type-specific ones.
 * toJsonString runs populate on a fresh object and serializes it. Subclasses supply the event
 * type, which populate also checks to leave out version and channel for session-environment
 * events.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
    private static volatile boolean initialized = false;

    protected Context context;
    protected String appKey = null;
    protected String customUserId = null;
    protected String channel = null;
    protected String appVersion = null;
    protected String installId = null;
    protected UserInfo2 userInfo = null;
    protected long timestamp;
    protected int eventIndex;
    protected int sessionIndex;

    StatEvent(Context context, int sessionIndex) {
        this.context = context;
        // Stored in whole seconds: 12345 ms becomes 12.
        timestamp = System.currentTimeMillis() / 1000;
        this.sessionIndex = sessionIndex;
        appKey = StatUtils.getAppKey(context);
        customUserId = StatUtils.getCustomUserId(context);
        StatManager manager = StatManager.getInstance(context);
        userInfo = manager.getUserInfo(context);
        eventIndex = CommonUtils.getEventIndex(context);
        appVersion = CommonUtils.getAppVersion(context);
        channel = StatUtils.getChannel(context);
    }

    public abstract com.tencent.stat.a.f getEventType();

    public abstract boolean addEventFields(JSONObject dataJsonObject) throws JSONException;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the subclass result, or false if any step throws; the exception is swallowed and
     * keys written before it stay in the object.
     */
    public boolean populate(JSONObject object) {
        boolean handled = false;
        try {
            CommonUtils.jsonPut(object, "ky", appKey);
            object.put("et", this.getEventType().a()); // add "EvType"

            if (userInfo != null) {
                object.put("ui", userInfo.getUserId());
                CommonUtils.jsonPut(object, "mc", userInfo.getMac());
                object.put("ut", userInfo.getUserType());
            }

            CommonUtils.jsonPut(object, "cui", customUserId);
            // Session-environment events skip the app version and channel keys.
            if (getEventType() != com.tencent.stat.a.f.SESSION_ENV) {
                CommonUtils.jsonPut(object, "av", appVersion);
                CommonUtils.jsonPut(object, "ch", channel);
            }
            CommonUtils.jsonPut(object, "mid", StatUtils.getMid(context));
            object.put("idx", eventIndex);
            object.put("si", sessionIndex);
            object.put("ts", timestamp);
            // "ia" is added only when the user type is 0 and the active flag equals 1.
            if (userInfo != null && userInfo.getUserType() == 0) {
                if(CommonUtils.getActiveFlag(context) == 1) {
                    object.put("ia", 1);
                }
            }
            // Subclass fields go in last, so a subclass put on an existing key such as "ut"
            // replaces it.
            handled = addEventFields(object);
        } catch (Throwable e) {
        }
        return handled;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns an empty string only if creating or serializing the object throws, since populate
     * catches its own errors; the return value of populate is not checked.
     */
    public String toJsonString() {
        String eventJsonString = "";
        try {
            JSONObject eventJsonObject = new JSONObject();
            populate(eventJsonObject);
            eventJsonString = eventJsonObject.toString();
        } catch (Throwable e) {
        }
        return eventJsonString;
    }
}
