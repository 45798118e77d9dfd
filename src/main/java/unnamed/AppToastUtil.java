package unnamed;

import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;

/**
 * 用应用的Context弹出Toast
 */
public class AppToastUtil {

    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
