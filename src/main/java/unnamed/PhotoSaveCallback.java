package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * When a picture is saved: puts it in the gallery, shows it as the album thumbnail and, for a picture asked for
 * by another app, returns to that app.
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
        PictureProcessor.addToGallery(imagePath, activity);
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
                    activity.setResult(Activity.RESULT_OK, data);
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
}
