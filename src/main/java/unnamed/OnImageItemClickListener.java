/*
 * Callback that receives a chosen image together with its list position and bucket path.
 */
package unnamed;

public interface OnImageItemClickListener {
  void onImageSelected(ImageInfo image, int position, String bucketPath);
}
