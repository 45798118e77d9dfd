/*
 * Forces software layer rendering on a view.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Description: view层次工具类
 *
 */
public class ViewLayerUtils {

    /**
     * Applies the software layer only on API levels above 10. Any exception is printed and
     * swallowed, so callers never see it.
     */
    public static void setSoftwareLayerType(View view) {
        try {

            if (Build.VERSION.SDK_INT > 10) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
