/*
 * Session-environment event that adds the user type, an optional config object and the fields
 * written by EnvironmentReporter.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEnvEvent extends StatEvent {
    private EnvironmentReporter environmentReporter;
    private JSONObject config = null;

    public SessionEnvEvent(Context context, int privateIndex, JSONObject configJsonObj) {
        super(context, privateIndex);
        environmentReporter = new EnvironmentReporter(context);
        config = configJsonObj;
    }

    @Override
    public com.tencent.stat.a.f getEventType() {
        return com.tencent.stat.a.f.SESSION_ENV;
    }

    @Override
    public boolean addEventFields(JSONObject jsonObj) throws JSONException {
        // populate has already written "ut" from the same user info; this put replaces it with the
        // same value.
        if (userInfo != null) {
            jsonObj.put("ut", userInfo.getUserType());
        }
        if (config != null) {
            // The config is nested as an object, not as a string.
            jsonObj.put("cfg", config);
        }
        // Runs last, so the reporter's keys go in after "ut" and "cfg".
        environmentReporter.fillEnvironment(jsonObj);
        return true;
    }
}
