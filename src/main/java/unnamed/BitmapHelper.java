package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载器（Universal Image Loader）的初始化
 */
public class BitmapHelper {
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * @param reinit 已经初始化过时是否重新初始化
     */
    public static void init(Context context, boolean reinit) {
        init(context, reinit, null);
    }

    /**
     * @param reinit  已经初始化过时是否重新初始化
     * @param decoder 图片解码器，为null时使用默认解码器
     */
    public static void init(Context context, boolean reinit, ImageDecoder decoder) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            if (!reinit) {
                return;
            }
            imageLoader.destroy();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(DISK_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options);
        if (decoder != null) {
            builder.imageDecoder(decoder);
        }
        builder.imageDownloader(new LocalPathDownloader(context.getApplicationContext()));
        imageLoader.init(builder.build());
    }

    /**
     * 本地图片的显示选项，图片大于 maxWidth x maxHeight 时缩小
     *
     * @param loadingRes 加载中的图片
     * @param emptyRes   地址为空时的图片
     * @param failRes    加载失败时的图片
     */
    public static DisplayImageOptions createDisplayOptions(int loadingRes, int emptyRes, int failRes,
                                                           final int maxWidth, final int maxHeight) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .considerExifParams(true)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0
                                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
                            return bitmap;
                        }
                        float scale = Math.min(maxWidth * 1f / bitmap.getWidth(), maxHeight * 1f / bitmap.getHeight());
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                        if (scaled != bitmap) {
                            bitmap.recycle();
                        }
                        return scaled;
                    }
                })
                .build();
    }

    /**
     * 本地图片的显示选项，占位图取自资源
     */
    public static DisplayImageOptions buildResourceDisplayOptions(Resources resources, int loadingRes, int emptyRes,
                                                                  int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resources.getDrawable(loadingRes))
                .showImageForEmptyUri(resources.getDrawable(emptyRes))
                .showImageOnFail(resources.getDrawable(failRes))
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 除 file:// 等地址外，也接受不带前缀的本地文件路径
     */
    private static class LocalPathDownloader extends BaseImageDownloader {
        LocalPathDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            if (imageUri != null && imageUri.startsWith(File.separator)) {
                return new FileInputStream(imageUri);
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
