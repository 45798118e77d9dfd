/*
 * Loads the device's media folders off the UI thread, copies them into PhotoSelectActivity's
 * buckets and then starts a MediaLoadTask for the folder at the adapter's skip position. While
 * loading, albumLoaded is true and the album list's click listener is removed. The listener is
 * restored only when folders were found. With no folders, selectedMedia is cleared, select mode is
 * switched on and an empty message is shown.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.AsyncTask;
import android.os.Environment;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.BucketModel;
import com.renvozo.cloudphotos.galleryUtil.GalleryMediaQuery;

import java.util.ArrayList;

class BucketLoadTask extends AsyncTask {
    /**
     * This list is replaced in the background by the query result, which may be null, so
     * showBuckets checks for null before using it.
     */
    ArrayList<BucketModel> buckets;
    final PhotoSelectActivity activity;

    BucketLoadTask(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
        this.buckets = new ArrayList();
    }

    @Override
    protected void onPreExecute() {
        this.activity.albumLoaded = true;
        this.activity.albumList.setOnItemClickListener(null);
    }

    protected String loadBuckets(String... params) {
        this.buckets = (ArrayList) GalleryMediaQuery.listBuckets(this.activity);
        return null;
    }

    protected void showBuckets(String result) {
        // The activity's list is cleared first, so on an empty result it stays empty while the
        // media view is reset below.
        this.activity.buckets.clear();
        if (this.buckets == null || this.buckets.isEmpty()) {
            this.activity.albumLoaded = false;
            this.activity.titleView.setText(R.string.cloudphotos_DCIM_NAME);
            this.activity.selectedMedia.clear();
            this.activity.mediaAdapter.setSelectMode(true);
            this.activity.mediaAdapter.notifyDataSetChanged();
            this.activity.emptyText.setText(R.string.cloudphotos_nothing_photo);
            return;
        }
        this.activity.buckets.addAll(this.buckets);
        this.activity.albumAdapter.notifyDataSetChanged();
        this.activity.albumList.setOnItemClickListener(this.activity.albumItemClickListener);
        // A skip position past the end is clamped to the last folder; for example, position 5 with
        // 3 folders loads folder 2. The list is known to be non-empty here.
        int currentIndex = this.activity.albumAdapter.getSkipPosition();
        if (currentIndex >= this.activity.buckets.size()) {
            currentIndex = this.activity.buckets.size() - 1;
        }
        BucketModel bucket = this.activity.buckets.get(currentIndex);
        if (bucket.getDirPath().equalsIgnoreCase(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().concat("/camera"))) {
            this.activity.titleView.setText(this.activity.getString(R.string.cloudphotos_DCIM_NAME));
        } else {
            this.activity.titleView.setText(bucket.getDirName());
        }
        this.activity.adjustAlbumListHeight();
        new MediaLoadTask(this.activity).execute(new BucketModel[]{bucket});
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // loadBuckets ignores its parameters and returns null, which reaches showBuckets through
        // onPostExecute unchanged.
        return loadBuckets((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBuckets((String) obj);
    }
}
