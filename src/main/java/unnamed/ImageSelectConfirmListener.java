/*
 * On confirm, passes the chosen image, its position and the bucket path to the fragment's
 * listener, then refreshes the grid adapter; cancel does nothing.
 */
package unnamed;

import android.view.View;

class ImageSelectConfirmListener implements DialogActionListener {
  final BucketImageFragment fragment;
  final int position;

  ImageSelectConfirmListener(BucketImageFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onConfirm(View view) {
    fragment.listener.onImageSelected(fragment.items.get(position),
        position, fragment.bucketPath);
    fragment.adapter.notifyDataSetChanged();
  }

  @Override
  public void onCancel(View view) {
  }
}
