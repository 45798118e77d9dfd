/*
 * Handles the delete dialog. Confirm logs an analytics event, deletes the image at the fragment's
 * current position from disk and from the media store, then reloads the gallery; cancel does
 * nothing.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements DialogActionListener {
  final GalleryFragment fragment;

  DeleteConfirmListener(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm(View view) {
    try {
      Map<String, String> data = new HashMap<String, String>();
      data.put("相册页面点击行为", "确认删除");
      ReportUtil.logAnalyticsEventWithParams("albumclicact", data);

      // The path comes from the fragment's current position. Nothing is removed when the file does
      // not exist, and any exception thrown in this block is caught and ignored.
      File img =
          new File(fragment.items.get(fragment.position).getImagePath());
      if (img.exists()) {
        img.delete();
        MediaStoreHelper.deleteImageByPath(fragment.getActivity(),
            fragment.items.get(fragment.position).getImagePath());
        fragment.reloadGallery();
        if (GalleryFragment.debugEnabled) {
          Logger.debug("kmh log", "mDataSize" + fragment.totalCount);
        }
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onCancel(View view) {
  }
}
