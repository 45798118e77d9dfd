package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

import java.io.FileInputStream;

/**
 * When a picture is saved: puts it in the gallery, shows it as the album thumbnail and, for a picture asked for
 * by another app, writes it to the Uri that app gave (then it is not put in the gallery) and returns to that app.
 */
public class PhotoSaveCallback implements CaptureCallback {
    final BaseCameraActivity activity;
    final String savePath;

    public PhotoSaveCallback(BaseCameraActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(final String imagePath) {
        final Object output = activity.fromImageCapture
                ? activity.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        final boolean written = !(output instanceof Uri) || writeToCallerOutput(imagePath, (Uri) output);
        if (!(output instanceof Uri)) {
            PictureProcessor.addToGallery(imagePath, activity);  // a caller's output is the caller's to list
        }
        final int size = activity.getResources().getDimensionPixelOffset(R.dimen.album_cell_width);
        final Bitmap thumbnail = BitmapSaver.decodeSampledFile(imagePath, size, size);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseCameraActivity.stopHintAnimation(activity);
                if (activity.fromImageCapture) {
                    // a caller that gave no output Uri gets the small picture, as Android's capture contract has it
                    Intent data = activity.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT) == null
                            ? new Intent().putExtra("data", thumbnail) : null;
                    activity.setResult(written ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                    activity.finish();
                    return;
                }
                if (thumbnail != null) {
                    Bitmap old = BaseCameraActivity.getBitmap(activity);
                    BaseCameraActivity.setBitmap(activity, thumbnail);
                    activity.thumbnail.setImageBitmap(thumbnail);
                    if (old != null) {
                        old.recycle();
                    }
                }
                activity.shutterButton.setEnabled(true);
            }
        });
    }

    /** Writes the picture to the Uri that the calling app gave as EXTRA_OUTPUT. */
    private boolean writeToCallerOutput(String imagePath, Uri output) {
        try {
            FileUtils.copyStream(new FileInputStream(imagePath),
                    activity.getContentResolver().openOutputStream(output));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
