package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets 读取 ARGB_8888 位图
 */
public class AssetBitmapLoader {

    public static Bitmap loadBitmap(Context context, String assetPath) {
        Bitmap bitmap = null;
        try {
            InputStream is = context.getAssets().open(assetPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
