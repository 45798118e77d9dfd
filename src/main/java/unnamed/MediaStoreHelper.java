/*
 * Queries the platform MediaStore image table to build album summaries, list a bucket's images,
 * map a URI to a file path and delete rows by path. loadAlbums first probes a fixed list of
 * folders under external storage via queryAlbumByPath. That method resolves a folder to a bucket
 * id with findBucketIdByPath and summarises it with queryAlbumInfo. loadAlbums then scans every
 * distinct bucket id, skips those already found, and streams results to an AlbumLoadCallback. Four
 * of the query methods are synchronized static, so those calls serialize on the class lock.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.boxxcam.app.BoxxCam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 多媒体查询工具类
 *
 */
public class MediaStoreHelper {
    /**
     * Mirrors AppConfig.debug and gates only the path log in deleteImageByPath.
     */
    private static final boolean DEBUG = AppConfig.debug;

    /**
     * Runs every query on the calling thread and invokes the callback on that same thread, so the
     * caller blocks until the whole scan ends or is cancelled.
     */
    public static void loadAlbums(Context context, AlbumLoadCallback callback) {
        boolean hasComplete = false;
        String path;
        AlbumInfo album;
        List<AlbumInfo> albumList = new ArrayList<>();
        // Bucket ids of the folders found in the fixed list, kept so that the full scan below does
        // not report them a second time.
        List<String> hasLoadedBucketList = new ArrayList<>();

        // Folders are probed in this fixed order and appear in the first batch in the same order.
        // A folder with no images directly inside it yields null and is skipped.
        path = "POMELO";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }

