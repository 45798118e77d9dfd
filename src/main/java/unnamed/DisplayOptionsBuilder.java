package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 图片显示选项的构造器，可限制解码后图片的尺寸：大于限制的图片等比缩小
 */
public class DisplayOptionsBuilder extends DisplayImageOptions.Builder {
    private int maxWidth;
    private int maxHeight;

    /**
     * 图片的最大尺寸
     */
    public DisplayOptionsBuilder setMaxSize(int width, int height) {
        limitSize(width, height);
        return this;
    }

    /**
     * 图片的期望尺寸，图片不会大于该尺寸
     */
    public DisplayOptionsBuilder setPreferredSize(int width, int height) {
        limitSize(width, height);
        return this;
    }

    private void limitSize(int width, int height) {
        if (width > 0 && (maxWidth <= 0 || width < maxWidth)) {
            maxWidth = width;
        }
        if (height > 0 && (maxHeight <= 0 || height < maxHeight)) {
            maxHeight = height;
        }
    }

    @Override
    public DisplayImageOptions build() {
        if (maxWidth > 0 && maxHeight > 0) {
            final int limitWidth = maxWidth;
            final int limitHeight = maxHeight;
            preProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    if (bitmap == null || (bitmap.getWidth() <= limitWidth && bitmap.getHeight() <= limitHeight)) {
                        return bitmap;
                    }
                    float scale = Math.min(limitWidth * 1f / bitmap.getWidth(), limitHeight * 1f / bitmap.getHeight());
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                    if (scaled != bitmap) {
                        bitmap.recycle();
                    }
                    return scaled;
                }
            });
        }
        return super.build();
    }
}
