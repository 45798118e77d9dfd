/*
 * Gathers device, terminal-number and carrier details into a JSON report. The constructor fills
 * the shared device-info object and the per-instance fields. fillEnvironment then writes them
 * under "ev", plus the shared extra object under "eva". Both steps catch any Throwable and only
 * log it, so a failure leaves fields null and the report partial.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class EnvironmentReporter {
    private static StatLogger logger = CommonUtils.getLogger();
    static StatDeviceInfo deviceInfo;
    private static JSONObject extraInfo = null;
    Integer terminalNumber = null;
    String carrierName = null;
    public EnvironmentReporter(Context context) {
        try {
            getDeviceInfo(context);
            terminalNumber = CommonUtils.getTerminalNumber(context.getApplicationContext());
            carrierName = CommonUtils.getCarrierName(context);
        } catch (Throwable e) {
            logger.logErrorIfEnabled(e);
        }
    }

    /**
     * Lazily builds one device-info object from the application context and shares it across all
     * instances; the lock keeps concurrent callers from each creating one.
     */
    static synchronized StatDeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new StatDeviceInfo(context.getApplicationContext());
        }
        return deviceInfo;
    }

    public void fillEnvironment(JSONObject jsonObj) {
        JSONObject envJsonObj = new JSONObject();
        try {
            // Stays null if building it threw in the constructor.
            if (deviceInfo != null) {
                deviceInfo.fillJson(envJsonObj);
            }
            CommonUtils.jsonPut(envJsonObj, "cn", carrierName);
            if (terminalNumber != null) {
                envJsonObj.put("tn", terminalNumber);
            }
            jsonObj.put("ev", envJsonObj);
            // Empty extra info is skipped, so "eva" appears only when it has entries.
            if (extraInfo != null && extraInfo.length() > 0) {
                jsonObj.put("eva", extraInfo);
            }
        } catch (Throwable e) {
            logger.logErrorIfEnabled(e);
        }
    }
}
