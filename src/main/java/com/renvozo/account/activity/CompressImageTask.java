/*
 * Shrinks a source image in the background into a PNG at the crop activity's imagePath while a
 * progress dialog shows, then either starts cropping that file or shows a failure toast and closes
 * the activity. The dialog is shown in the constructor, so the task must be created on the main
 * thread before execute is called with the source path as its first argument.
 */
package com.renvozo.account.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

import unnamed.BitmapSaver;

/**
 * 压缩图片的异步任务
 */
class CompressImageTask extends AsyncTask<String, Void, Boolean> {
    
    final PhotoCropActivity activity;
    
    String sourcePath;

    com.renvozo.account.widget.dialog.CommonProgressDialogFragment progressDialog;

    CompressImageTask(PhotoCropActivity activity) {
        this.activity = activity;
        this.progressDialog = com.renvozo.account.widget.dialog.CommonProgressDialogFragment
                .newInstance(this.activity.getString(R.string.cloudphotos_loadingpic));
        this.progressDialog.show(activity.getSupportFragmentManager(), "CommonProgressDialogFragment");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        sourcePath = params[0];
        // A sampled decode bounded near 960 by 960 keeps memory low before the final scale toward
        // 480 by 480.
        Bitmap bitmap = BitmapSaver.decodeSampledFile(sourcePath, 960, 960);
        bitmap = BitmapSaver.scaleBitmap(bitmap, 480.0F, 480.0F, false, true);
        final File f = new File(com.renvozo.account.util.StoragePaths.cloudPhotosRoot);
        // mkdir creates only the last directory level, so the root's parent must already exist.
        if (!f.exists()) {
            f.mkdir();
        }
        // An invalid or undecodable bitmap ends the task with false, which leads to the failure
        // toast.
        if(BitmapSaver.isBitmapValid(bitmap)){
            return BitmapSaver.saveBitmap(bitmap, activity.imagePath, Bitmap.CompressFormat.PNG);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            // Dismissal failures are only logged so the result below is still handled.
            this.progressDialog.dismiss();
        } catch (Exception e) {
            Debug.error(e);
        }
        if (result) {
            Debug.infoWithTag("Test", "压缩完成");
            activity.cropImage(activity.imagePath);
        }else{
            ToastUtil.show(activity.getString(R.string.cloudphotos_picture_read_fail));
            activity.finish();
        }
        
    }
}
