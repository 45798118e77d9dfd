/*
 * Reads photo and video rows from the Android MediaStore external collections and turns them into
 * folder buckets or per-bucket media lists. Bucket listing gets the distinct bucket ids of one
 * media type, then runs one more query per id (buildImageBucket or buildVideoBucket) to get its
 * count, folder name, first path and modified time. mergeBuckets joins the image and video bucket
 * lists by bucket id. Media listing queries each type inside one bucket, maps the rows through
 * readMediaModels and combines the two lists by modified time. Query errors are caught and
 * printed, not thrown.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.cloudphotos.galleryBean.BucketModel;
import com.renvozo.cloudphotos.galleryBean.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryMediaQuery {

    /**
     * Lists image and video buckets merged, sorted by _id descending, with no custom orderer, so
     * sortBuckets decides the final order; _ID is the shared _id column, so it is also valid for
     * the video queries.
     */
    public static List<BucketModel> listBuckets(Context context) {
        return listBucketsByType(context, 2, MediaStore.Images.Media._ID, false, null);
    }

    // bucketsType: 0 images, 1 videos, 2 images and videos merged
    private static List<BucketModel> listBucketsByType(Context context, int bucketsType, String sortBy, boolean orderAsc, BucketOrderer bucketOrderer) {
        switch (bucketsType) {
            case 0:
                return queryImageBuckets(context, sortBy, orderAsc, bucketOrderer);
            case 1:
                return queryVideoBuckets(context, sortBy, orderAsc, bucketOrderer);
            case 2:
                return mergeBuckets(context, sortBy, orderAsc, bucketOrderer);
            default:
                return null;
        }
    }

    /**
     * Returns the images and videos of one bucket, each query sorted by _id descending.
     */
    public static List<MediaModel> listBucketMedia(Context context, String bucketId){
        return listMediaInBucket(context, bucketId, MediaStore.Images.Media._ID, false);
    }

    /**
     * When one type has no items, the other list is returned unchanged, in the provider's sortBy
     * order; if both are null the result is null.
     */
    public static List<MediaModel> listMediaInBucket(Context context, String bucketId, String sortBy, boolean orderAsc) {
        List<MediaModel> mediaModels;
        List<MediaModel> mediaModelsImage = queryImagesInBucket(context, bucketId, sortBy, orderAsc);
        List<MediaModel> mediaModelsVideo = queryVideosInBucket(context, bucketId, sortBy, orderAsc);
        if (mediaModelsImage == null || mediaModelsImage.size() == 0) {
            mediaModels = mediaModelsVideo;
        } else if (mediaModelsVideo == null || mediaModelsVideo.size() == 0) {
            mediaModels = mediaModelsImage;
        } else {
            mediaModels = new ArrayList<MediaModel>();
            mediaModels.addAll(mediaModelsImage);
            mediaModels.addAll(mediaModelsVideo);
            // Only a bucket that has both types is re-sorted, by modified time, which replaces the
            // sortBy order. For example, images A (modified 5) and B (2) plus video V (4),
            // descending, give A, V, B.
            Collections.sort(mediaModels, new ModifiedTimeComparator(orderAsc));
        }

        return mediaModels;
    }

    /**
     * A null bucketId returns null; otherwise the result is a list, possibly empty. The mime_type
     * filter is narrowed further by the file-extension check in readMediaModels.
     */
    public static List<MediaModel> queryVideosInBucket(Context context, String bucketId, String sortBy, boolean orderAsc) {
        if (bucketId == null) {
            return null;
        }
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.BUCKET_ID + "=? AND mime_type LIKE 'video%'";
        List<MediaModel> list = new ArrayList<>();
        try {
            String[] whereArgs = new String[]{bucketId};
            // sortBy is appended raw, so it must be a column name; for example "_id" with orderAsc
            // false gives "_id DESC".
            String sort = sortBy + (orderAsc ? " ASC" : " DESC");
            cursor = context.getContentResolver().query(uri, null, selection, whereArgs, sort);
            // readMediaModels appends to the same list it is given and returns it.
            list = readMediaModels(uri, cursor, list, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same flow as queryVideosInBucket, but for the image collection, with mime types starting
     * with "image".
     */
    public static List<MediaModel> queryImagesInBucket(Context context, String bucketId, String sortBy, boolean orderAsc) {
        if (bucketId == null) {
            return null;
        }
        Cursor cursor = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.BUCKET_ID + "=? AND mime_type LIKE 'image%'";
        List<MediaModel> list = new ArrayList<>();
        try {
            String[] whereArgs = new String[]{bucketId};
            String sort = sortBy + (orderAsc ? " ASC" : " DESC");
            cursor = context.getContentResolver().query(uri, null, selection, whereArgs, sort);
            list = readMediaModels(uri, cursor, list, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // type: 0 images, 1 videos
    private static List<MediaModel> readMediaModels(Uri uri, Cursor cursor, List<MediaModel> list, int type) {
        if(type == 0){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) <= 0 ||
                        isNotMediaFile(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))) {
                    cursor.moveToNext();
                    continue;
                }
                MediaModel model = new MediaModel();
                model.setType(0);
                model.setUri(ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                model.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                if (Build.VERSION.SDK_INT >= 16) {
                    //media是图片时， MediaStore.Images.ImageColumns.HEIGHT & WIDTH是仅在API>=16的
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                }
                model.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                model.setDescription(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION)));
                model.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE)));
                model.setLongtitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE)));
                model.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                model.setModifiedTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                list.add(model);
                // Both the skip branch and the normal path must advance the cursor; otherwise the
                // loop would never reach isAfterLast.
                cursor.moveToNext();
            }
        }
        if(type == 1){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Unlike images, video rows are not filtered by size.
                if (isNotMediaFile(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                    cursor.moveToNext();
                    continue;
                }
                MediaModel model = new MediaModel();
                model.setType(1);
                model.setUri(ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))));
                model.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                if (Build.VERSION.SDK_INT >= 16) {
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                }
                model.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                model.setDescription(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DESCRIPTION)));
                model.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE)));
                model.setLongtitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE)));
                model.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                model.setModifiedTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)));
                model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                list.add(model);
                cursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * Returns true for any path not ending in .mp4, .jpg, .jpeg or .png. Lower-casing first lets
     * "IMG.JPG" pass, while "clip.MOV" returns true and is skipped.
     */
    private static boolean isNotMediaFile(String file) {
        file = file.toLowerCase();
        return !file.endsWith(".mp4") && !file.endsWith(".jpg") && !file.endsWith(".jpeg") && !file.endsWith(".png");
    }

    /**
     * Lists buckets that contain .mp4 videos. It returns null when collectBuckets finds no rows.
     */
    public static List<BucketModel> queryVideoBuckets(Context context, String sortCol, boolean orderAsc, BucketOrderer bucketOrderer) {
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        List<BucketModel> list = new ArrayList<>();
        try {
            // Putting DISTINCT in front of the only projected column makes the provider return
            // each bucket id once.
            cursor = context.getContentResolver().query(uri, new String[]{"DISTINCT "
                            + MediaStore.Video.Media.BUCKET_ID}, MediaStore.Video.Media.DISPLAY_NAME + " LIKE '%." +
                            "mp4'"
                    , null, sortCol + (orderAsc ? " ASC" : " DESC"));
            list = collectBuckets(context, sortCol, orderAsc, cursor, bucketOrderer, list, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // collectBuckets may already have closed the cursor, so isClosed is checked before
            // closing it here.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists buckets that hold .jpeg, .jpg or .png images. Like the video version, it returns null
     * when no rows come back.
     */
    public static List<BucketModel> queryImageBuckets(Context context, String sortCol, boolean orderAsc, BucketOrderer bucketOrderer) {
        Cursor cur = null;
        List<BucketModel> buckets = new ArrayList<BucketModel>();
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cur = context.getContentResolver().query(
                    uri,
                    new String[] {
                            "DISTINCT " + MediaStore.Images.Media.BUCKET_ID
                    },
                    MediaStore.Images.Media.DISPLAY_NAME +" LIKE '%.jpeg'"+" or "+MediaStore.Images.Media.DISPLAY_NAME+" LIKE '%.jpg'"+" or "+MediaStore.Images.Media.DISPLAY_NAME+" LIKE '%.png'",
                    null, sortCol + (orderAsc ? " ASC" : " DESC"));
            buckets = collectBuckets(context, sortCol, orderAsc, cur, bucketOrderer, buckets, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return buckets;
    }

    // mediatype: 0 images, 1 videos
    private static List<BucketModel> collectBuckets(Context context, String sortCol, boolean orderAsc, Cursor cur, BucketOrderer bucketOrderer, List<BucketModel> buckets, int mediatype) {
        // Passes only for a non-null cursor that has at least one row.
        if (cur != null && (cur == null || cur.moveToFirst())) {
            if(mediatype == 0){
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String bucketId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    if (bucketId != null) {
                        BucketModel ibd = buildImageBucket(context, bucketId, sortCol, orderAsc);
                        if (ibd != null && ibd.getCount() > 0 && !isHiddenPath(ibd.getFirstPicPath())) {
                            buckets.add(ibd);
                        }
                    }
                    cur.moveToNext();
                }
            }else if(mediatype == 1){
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String bucketId = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    if (bucketId != null) {
                        BucketModel ibd = buildVideoBucket(context, bucketId, sortCol, orderAsc);
                        if (ibd != null && ibd.getCount() > 0 && !isHiddenPath(ibd.getFirstPicPath())) {
                            buckets.add(ibd);
                        }
                    }
                    cur.moveToNext();
                }
            }
            // The cursor is closed here, which is why callers check isClosed in their finally
            // blocks.
            cur.close();
            if (buckets.size() > 1) {
                if (bucketOrderer == null) {
                    // sortBuckets reorders the list in place, so the same reference is returned.
                    sortBuckets(buckets);
                } else {
                    buckets = bucketOrderer.orderBuckets(buckets);
                }
            }
        } else {
            buckets = null;
        }
        return buckets;
    }

    /**
     * Counts the bucket's jpeg, jpg and png rows and stores that number as both the total count
     * and the image count. The first row in sort order supplies the modified time, folder name and
     * cover path, and sets type 0. An empty bucket yields a model with count 0, which
     * collectBuckets drops.
     */
    private static BucketModel buildImageBucket(Context context, String bucketId, String sortCol, boolean orderAsc) {
        BucketModel ibd = null;
        Cursor cur = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (bucketId == null) {
            return ibd;
        }
        try {
            cur = context.getContentResolver().query(uri, new String[] {
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_MODIFIED
                    },

                    MediaStore.Images.Media.BUCKET_ID + "=? AND ("+MediaStore.Images.Media.DISPLAY_NAME +" LIKE '%.jpeg'"+" or "+MediaStore.Images.Media.DISPLAY_NAME+" LIKE '%.jpg' or "+MediaStore.Images.Media.DISPLAY_NAME+" LIKE '%.png')",
                    new String[] { bucketId
                    }, sortCol + (orderAsc ? " ASC" : " DESC"));

            ibd = new BucketModel();
            ibd.setBucketId(bucketId);
            int count = cur.getCount();
            ibd.setCount(count);
            ibd.setCountImage(count);
            // Which row comes first depends on sortCol; with "_id DESC" it is the row with the
            // highest _id.
            if (cur.moveToFirst()) {
                ibd.setLastModified(cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                ibd.setDirName(cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                ibd.setFirstPicPath(cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)));
                ibd.setFirstPicType(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return ibd;
    }

    /**
     * Same flow as buildImageBucket for .mp4 videos: the count goes to both total and video
     * counts, and the cover type is 1.
     */
    private static BucketModel buildVideoBucket(Context context, String bucketId, String sortCol, boolean orderAsc) {
        BucketModel ibd = null;
        Cursor cur = null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (bucketId == null) {
            return ibd;
        }
        try {
            cur = context.getContentResolver().query(uri, new String[] {
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_MODIFIED
                    },

                    MediaStore.Video.Media.BUCKET_ID + "=? AND (" + MediaStore.Video.Media.DISPLAY_NAME + " LIKE '%.mp4')",
                    new String[] { bucketId
                    }, sortCol + (orderAsc ? " ASC" : " DESC"));

            ibd = new BucketModel();
            ibd.setBucketId(bucketId);
            int count = cur.getCount();
            ibd.setCount(count);
            ibd.setCountVideo(count);
            if (cur.moveToFirst()) {
                ibd.setDirName(cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                ibd.setFirstPicPath(cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATA)));
                ibd.setFirstPicType(1);
                ibd.setLastModified(cur.getLong(cur.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return ibd;
    }

    
    /**
     * If either list is null or empty, the other list is returned as already ordered. Otherwise
     * buckets are joined by id: a video bucket with a new id is added as is, and one whose id
     * matches an image bucket is folded into that image bucket object. For example, an image
     * bucket (count 3, modified 100) plus a video bucket (count 2, modified 150), descending,
     * gives count 5, video count 2 and the video's cover path.
     */
    public static List<BucketModel> mergeBuckets(Context context, String sortCol, boolean orderAsc, BucketOrderer bucketOrderer) {
        List<BucketModel> resultBuckets;
        List<BucketModel> imageBuckets = queryImageBuckets(context, sortCol, orderAsc, bucketOrderer);
        List<BucketModel> videoBuckets = queryVideoBuckets(context, sortCol, orderAsc, bucketOrderer);
        List<BucketModel> buckets = null;
        if (imageBuckets == null || imageBuckets.size() == 0) {
            return videoBuckets;
        } else if (videoBuckets == null || videoBuckets.size() == 0) {
            return imageBuckets;
        } else {
            Map<String, BucketModel> mapUnion = new HashMap<>();
            buckets = new ArrayList<>();
            for (BucketModel imageBucket : imageBuckets) {
                mapUnion.put(imageBucket.getBucketId(), imageBucket);
            }
            for (BucketModel videoBucket : videoBuckets) {
                String bucketId_video = videoBucket.getBucketId();
                if (mapUnion.containsKey(bucketId_video)) {
                    BucketModel bucketTemp = mapUnion.get(bucketId_video);
                    bucketTemp.setCountVideo(videoBucket.getCount());
                    // With ascending order the older cover wins, and with descending order the
                    // newer one wins, matching the first-row choice of each bucket query.
                    if (orderAsc) {
                        if (videoBucket.getLastModified() < bucketTemp.getLastModified()) {
                            bucketTemp.setFirstPicPath(videoBucket.getFirstPicPath());
                        }
                    }
                    if (!orderAsc) {
                        if (videoBucket.getLastModified() > bucketTemp.getLastModified()) {
                            bucketTemp.setFirstPicPath(videoBucket.getFirstPicPath());
                        }
                    }
                    // Here getCount still holds the image count, because the total is written only
                    // below.
                    int countImage = bucketTemp.getCount();
                    int countVideo = videoBucket.getCount();
                    bucketTemp.setCount(countImage + countVideo);
                } else {
                    mapUnion.put(bucketId_video, videoBucket);
                }
            }
            // HashMap iteration order is arbitrary, so the list is reordered afterwards whenever
            // it has more than one bucket.
            Set<Map.Entry<String, BucketModel>> entrySet = mapUnion.entrySet();
            Iterator<Map.Entry<String, BucketModel>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BucketModel> entryTemp = iterator.next();
                buckets.add(entryTemp.getValue());
            }
            if (buckets.size() > 1) {
                if (bucketOrderer == null) {
                    sortBuckets(buckets);
                    resultBuckets = buckets;
                } else {
                    buckets = bucketOrderer.orderBuckets(buckets);
                    resultBuckets = buckets;
                }
            } else{
                resultBuckets = buckets;
            }
        }

        return resultBuckets;
    }

    /**
     * Reorders the list in place by folder-name priority. First come 100MEDIA or Camera (any
     * case), then the first bucket named exactly MTXX, then DCIM (any case) and the other listed
     * exact names, then all remaining buckets in their original order. LinkedHashSet keeps
     * first-insertion order, and adding an element it already holds does not move it. For example,
     * [Screenshots, DCIM, Camera] becomes [Camera, DCIM, Screenshots].
     */
    private static void sortBuckets(List<BucketModel> buckets) {
        int size = buckets.size();
        Set<BucketModel> orderedSet = new LinkedHashSet<>();
        for (int i = 0; i < size; i++) {
            String bucketDisplayName = buckets.get(i).getDirName();
            if ("100MEDIA".equalsIgnoreCase(bucketDisplayName)||"Camera".equalsIgnoreCase(bucketDisplayName)) {
                orderedSet.add(buckets.get(i));
            }
        }
        for (int i = 0; i < size; i++) {
            String name = buckets.get(i).getDirName();
            if ("MTXX".equals(name)) {
                orderedSet.add(buckets.get(i));
                // Only the first MTXX bucket is promoted; any later one falls through to the final
                // pass.
                break;
            }
        }
        for (int i = 0; i < size; i++) {
            String bucketDisplayName = buckets.get(i).getDirName();
            if ("DCIM".equalsIgnoreCase(bucketDisplayName) ||
                    "MTTT".equals(bucketDisplayName) ||
                    "MTXJ".equals(bucketDisplayName)||
                    "MYXJ".equals(bucketDisplayName)||
                    "MTGIF".equals(bucketDisplayName)) {
                orderedSet.add(buckets.get(i));
            }
        }
        for (int i = 0; i < size; i++) {
            if (!orderedSet.contains(buckets.get(i))) {
                orderedSet.add(buckets.get(i));
            }
        }

        // The caller's list object is refilled, so references held elsewhere see the new order.
        buckets.clear();
        buckets.addAll(orderedSet);
    }

    /**
     * Any "/." segment counts as hidden; for example, "/sdcard/.thumbs/a.jpg" is hidden. A null or
     * empty path is not hidden, so its bucket is kept.
     */
    private static boolean isHiddenPath(String path) {
        return TextUtils.isEmpty(path) ? false : path.contains("/.");

    }
}
