/*
 * Runs native checks through FilterJNI. checkNdkColor first calls APKValidate, then decodes a
 * bundled bitmap asset and passes it to a native color check. releaseMemory forwards to a native
 * release call and returns its result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.FilterJNI;

import java.io.IOException;
import java.io.InputStream;

public class NdkColorChecker {
    public void checkNdkColor(Context context) {
        //call apk validate
        FilterJNI.APKValidate(context);

        try {
            final InputStream inputStream = context.getAssets().open("real_filter/ndk_check_color.bmp");
            checkColorBitmap(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void checkColorBitmap(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Pixels are decoded in full, with no bounds-only pass and a sample size of 1, in
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        EventLogger.logInfo("lier", "EffectModule--->NDKColorCheck");
        FilterJNI.NDKCheckColorARGB8888Index(bitmap);
        // Freed as soon as the native call returns; the bitmap is not used after this.
        bitmap.recycle();
    }

    public boolean releaseMemory() {
        return FilterJNI.onReleaseMemory();
    }
}
