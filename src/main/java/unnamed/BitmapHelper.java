package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;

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
        imageLoader.init(builder.build());
    }
}
