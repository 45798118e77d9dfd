package unnamed;

import com.renvozo.boxxcam.app.BoxxCam;

/**
 * 按名字查找应用的资源 id
 */
public class ResourceHelper {

    public static int getId(String name) {
        BoxxCam app = BoxxCam.getInstance();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