        path = "BeautyPlus";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "DCIM/Camera";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "Camera";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "DCIM";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "MTXX";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "MYXJ";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "MTGIF";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }
        path = "MTTT";
        album = queryAlbumByPath(path, context);
        if (album != null) {
            albumList.add(album);
            hasLoadedBucketList.add(album.getBucketId());
        }

        // If any folder from the fixed list was found, it is delivered at once as one batch.
        // hasComplete records that none were found, and it is the only case in which
        // onLoadComplete can fire.
        if (!albumList.isEmpty()) {
            callback.onAlbumsLoaded(albumList);
            hasComplete = false;
        } else {
            hasComplete = true;
        }

        Uri mImageUril = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Prefixing the column with DISTINCT makes the provider return each bucket id once, sorted
        // ascending.
        String[] columns = {"DISTINCT " + Media.BUCKET_ID};
        String orderBy = MediaStore.Images.Media.BUCKET_ID + " ASC";

        Cursor cursor = context.getContentResolver().query(mImageUril,
                columns, null, null, orderBy);
        // Continues only with a non-null cursor that has at least one row. Otherwise
        // onLoadComplete fires only when no folder from the fixed list was found.
        if (cursor != null && (cursor == null || cursor.moveToFirst())) {
            cursor.moveToFirst();
            int bucketIdCloum = cursor.getColumnIndex(Media.BUCKET_ID);

            AlbumInfo albumInfo = null;
            List<AlbumInfo> groupImages = null;
            // Counts down the free slots in the current batch of 10. For example, 23 new non-empty
            // buckets produce two callbacks of 10 inside the loop, then the remaining 3 after it.
            int i = 10;
            // Cancellation is checked before each row, so a cancelled load stops between buckets
            // but still sends its leftover batch below.
            while ((!cursor.isAfterLast()) && (!callback.isCancelled())) {
                if (hasLoadedBucketList != null && hasLoadedBucketList.contains(cursor.getString(bucketIdCloum))) {
                    cursor.moveToNext();
                    continue;
                }

                // Issues one extra query per bucket. A bucket whose query fails, or that matches
                // no non-WBMP images, is left out and does not use a batch slot.
                albumInfo = queryAlbumInfo(context, cursor.getString(bucketIdCloum));
                //查询专辑封面后下发
                if (albumInfo != null && albumInfo.getCount() > 0) {
                    if (groupImages == null) {
                        groupImages = new ArrayList<AlbumInfo>(10);
                    }
                    groupImages.add(albumInfo);
                    i--;
                    if (i == 0) {   //每多少张回调一次
                        i = 10;
                        callback.onAlbumsLoaded(groupImages);
                        groupImages = null;
                    }
                }
                cursor.moveToNext();
            }
            // onLoadComplete fires only when no folder from the fixed list was found and no
            // partial batch is pending. The next line then delivers the pending batch, which is
            // null when nothing was added since the last full batch of 10.
            if ((groupImages == null || groupImages.isEmpty()) && hasComplete) {
                callback.onLoadComplete();
            }
            callback.onAlbumsLoaded(groupImages);
            cursor.close();

        } else if (hasComplete) {
            callback.onLoadComplete();
        }
    }

    /**
     * 查询每个文件夹的封面信息
     */
    public synchronized static AlbumInfo queryAlbumInfo(Context context, String bucketId) {
        // Returns null for a null id or on any exception, including a null cursor failing at
        // getCount. Otherwise it returns an AlbumInfo whose count is the number of matching rows,
        // even when that number is 0.
        if (bucketId == null)
            return null;

        AlbumInfo albumInfo = null;
        Uri mImageUril = Media.EXTERNAL_CONTENT_URI;
        String[] columns = {Media.BUCKET_DISPLAY_NAME, Media.DATA};
        String selection = Media.BUCKET_ID + " =? and " +
                MediaStore.Images.Media.MIME_TYPE + "!=?";
        // WBMP images are excluded from both the count and the chosen paths.
        String[] selectionArgs = {bucketId, "image/vnd.wap.wbmp"};
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(mImageUril,
                    columns, selection, selectionArgs, orderBy);
            albumInfo = new AlbumInfo();
            albumInfo.setBucketId(bucketId);
            albumInfo.setCount(cursor.getCount());
            // Rows come newest first, so the first row supplies the display name and the path of
            // the most recently added image. dateAdded is fixed at -1 rather than read from the
            // row.
            if (cursor.moveToFirst()) {//move cursor to the first.
                albumInfo.setBucketName(cursor.getString(cursor
                        .getColumnIndex(Media.BUCKET_DISPLAY_NAME)));
                albumInfo.setPath((cursor.getString(cursor
                        .getColumnIndex(Media.DATA))));
                albumInfo.setDateAdded(-1);
            }
            // The last row is the oldest image. With a single image, path and lastPath name the
            // same file.
            if (cursor.moveToLast()) {
                albumInfo.setLastPath(cursor
                        .getString(cursor.getColumnIndex(Media.DATA)));
            }
        }catch (Exception e){
            return null;
        } finally {
            if (cursor != null){
                cursor.close();
                cursor = null;
            }
        }

        return albumInfo;
    }

    /**
     * 查询路径为指定路径的文件夹
     */
    public static AlbumInfo queryAlbumByPath(String path, Context context) {
        // The argument is taken relative to the external storage root, so "DCIM/Camera" becomes
        // the root path plus "/DCIM/Camera". When no bucket id is found, queryAlbumInfo returns
        // null.
        path = Environment.getExternalStorageDirectory().toString() + File.separator + path;
        String src = findBucketIdByPath(path, context);

        return queryAlbumInfo(context, src);
    }

    /**
     * 根据路径查询文件夹ID
     */
    public synchronized static String findBucketIdByPath(String path, Context context) {
        // Returns the bucket id of the first matching row, ordered by bucket display name, whose
        // id is non-empty. It returns null when nothing matches or the query throws.
        String ret = null;
        ContentResolver cr = context.getContentResolver();

        String projection[] = new String[]{
                Media.BUCKET_ID
        };

        // For folder X, a file X/a.jpg matches the first pattern, while X/sub/b.jpg also matches
        // the second pattern and is excluded. Only images directly inside the folder count.
        String select = Media.DATA + " like ? and " + Media.DATA + " not like ?";
        String[] selectArgs = {path + "/%",
                path + "/%/%"};

        String orderBy = Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = null;
        try {
            cursor = cr.query(Media.EXTERNAL_CONTENT_URI,
                    projection, select, selectArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String src = cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID));
                    if (!TextUtils.isEmpty(src)) {
                        ret = src;
                        cursor.close();
                        break;
                    }

                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            return null;
        } finally {
            if (cursor != null){
                cursor.close();
                cursor = null;
            }
        }


        return ret;
    }



    /***
     * 获取相册中的照片
     */
    public synchronized static List<ImageInfo> queryImagesInBucket(String bucketId) {
        // Returns null only for a null bucket id. If the query throws, it returns the images
        // collected before the failure, possibly none.
        List<ImageInfo> images = null;
        if (bucketId == null)
            return null;
        images = new ArrayList<ImageInfo>();
        Uri mImageUril = Media.EXTERNAL_CONTENT_URI;
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        String selection = Media.BUCKET_ID + " =? and " +
                MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = {bucketId, "image/vnd.wap.wbmp"};
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = null;
        try {
            // Uses the application instance's resolver, which is why no Context parameter is
            // needed.
            cursor = BoxxCam.getInstance().getContentResolver().query(mImageUril,
                    columns, selection, selectionArgs, orderBy);
            ImageInfo imageInfo = null;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                imageInfo = new ImageInfo();
                // Each image's content URI is the external images URI with the row's _ID appended.
                Uri uri = ContentUris.withAppendedId(mImageUril, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                imageInfo.setImageUri(uri);
                imageInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                images.add(imageInfo);
                Log.d("ALBUM","addview="+imageInfo);
            }

        } catch (Exception e) {
            Log.d("ALBUM","exception="+e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return images;
    }

    /***
     * 根据uri获取图片存储路径
     */
    public synchronized static String queryImagePath(Context context, Uri uri) {
        // Returns null for a null URI, a null cursor, a cursor with no rows, or any exception.
        // Otherwise it returns the data column of the first row.
        String imagePath = null;
        if (uri == null) {
            return imagePath;
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (null == cursor) {
                return null;
            }
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(0);
                cursor.close();
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return imagePath;
    }


    /***
     * 依据图片路径删除
     */
    public static int deleteImageByPath(Context context, String path) {
        if(DEBUG){
            Logger.debug("dev log","path--"+path);
        }
        // Deletes the MediaStore rows whose data column exactly equals path and returns the number
        // of rows removed, which is 0 when none match.
        int result = context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + " =? ",
                new String[]{path});
        Log.d("dev log","result--"+result);
        return result;
    }

}
