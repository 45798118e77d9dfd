/*
 * Queries the media items of one folder off the UI thread and puts them into PhotoSelectActivity's
 * selectedMedia. albumLoaded is true from the start until the results are shown. The album list
 * height is recomputed once the adapter has been refreshed.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.AsyncTask;

import com.renvozo.cloudphotos.galleryBean.BucketModel;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryUtil.GalleryMediaQuery;

import java.util.ArrayList;

class MediaLoadTask extends AsyncTask {
    ArrayList<MediaModel> medias;
    final PhotoSelectActivity activity;

    MediaLoadTask(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
        this.medias = new ArrayList();
    }

    @Override
    protected void onPreExecute() {
        this.activity.albumLoaded = true;
    }

    protected String loadMedia(BucketModel... buckets) {
        // Only the first folder passed to execute is read.
        BucketModel bucket = buckets[0];
        this.medias = (ArrayList) GalleryMediaQuery.listBucketMedia(this.activity, bucket.getBucketId());
        return null;
    }

    protected void showMedia(String result) {
        this.activity.selectedMedia.clear();
        // The previous contents are discarded before the new items go in, and removeMissingFiles
        // runs on the adapter before the refresh.
        this.activity.selectedMedia.addAll(this.medias);
        this.activity.mediaAdapter.removeMissingFiles();
        this.activity.mediaAdapter.notifyDataSetChanged();
        this.activity.albumLoaded = false;
        this.activity.adjustAlbumListHeight();
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadMedia((BucketModel[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showMedia((String) obj);
    }
}
