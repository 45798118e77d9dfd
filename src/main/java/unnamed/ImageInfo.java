/*
 * Holds one image's content URI and file path, as built by MediaStoreHelper.queryImagesInBucket.
 */
package unnamed;

import android.net.Uri;

/**
 * Description: 图片信息类
 *
 */
public class ImageInfo {
    private Uri imageUri;
    private String imagePath;

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Prints the fields under the labels mImageUri and mImagePath, with the path in single quotes.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "mImageUri=" + imageUri +
                ", mImagePath='" + imagePath + '\'' +
                '}';
    }
}
