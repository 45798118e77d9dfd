/*
 * Re-encodes a feedback picture off the main thread, in one or two JPEG stages, while a progress
 * dialog is shown. The constructor shows the dialog, so it must run where fragment transactions
 * are allowed. doInBackground hands the paths to compressPicture, and onPostExecute passes its
 * result to handleResult on the UI thread. Paths and flags are read from and written to the
 * activity through static helpers on FeedbackPictureSendActivity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renvozo.account.widget.dialog.CommonProgressDialogFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.FeedbackPictureSendActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureCompressTask extends AsyncTask<String, Integer, Boolean> {
    final FeedbackPictureSendActivity activity;
    /**
     * Starts as the source path and is replaced by the saved 2500-pixel copy when one is written,
     * so the second stage decodes from that copy.
     */
    String imagePath;
    CommonProgressDialogFragment progressDialog;

    public PictureCompressTask(FeedbackPictureSendActivity activity) {
        this.activity = activity;
        this.progressDialog = CommonProgressDialogFragment.newInstance(activity.getString(FeedbackStringResourceIds.feedback_loadingpic));
        progressDialog.show(activity.getSupportFragmentManager(), "CommonProgressDialogFragment");
    }

    @Override
    protected Boolean doInBackground(String... imagePaths) {
        return compressPicture(imagePaths);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // 压缩完成 根据结果相应处理
        handleResult(success);
    }

    protected Boolean compressPicture(String... imagePaths) {
        // Only the first path is used, and any further arguments are ignored.
        imagePath = imagePaths[0];
        Bitmap tempBitmap = null;
        // 为原图 生成压缩原图
        if (FeedbackPictureSendActivity.shouldSaveOrgPicture(activity, imagePath)) {
            tempBitmap = BitmapSaver.decodeSampledFile(imagePath, 2500, 2500);
            if (!BitmapSaver.isBitmapValid(tempBitmap)) {
                return false;
            }
            // If the sampled decode is still wider or taller than 2500, it is scaled down.
            if (tempBitmap.getWidth() > 2500 || tempBitmap.getHeight() > 2500) {
                tempBitmap = BitmapSaver.scaleBitmap(tempBitmap, 2500.0F, 2500.0F, true, true);
                if (!BitmapSaver.isBitmapValid(tempBitmap)) {
                    return false;
                }
            }
            FileOutputStream fos;
            try {
                File dir = new File(FeedbackPictureSendActivity.picturesDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A timestamped name keeps each saved original distinct. The path is stored on the
                // activity and read back to open the file.
                FeedbackPictureSendActivity.setOrgPicturePath(activity, FeedbackPictureSendActivity.picturesDir + "/ORG_2500X_" + System.currentTimeMillis() + ".feedback");
                File newFile = new File(FeedbackPictureSendActivity.getOrgPicturePath(activity));
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                fos = new FileOutputStream(newFile);
                // Quality 100 keeps this copy as close to the decoded image as JPEG allows. The
                // original is marked ready only after the write has finished.
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                imagePath = FeedbackPictureSendActivity.getOrgPicturePath(activity);
                FeedbackPictureSendActivity.setOrgPictureReady(activity, true);
                BitmapSaver.recycleBitmap(tempBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Second stage: decode within 1280 by 1280 and write at quality 70 to the activity's
        // compressed-picture path. Any decode or write failure falls through to return false.
        tempBitmap = BitmapSaver.decodeSampledFile(imagePath, 1280, 1280);
        if (BitmapSaver.isBitmapValid(tempBitmap)) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(new File(FeedbackPictureSendActivity.getCompressedPicturePath(activity)));
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                BitmapSaver.recycleBitmap(tempBitmap);
                return true;
            } catch (FileNotFoundException e) {
                Debug.debug(e);
            } catch (IOException e) {
                Debug.debug(e);
            }
        }
        return false;
    }

    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        try {
            // A failed dismissal is only logged, so the result is still handled.
            progressDialog.dismiss();
        } catch (Exception e) {
            Debug.debug(e);
        }
        if (success) {
            FeedbackPictureSendActivity.showPicture(activity, FeedbackPictureSendActivity.getCompressedPicturePath(activity));
        } else {
            // On failure the user is told the picture could not be read, and the activity is
            // closed.
            AppToastUtil.showToast(activity.getString(FeedbackStringResourceIds.feedback_picture_read_fail));
            activity.finish();
        }
    }
}
