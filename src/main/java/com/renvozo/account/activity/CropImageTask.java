/*
 * Compresses a picked image off the main thread and returns it to CropImageActivity. Building the
 * task shows a progress dialog; doInBackground decodes, scales and saves the image as PNG to the
 * activity's compressedPath; onPostExecute then dismisses the dialog and either loads that path or
 * shows a read-failure toast.
 */
package com.renvozo.account.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renvozo.account.widget.dialog.CommonProgressDialogFragment;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import unnamed.BitmapSaver;

class CropImageTask extends AsyncTask<String, Integer, Boolean> {
    final CropImageActivity activity;

    String imagePath;

    CommonProgressDialogFragment progressDialog;

    /**
     * The dialog is shown here, so it is already visible before execute starts the background
     * work.
     */
    CropImageTask(final CropImageActivity activity) {
        this.activity = activity;
        this.progressDialog = CommonProgressDialogFragment.newInstance(activity.getString(R.string.cloudphotos_loadingpic));
        this.progressDialog.show(activity.getSupportFragmentManager(), "CommonProgressDialogFragment");
    }

    protected Boolean doInBackground(final String... pathStr) {
        imagePath = pathStr[0];
        Bitmap sampledBitmap = BitmapSaver.decodeSampledFile(imagePath, 960, 960);
        Bitmap scaledBitmap = BitmapSaver.scaleBitmap(sampledBitmap, 480.0f, 480.0f, false, true);
        // An invalid scaled bitmap is never saved, so the result is false and the failure toast
        // follows.
        if (BitmapSaver.isBitmapValid(scaledBitmap)) {
            return BitmapSaver.saveBitmap(scaledBitmap, activity.compressedPath, Bitmap.CompressFormat.PNG);
        }
        return false;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        try {
            // A dismiss failure is only logged, so the result is still handled below.
            progressDialog.dismiss();
        } catch (Exception e) {
            Debug.error(e);
        }
        if (result) {
            activity.loadImage(activity.compressedPath);
        } else {
            ToastUtil.show(activity.getString(R.string.cloudphotos_picture_read_fail));
        }
    }

}
