/*
 * Does the loading work for GalleryFragment.reloadGallery. When only a path is known, it looks up
 * the bucket id from the path and stores it on the fragment. It records the folder's modification
 * time in lastModified, so refreshData skips an unchanged folder. It then queries the bucket's
 * images and posts them in an UpdateGalleryRunnable to the UI thread. With neither id nor path it
 * just hides loading.
 */
package unnamed;

import android.app.Activity;

import com.renvozo.boxxcam.app.BoxxCam;

import java.io.File;
import java.util.List;

class LoadAlbumRunnable implements Runnable {

    final GalleryFragment fragment;

    LoadAlbumRunnable(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    @Override
    public void run() {
        if((fragment.bucketId != null || fragment.bucketPath != null)) {
            if((fragment.bucketId == null) && (fragment.bucketPath != null)) {
                fragment.bucketId = MediaStoreHelper.findBucketIdByPath(fragment.bucketPath, BoxxCam.getInstance());
                if(fragment.debugEnabled)
                    Logger.debug("ALBUM", (new StringBuilder()).append("mBucketId=").append(fragment.bucketId).toString());
            }
            if(fragment.bucketPath != null)
                fragment.lastModified = (new File(fragment.bucketPath)).lastModified();
            List<ImageInfo> imageInfos = MediaStoreHelper.queryImagesInBucket(fragment.bucketId);
            Activity activity = fragment.getActivity();
            // If the fragment is already detached, nothing is posted and the loaded list is
            // dropped.
            if(activity != null)
                activity.runOnUiThread(new UpdateGalleryRunnable(this, imageInfos));
        }else{
            fragment.hideLoading();
        }
    }
}
