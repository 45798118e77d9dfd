package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.List;

class BucketImageLoadTask implements Runnable {
  final BucketImageFragment fragment;

  BucketImageLoadTask(BucketImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.bucketId == null) {
      fragment.bucketId = MediaStoreHelper.findBucketIdByPath(fragment.bucketPath, fragment.getActivity());
    }
    final List<ImageInfo> list = MediaStoreHelper.queryImagesInBucket(fragment.bucketId);
    fragment.lastModified = new File(fragment.bucketPath).lastModified();
    Activity activity = fragment.getActivity();
    if (activity != null) {
      activity.runOnUiThread(new BucketLoadResultTask(this, list));
    }
  }
}
