package unnamed;

import com.android.volley.Response;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.boxxcam.activity.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Volley success listener for a downloaded bitmap. It shows the bitmap in the given ImageView,
 * then writes the same bitmap as a PNG into the activity's private files directory under the given
 * file name, replacing any file of that name.
 */
public class BitmapSaveCallback implements Response.Listener<Bitmap> {
    final MainActivity activity;
    final ImageView view;
    final String fileName;

    public BitmapSaveCallback(MainActivity activity, ImageView view, String fileName) {
        this.activity = activity;
        this.view = view;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Bitmap response) {
        // show the loaded bitmap
        view.setVisibility(View.VISIBLE);
        view.setImageBitmap(response);
        // store it as a PNG in the app's files dir
        File file = new File(activity.getFilesDir(), fileName);
        // Declared outside the try so the finally block can close the stream. It stays null if
        // opening failed, and the null check skips the close then.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 has no effect for PNG, which is lossless. The stream is closed in
            // finally whether or not compress succeeds.
            response.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
