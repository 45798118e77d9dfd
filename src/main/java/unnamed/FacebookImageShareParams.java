/*
 * Holds one Bitmap to share and identifies the share with action code 6001.
 */
package unnamed;

import android.graphics.Bitmap;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookImageShareParams extends ShareParams
{
    public Bitmap image;

    @Override
    public int getAction()
    {
        return 6001;
    }
}
