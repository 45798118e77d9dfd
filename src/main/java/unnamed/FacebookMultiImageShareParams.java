/*
 * Holds a single bitmap and a list of bitmaps for a share with action code 6010.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FacebookMultiImageShareParams extends FacebookBaseShareParams
{
    public Bitmap bitmap;
    public ArrayList<Bitmap> bitmaps;

    @Override
    public int getAction()
    {
        return 6010;
    }
}
