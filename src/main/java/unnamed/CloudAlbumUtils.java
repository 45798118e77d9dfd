/*
 * Opens the cloud photos screen and sends one analytics event when the user comes back from it.
 * startCloudAlbum sets a pending flag and remembers the source before launching.
 * reportCloudAlbumResult sends the event only while that flag is set, then clears both, so
 * repeated calls report at most once per launch.
 */
package unnamed;

import android.app.Activity;

import com.renvozo.cloudphotos.CloudphotosConfig;

import java.util.HashMap;
import java.util.Map;

public class CloudAlbumUtils {
    static boolean pending = false;
    static String pendingSource = "";

    public static void reportCloudAlbumResult(){
        if(pending){
            Map<String, String> map = new HashMap<>();
            map.put("云相册返回万能相机", pendingSource);
            ReportUtil.logAnalyticsEventWithParams("calbumtoboxx", map);

            pending = false;
            pendingSource = "";
        }
    }

    public static void startCloudAlbum(Activity activity ,boolean isMakeup, String source){
        pending = true;
        pendingSource = source;
        CloudphotosConfig.startCloudPhotos(activity, isMakeup);
    }

}
