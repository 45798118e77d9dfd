package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.boxxcam.activity.WebViewActivity;

/**
 * 推送中的运营链接：网页在应用内打开，其他链接交给系统处理
 */
public class OperateUtil {

    public static void handle(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebViewActivity.launch(activity, url, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
