/*
 * Extends AdEventHandler so that entering an ad also sends an "ad_enter" analytics event keyed by
 * the ad's id. Closing an ad does nothing, and following an account only prints to standard
 * output.
 */
package unnamed;

import android.content.Context;

import com.renvozo.ad.model.AdModel;
import com.renvozo.boxxcam.app.BoxxCam;

import java.util.HashMap;
import java.util.Map;

public class AdEnterHandler extends AdEventHandler {

    @Override
    public void onAdEnter(Context context, AdModel adModel) {
        super.onAdEnter(context, adModel);
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with an empty string turns the id into the String the map needs.
        map.put("ad_enter", ""+adModel.id);
        // Reports through the application instance from BoxxCam, not the passed context.
        ReportUtil.logUmengEventWithParams(BoxxCam.getInstance(), "ad_enter", map);
    }

    @Override
    protected void handleAdAction(Context context, String adAction, String adUrl, String appName, String packageName) {
        super.handleAdAction(context, adAction, adUrl, appName, packageName);
    }

    @Override
    public void onAdClose(Context context, AdModel adModel) {

    }

    @Override
    public void followWeChatAccount(Context context, AdModel adModel) {
    	System.out.println("followWeChatAccount");
    }
}
