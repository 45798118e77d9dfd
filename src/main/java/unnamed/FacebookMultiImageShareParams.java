package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FacebookMultiImageShareParams extends FacebookBaseShareParams
{
    public Bitmap image;
    public ArrayList<Bitmap> images;

    @Override
    public int getAction()
    {
        return 6010;
    }
}
