/*
 * Per-cell tag that keeps the grid item's ImageView for reuse by the adapter.
 */
package unnamed;

import android.widget.ImageView;

class ImageViewHolder {
  final BucketImageFragment fragment;
  ImageView imageView;

  ImageViewHolder(BucketImageFragment fragment) {
    this.fragment = fragment;
  }
}
