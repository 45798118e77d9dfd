/*
 * Reports each shown ad as an "ad_show" analytics event, whose single parameter carries the ad's
 * id as text.
 */
package unnamed;

import com.renvozo.ad.model.AdModel;
import com.renvozo.boxxcam.app.BoxxCam;

import java.util.HashMap;
import java.util.Map;

public class AdShowCallback implements AdShowListener {
    final BoxxCam boxxCam;

    public AdShowCallback(final BoxxCam boxxCam) {
        this.boxxCam = boxxCam;
    }

    @Override
    public void onAdShow(AdModel model) {
        final Map<String, String> result = new HashMap<>();
        // An ad with id 42 gives the map {ad_show=42}.
        result.put("ad_show", String.valueOf(model.id));
        ReportUtil.logUmengEventWithParams(BoxxCam.getInstance(), "ad_show", result);
    }
}
