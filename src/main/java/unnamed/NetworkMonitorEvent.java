/*
 * Network-monitor event that adds operator, carrier name and a session parameter to the common
 * event fields.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMonitorEvent extends StatEvent {
    private String carrierName = null;
    /**
     * Static, so it is read from the first context passed in and then reused by every later
     * instance in the process.
     */
    private static String operator = null;
    private String sessionParam = null;

    public NetworkMonitorEvent(Context context, int sessionId) {
        super(context, sessionId);
        // Read for each instance, unlike the operator.
        carrierName = CommonUtils.getCarrierName(context);
        if (operator == null) {
            operator = CommonUtils.getOperator(context);
        }
    }

    @Override
    public com.tencent.stat.a.f getEventType() {
        return com.tencent.stat.a.f.NETWORK_MONITOR;
    }

    public void setSessionParam(String sessionParam) {
        this.sessionParam = sessionParam;
    }

    @Override
    public boolean addEventFields(JSONObject jsonObj) throws JSONException {
        CommonUtils.jsonPut(jsonObj, "op", operator);
        CommonUtils.jsonPut(jsonObj, "cn", carrierName);
        // Plain JSONObject.put removes the key when the value is null, so "sp" is absent until
        // setSessionParam gives it a non-null value.
        jsonObj.put("sp", sessionParam);
        return true;
    }
}
