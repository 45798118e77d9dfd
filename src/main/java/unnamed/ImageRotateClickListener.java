/*
 * Turns the image in a dialog by one step per click, cycling a rotation index shared through
 * DialogFactory over 0 to 3. Each step applies the matching angle from rotations, which therefore
 * needs at least four entries.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片对话框加载图片旋转按钮监听
 */

final class ImageRotateClickListener implements View.OnClickListener {

    final Activity activity;
    final Bitmap bitmap;
    final int[] rotations;
    final ImageView imageView;

    ImageRotateClickListener(ImageView imageView, int[] rotations, Activity activity, Bitmap bitmap) {
        this.imageView = imageView;
        this.rotations = rotations;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        // The index is static state shared by every listener, so it continues from the last click
        // anywhere; 3 wraps to 0.
        DialogFactory.rotation = (DialogFactory.rotation + 1) % 4;
        imageView.setRotation(rotations[DialogFactory.rotation]);
        // Odd indices 1 and 3 scale both axes by the ratio of the two dimension resources; even
        // indices restore a scale of 1.
        boolean isRotate90Or270 = DialogFactory.rotation % 2 == 1;
        if (isRotate90Or270) {
            float width = activity.getResources().getDimension(R.dimen.common_dialog_content_width);
            float height = activity.getResources().getDimension(R.dimen.push_dialog_content_margin);
            final float scaleXY = width / height;
            imageView.setScaleX(scaleXY);
            imageView.setScaleY(scaleXY);
        } else {
            imageView.setScaleX(1);
            imageView.setScaleY(1);
        }
        imageView.setImageBitmap(bitmap);
    }
}
