/*
 * Runs the photo and video upload queue on a background HandlerThread. Start intents are forwarded
 * to that thread as message 1003 carrying the intent; handleStartIntent fills the static
 * waitingItems queue, and startPendingUploads runs at most two uploads at once. Each item requests
 * a token through uploadRemote. prepareUpload then reads EXIF location, optionally
 * reverse‑geocodes, and dispatchUpload picks the original file, a scaled JPEG or a generated video
 * thumbnail. Results arrive in the callback classes, which end in handleUploadResult or
 * markItemFailed. Both paths call scheduleNextUpload, which frees a slot and either continues with
 * message 1001, finishes with message 1002, or pauses the queue and starts
 * ListenUploadWifiService.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.FlagEvent;
import com.renvozo.cloudphotos.galleryEvent.PauseUploadEvent;
import com.renvozo.cloudphotos.galleryEvent.UploadKilledEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.network.SignUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.util.ArrayMap;
import unnamed.BitmapSaver;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

public class UploadService extends Service {

    private static ArrayMap<String, List<JSONObject>> tokenCache = new ArrayMap<>();
    /**
     * Static, like the two queues, so the counts survive across service instances; it is the
     * number of items taken from waitingItems whose result has not yet been handled.
     */
    private static int activeTaskCount = 0;
    private static ArrayList<ReadyUploadItem> waitingItems = new ArrayList<>();
    private static ArrayList<ReadyUploadItem> retryItems = new ArrayList<>();
    /**
     * Id of the last item loaded by a no‑extras start intent.
     */
    private static long mostRecentItemId = -1;
    /**
     * Time of the last post from broadcastThrottled, in milliseconds.
     */
    private long lastBroadcastTime = 0;
    /**
     * Set by FlagEvent and cleared by each start command; while set, isUploadBlocked blocks every
     * item and only status‑3 items are broadcast.
     */
    private boolean stopped = false;
    /**
     * Captured only when a network is available at start; when false, the Wi‑Fi‑only rule is
     * bypassed in scheduleNextUpload and isUploadBlocked.
     */
    private boolean isWifiConnected = true;
    private UploadServiceHandler handler;
    private Looper looper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("uploadThread");
        thread.start();
        looper = thread.getLooper();
        // All queue work posted to this handler runs serially on the "uploadThread" looper, not on
        // the main thread.
        handler = new UploadServiceHandler(this, looper);
        // Registration enables the FlagEvent subscriber below; it must be undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Under EventBus naming this method is delivered on a background thread. It halts the queue by
     * setting stopped, zeroing the active count and the shown task count, and dropping waiting
     * items.
     */
    public void onEventBackgroundThread(FlagEvent event) {
        boolean isLogined = event.getFlag();
        stopped = true;
        activeTaskCount = 0;
        updateUploadNotification(0);
        if (isLogined) {
            waitingItems.clear();
        } else {
            waitingItems.clear();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // With no network, isWifiConnected keeps its previous value.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            isWifiConnected = NetworkStateUtils.isWifi(getApplicationContext());
        }
        stopped = false;
        if (intent.hasExtra("check_current_task")) {
            // Replies true only when nothing is running, waiting or held for retry.
            if (activeTaskCount == 0 && waitingItems.isEmpty() && retryItems.isEmpty()) {
                EventBus.getDefault().post(new UploadKilledEvent(true));
            } else {
                EventBus.getDefault().post(new UploadKilledEvent(false));
            }
        } else {
            // Any other start is handed to the upload thread rather than processed here.
            Message message = handler.obtainMessage();
            message.what = 1003;
            message.obj = intent;
            handler.sendMessage(message);
        }
        return START_NOT_STICKY;
    }

    protected void handleStartIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            mostRecentItemId = intent.getLongExtra("startUploadItemsSize", 0);
            // Loads ready items using mostRecentItemId + 1 as the argument.
            List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllReadyUploadItem
                    (mostRecentItemId + 1);
            Debug.debug("mostRecentItemId " + mostRecentItemId);
            if (mostRecentItemId == -1 && allReadyUploadItem.size() > 0) {
                for (Iterator<ReadyUploadItem> iterator = allReadyUploadItem.iterator(); iterator.hasNext(); ) {
                    ReadyUploadItem item = iterator.next();
                    // Items with status 4 or 5 are moved out of the batch into retryItems instead
                    // of being queued.
                    if (item.getStatus() == 5 || item.getStatus() == 4) {
                        // retry items
                        iterator.remove();
                        retryItems.add(item);
                    }
                }
            }
            if (!allReadyUploadItem.isEmpty()) {
                // The last loaded item's id becomes the new mostRecentItemId.
                mostRecentItemId = allReadyUploadItem.get(allReadyUploadItem.size() - 1).getId();
            }
            waitingItems.addAll(allReadyUploadItem);
            startPendingUploads();
        } else if (intent.getExtras().containsKey("keyId")) {
            long keyId = intent.getLongExtra("keyId", -1);
            if (keyId >= 0) {
                ReadyUploadItem readyUploadItem = DBHelperUpload.getReadyUploadItem(keyId);
                if (readyUploadItem != null) {
                    boolean exist = false;
                    if (!waitingItems.isEmpty()) {
                        for (ReadyUploadItem item : waitingItems) {
                            if (readyUploadItem.getId().equals(item.getId())) {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist) {
                        // Index 0 puts it ahead of everything already waiting.
                        waitingItems.add(0, readyUploadItem);
                        startPendingUploads();
                    }
                }
            }
        } else if (intent.getExtras().containsKey("keyIds")) {
            // Ids in the array are queued at the tail without the duplicate check used for a
            // single keyId.
            long[] keyIds = intent.getLongArrayExtra("keyIds");
            List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllReadyUploadItem(keyIds);
            waitingItems.addAll(allReadyUploadItem);
            startPendingUploads();
        } else if (intent.getExtras().containsKey("allStart")) {
            List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllReadyUploadItem();
            if (!allReadyUploadItem.isEmpty()) {
                waitingItems.addAll(allReadyUploadItem);
                startPendingUploads();
            }
        } else if (intent.hasExtra("startUploadItemsSize")) {
            int startUploadItemsSize = intent.getIntExtra("startUploadItemsSize", 0);
            // Queues the most recently added items, up to the count given in the extra.
            List<ReadyUploadItem> recentAddItems = DBHelperUpload.getMostRecentAddItems(startUploadItemsSize);
            if (!recentAddItems.isEmpty()) {
                waitingItems.addAll(recentAddItems);
                startPendingUploads();
            }
        }
    }

    /**
     * Synchronized so that concurrent callers cannot take the same head item or exceed the limit.
     */
    final synchronized void startPendingUploads() {
        updateNotificationCount();
        // Example: 3 waiting items and activeTaskCount 0 start two uploads and leave one waiting
        // until scheduleNextUpload frees a slot.
        while (activeTaskCount < 2 && waitingItems.size() > 0) {
            ReadyUploadItem firstItem = waitingItems.remove(0);
            // The slot is counted before any check, so each path below must end in
            // scheduleNextUpload to release it: directly, or through markItemFailed,
            // handleUploadResult or a later callback.
            activeTaskCount++;
            boolean exists = fileExists(firstItem);
            // A missing local file fails with "c:1001", and markItemFailed releases the slot.
            if (!exists) {
                markItemFailed(firstItem, "c:1001");
                continue;
            }
            boolean blocked = isUploadBlocked(firstItem);
            if (!blocked) {
                // While running, the item is kept in retryItems; removeFinishedRetryItems later
                // drops it once its status is 3, 4 or 5.
                if (!retryItems.contains(firstItem)) {
                    retryItems.add(firstItem);
                }
                updateNotificationCount();
                uploadRemote(firstItem);
            } else {
                // Blocked items are saved with status 4 and their slot is released at once.
                firstItem.setStatus(4);
                DBHelperUpload.updateReadyUploadItem(firstItem);
                scheduleNextUpload();
            }
        }
    }

    private void updateUploadNotification(int count) {
        UploadManager.setTaskCount(count);
    }

    /**
     * The shown count is queued plus running items, for example 3 waiting + 2 active = 5.
     */
    private void updateNotificationCount() {
        UploadManager.setTaskCount(waitingItems.size() + activeTaskCount);
    }

    /**
     * Called when an item has finished but before scheduleNextUpload decrements activeTaskCount,
     * so the displayed count already excludes it.
     */
    final void updateNotificationCountMinusOne() {
        UploadManager.setTaskCount(waitingItems.size() + activeTaskCount - 1);
    }

    private void removeFinishedRetryItems() {
        if (retryItems.size() != 0) {
            for (Iterator<ReadyUploadItem> iterator = retryItems.iterator(); iterator.hasNext(); ) {
                ReadyUploadItem item = iterator.next();
                // Only items with status 3, 4 or 5 are dropped; others stay for a later check.
                if (item.getStatus() == 3
                        || item.getStatus() == 5
                        || item.getStatus() == 4) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Releases one upload slot and decides what runs next based on the network.
     */
    final void scheduleNextUpload() {
        activeTaskCount--;
        // Clamped at zero, because FlagEvent can reset the count while callbacks for earlier
        // uploads still arrive.
        activeTaskCount = Math.max(activeTaskCount, 0);
        boolean isNetworkAvailable = NetworkStateUtils.isNetworkAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            cancelQueuedUploads();
        } else if (NetworkStateUtils.isWifi(getApplicationContext()) || !CacheUtil.isWifiOnly() || !isWifiConnected) {
            // Message 1001 is sent only while items are waiting. Message 1002 is sent only after
            // the last running upload ends with nothing queued.
            if (waitingItems.size() > 0) {
                handler.obtainMessage(1001).sendToTarget();
            } else if (activeTaskCount == 0) {
                removeFinishedRetryItems();
                CacheUtil.setUploading(false);
                UploadService.this.updateUploadNotification(0);
                handler.obtainMessage(1002).sendToTarget();
            }
        } else {
            // Being on a non‑Wi‑Fi network with Wi‑Fi‑only set pauses the queue in the same way as
            // having no network.
            cancelQueuedUploads();
        }
    }

    private boolean fileExists(ReadyUploadItem item) {
        String path = item.getPath();
        File file = new File(path);
        return (file.exists());
    }

    /**
     * Returns true unless the service is running, the network rule allows uploading and
     * CacheUtil.isCached returns false for the id; in the cached case it also sets status 4 on the
     * item.
     */
    synchronized boolean isUploadBlocked(ReadyUploadItem item) {
        boolean blocked = true;
        if (!stopped && (NetworkStateUtils.isWifi(getApplicationContext()) || !CacheUtil.isWifiOnly() || !isWifiConnected)) {
            if (CacheUtil.isCached(item.getId())) {
                item.setStatus(4);
            } else {
                blocked = false;
            }
        }
        return blocked;
    }


    final void uploadRemote(final ReadyUploadItem item) {
        // Status 2 is set and broadcast before the token request, so observers see the change
        // while the request is pending.
        item.setStatus(2);
        broadcastItemChanged(item);

        // TokenResponseHandler receives the token reply for this item.
        TokenResponseHandler tokenHandler = new TokenResponseHandler(this, item);
        CloudPhotoApi.getUploadToken(getApplicationContext(), tokenHandler, getUploadSuffix(item));
    }

    void broadcastThrottled(ReadyUploadItem item) {
        long now = System.currentTimeMillis();
        // Limits posts to one per 30 ms: calls at 0, 10 and 40 ms after a post only post again at
        // 40 ms.
        if (now - lastBroadcastTime > 30) {
            lastBroadcastTime = now;
            ReadyUploadItem copy = new ReadyUploadItem(item);
            EventBus.getDefault().post(copy);
        }
    }

    void broadcastItemChanged(ReadyUploadItem item) {
        // After a stop, only items with status 3 are still posted to subscribers.
        if (!stopped || item.getStatus() == 3) {
            ReadyUploadItem copy = new ReadyUploadItem(item);
            EventBus.getDefault().post(copy);
        }
    }

    private String getUploadSuffix(ReadyUploadItem item) {
        String path = item.getPath();
        String suffix = "";
        // A video without a cover pic first uploads a generated thumbnail (see dispatchUpload), so
        // the token is requested with suffix "jpg"; otherwise the extension is used, for example
        // "/x/a.JPG" gives "JPG".
        if (isVideo(path) && TextUtils.isEmpty(item.getCoverPic())) {
            suffix = "jpg";
        } else {
            suffix = getFileExtension(path);
        }
        return suffix;
    }


    final void uploadFile(ReadyUploadItem item, String key, String folderPath, String token) {
        String filePath = item.getPath();
        CreateMediaHandler createMediaHandler = new CreateMediaHandler(this, item);
        String albumId = item.getAlbumId();
        // Videos create the media with the item's cover pic and its signature; other files pass
        // only the key, folder, token, album and bare file name.
        if (isVideo(filePath)) {
            // mp4文件的cover
            CloudPhotoApi.createMediaWithCover(getApplicationContext(),
                    createMediaHandler, key, folderPath, token,
                    albumId, item.getCoverPic(), item.getCoverPicSig(),
                    stripDirectory(filePath));
        } else {
            CloudPhotoApi.createMedia(getApplicationContext(), createMediaHandler, key,
                    folderPath, token, albumId, stripDirectory(filePath));
        }
    }

    /**
     * Only the case-insensitive "mp4" suffix counts as video, for example "clip.MP4" is a video
     * and "clip.mov" is not.
     */
    private boolean isVideo(String path) {
        return path.toLowerCase().endsWith("mp4");
    }

    private boolean hasCoverPic(ReadyUploadItem item) {
        return !TextUtils.isEmpty(item.getCoverPic());
    }

    /**
     * Returns the text after the last '/', or the whole path if there is none.
     */
    private String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    private Bitmap decodeScaledBitmap(String path) {
        // Decodes a downsampled bitmap using 800 for both the width and height arguments.
        return BitmapSaver.decodeSampledFile(path, 800, 800);
    }

    private String stripDirectory(String path) {
        // For example "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path without '/' is returned
        // unchanged.
        int directoryEnd = path.lastIndexOf("/");
        if (directoryEnd != -1) {
            path = path.substring(directoryEnd + 1);
        }
        return path;
    }

    private boolean isLargeFile(String path) {
        File f = new File(path);
        // The threshold is 180 * 1024 = 184320 bytes; a missing file has length 0, so it counts as
        // small.
        return f.length() > 180 * 1024;
    }

    /**
     * Does nothing when the queue is already empty, so the pause toast and the Wi‑Fi listener only
     * appear when items were actually waiting.
     */
    private synchronized void cancelQueuedUploads() {
        UploadService.this.updateUploadNotification(0);
        if (!waitingItems.isEmpty()) {
            for (ReadyUploadItem item : waitingItems) {
                // Items already at status 4 or 5 keep their status; all others are set to 4 before
                // the whole list is saved.
                if (!(item.getStatus() == 5 || item.getStatus() == 4)) {
                    item.setStatus(4);
                }
            }
            DBHelperUpload.updateReadyUploadItem(waitingItems);
            waitingItems.clear();
            EventBus.getDefault().post(new PauseUploadEvent());
            CacheUtil.setUploading(false);
            ToastUtil.showToast(R.string.cloudphotos_notify_upload_later);
            // ListenUploadWifiService calls UploadManager.startAllUploads once Wi‑Fi returns.
            startService(new Intent(this, ListenUploadWifiService.class));
        }
    }

    private String getFileExtension(String path) {
        String suffix = null;
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            // Returns null when there is no dot or the dot is the last character, for example
            // "photo." gives null and "a.b.png" gives "png".
            if (dot > -1 && dot < (path.length() - 1)) {
                suffix = path.substring(dot + 1);
            }
        }
        return suffix;
    }

    private void uploadWithLocation(float[] latLong, ReadyUploadItem item, String[] tokenData) {
        JSONObject loc = new JSONObject();
        // If a put fails, the error is only printed and the request goes ahead with whatever
        // fields were set.
        try {
            loc.put("lat", latLong[0]);
            loc.put("lng", latLong[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // GeocodeResponseHandler receives the item, the location and the token data, so the upload
        // can continue after the geocode reply.
        GeocodeResponseHandler responseHandler = new GeocodeResponseHandler(this, item, loc, tokenData);
        CloudPhotoApi.reverseGeocode(getApplicationContext(), responseHandler, latLong);
    }

    private void uploadItem(ReadyUploadItem item, String[] tokenData) throws IOException {
        // Without EXIF coordinates the upload gets an empty location object.
        JSONObject geoData = new JSONObject();
        dispatchUpload(item, geoData, tokenData);
    }

    void dispatchUpload(ReadyUploadItem item, JSONObject loc, String[] tokenData) {
        String path = item.getPath();
        // Videos with a cover pic upload the original file, and videos without one upload a
        // thumbnail. Images flagged for compression that exceed 180 KB upload a scaled JPEG;
        // everything else uploads the original.
        if (isVideo(path)) {
            if (hasCoverPic(item)) {
                uploadOriginalFile(item, loc, tokenData);
            } else {
                uploadVideoThumbnail(item, tokenData);
            }
        } else if (item.getIsCompress() && isLargeFile(path)) {
            uploadCompressedImage(item, loc, tokenData);
        } else {
            uploadOriginalFile(item, loc, tokenData);
        }
    }

    private void uploadOriginalFile(ReadyUploadItem item, JSONObject loc, String[]
            tokenData) {
        String path = item.getPath();
        // The signature is computed from the file path and the location, and is handed to the
        // completion callback.
        String sig = SignUtil.signMediaInfo(path, loc);

        item.setStatus(2);
        broadcastItemChanged(item);

        FileUploadCallback callback = new FileUploadCallback(this, item, sig);
        // Progress and cancellation are per item: ItemCancelChecker lets the upload stop, and a
        // cancelled upload is handled in handleUploadResult.
        UploadOptions options = new UploadOptions(null, null, false,
                new ItemProgressCallback(this, item),
                new ItemCancelChecker(this, item));
        UploadClient.uploadFileByPath(path, tokenData[1], tokenData[0], callback, options);
    }

    private void uploadVideoThumbnail(ReadyUploadItem item, String[] tokenData) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        // If no thumbnail can be made, the item fails with "c:1001", which also frees its slot.
        if (bitmap == null) {
            markItemFailed(item, "c:1001");
        } else {
            item.setStatus(2);
            broadcastItemChanged(item);
            UploadResultCallback coverCallback = new UploadResultCallback(this, item);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail is encoded as lossless PNG into memory and uploaded from bytes, with
            // no temp file and no progress or cancel options.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            UploadClient.uploadBytes(out.toByteArray(), tokenData[1], tokenData[0], coverCallback,
                    null);
        }
    }

    private void uploadCompressedImage(final ReadyUploadItem item, JSONObject loc, String[]
            tokenData) {
        item.setStatus(2);
        broadcastItemChanged(item);
        String path = item.getPath();
        // A null bitmap (unreadable image) fails the item with "c:1001".
        Bitmap bitmap = decodeScaledBitmap(path);
        if (bitmap == null) {
            Debug.debug("bitmap is null ");
            markItemFailed(item, "c:1001");
        } else {
            // The scaled image is written as a JPEG under the app's external "uploadImage"
            // directory, keeping the source file name.
            File folder = getExternalFilesDir("uploadImage");
            folder.mkdirs();
            File file = new File(folder, getFileName(path));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The signature is computed from both the bitmap and the written file, so the bitmap
            // can be recycled only after this call.
            String sig = SignUtil.signImageInfo(bitmap, file, loc);
            bitmap.recycle();
            // DeleteFileUploadCallback is given the temporary file along with the item and
            // signature.
            DeleteFileUploadCallback callback = new DeleteFileUploadCallback(this, file, item, sig);
            UploadOptions options = new UploadOptions(null, null, false,
                    new ProgressUpdateCallback(this, item),
                    new CancelCheckListener(this, item));
            UploadClient.uploadFileByPath(file.getAbsolutePath(), tokenData[1], tokenData[0],
                    callback, options);
        }
    }

    /**
     * Records the error code, saves the item with status 5 and a timestamp, updates and
     * broadcasts, then releases the slot. The decrement comes last, so the shown count drops by
     * one before the queue moves on.
     */
    final synchronized void markItemFailed(ReadyUploadItem item, String errCode) {
        StatisticsReporter.reportFailure(errCode);
        item.setStatus(5);
        item.setTime(System.currentTimeMillis());
        DBHelperUpload.updateReadyUploadItem(item);
        updateNotificationCountMinusOne();
        broadcastItemChanged(item);
        scheduleNextUpload();
    }

    final void prepareUpload(ReadyUploadItem item, String[] tokenData) {
        String path = item.getPath();
        try {
            ExifInterface exif = new ExifInterface(path);
            float[] latLong = new float[2];
            // Only non‑video files are checked for coordinates, and getLatLong fills latLong as
            // {latitude, longitude}.
            boolean hasLatLong = !isVideo
                    (path) && exif.getLatLong(latLong);
            if (hasLatLong) {
                uploadWithLocation(latLong, item, tokenData);
            } else {
                uploadItem(item, tokenData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            markItemFailed(item, "c:1001");
        }
    }

    /**
     * A nonzero "code" only logs the "msg" field; nothing else changes.
     */
    void checkResponseError(JSONObject result) {
        int code = JsonUtil.getInt2(result, "code");
        if (code != 0) {
            String msg = JsonUtil.getString2(result, "msg");
            Debug.debug(msg);
        }
    }

    /**
     * Returns true if any entry equals "country"; entries that throw are skipped.
     */
    boolean containsCountry(JSONArray levels) {
        for (int i = 0, levelsLength = levels.length(); i < levelsLength; i++) {
            String cmp = null;
            try {
                cmp = levels.getString(i);
                if (cmp.equals("country")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    synchronized void handleUploadResult(ResponseInfo result, final ReadyUploadItem
            item) {
        // The failure statistic is sent only for uploads that were not cancelled, tagged with the
        // HTTP status code.
        if (!result.isCancelled()) {
            StatisticsReporter.reportFailure("qn_sdk:" + result.statusCode);
        }
        if (result.isCancelled()) {
            // A cancelled item whose count is above 150 has its count reset and its recorder key
            // deleted, and is failed with status 5. Below that it is paused with status 4.
            if (item.getCount() > 150) {
                item.setCount(0);
                UploadClient.deleteRecorderKey(item.getPath());
                item.setStatus(5);
                item.setTime(System.currentTimeMillis());
            } else {
                item.setStatus(4);
            }
        } else {
            // Without a network the item is paused with status 4. Any other failure, broken
            // connection or not, gets status 5 with a timestamp.
            boolean networkAvailable = NetworkStateUtils.isNetworkAvailable(getApplicationContext());
            if (!networkAvailable) {
                item.setStatus(4);
            } else if (result.isNetworkBroken()) {
                item.setStatus(5);
                item.setTime(System.currentTimeMillis());
            } else {
                item.setStatus(5);
                item.setTime(System.currentTimeMillis());
            }
        }
        // Same tail as markItemFailed: save, adjust the shown count, broadcast, then release the
        // slot.
        DBHelperUpload.updateReadyUploadItem(item);
        updateNotificationCountMinusOne();
        broadcastItemChanged(item);
        scheduleNextUpload();
    }

    void handleUploadResponse(String response, ReadyUploadItem item) {
        // Reads response.media: the uploaded filename, size, local name, album id and thumbnail
        // URLs.
        JSONObject result = JsonUtil.parseObject(response, "response");
        JSONObject media = JsonUtil.getJsonObject(result, "media");
        String uuid = JsonUtil.getString2(media, "filename");
        int size = JsonUtil.getInt2(media, "file_size");
        String path = JsonUtil.getString2(media, "local_filename");
        long aid = JsonUtil.getLong(media, "album_id");
        JSONObject thumb = JsonUtil.getJsonObject(media, "thumb");
        String thumbUrlS = JsonUtil.getString2(thumb, "s");
        String thumbUrlN = null;
        String coverPic = "";
        // Videos keep the server's cover_pic. Images use thumbnail "l" on wide screens and "n"
        // otherwise.
        if (isVideo(item.getPath())) {
            coverPic = JsonUtil.getString2(media, "cover_pic");
        } else {
            if (DisplayUtils.isWideScreen()) {
                thumbUrlN = JsonUtil.getString2(thumb, "l");
            } else {
                thumbUrlN = JsonUtil.getString2(thumb, "n");
            }
            coverPic = thumbUrlN;
        }
        UploadItem uploadItem = new UploadItem(item.getPath(),
                size, uuid, aid, path, thumbUrlS, item.getAlbumName(), coverPic);
        // The finished upload is stored and then posted on the EventBus.
        DBHelperUpload.insertUploadItem(uploadItem);
        EventBus.getDefault().post(uploadItem);
    }

    void handleTokenResponse(JSONObject msg) {
        String storageService = JsonUtil.getString2(msg, "storage_service");
        String uploadHost = JsonUtil.getString2(msg, "upload_host");
        Debug.debug("token " + msg.toString());
        // "q" initializes the Qiniu client and "m" initializes the other client with upload_host;
        // any other value initializes neither.
        if (storageService.equals("q")) {
            UploadClient.initQiniuClient();
        } else if (storageService.equals("m")) {
            UploadClient.initMeituClient(uploadHost);
        }
    }
}
