/*
 * Queues photo and video uploads and runs at most two at a time on a background handler thread.
 * Start intents add stored ReadyUploadItem records to a static pending list, and dispatch moves
 * items into a static running list. For each running item, upload either resumes with a saved
 * token and signature, or first requests a new token. Location is read from image EXIF or video
 * metadata and may be reverse-geocoded; large images may be recompressed. Error and finish paths
 * persist the item's status and post EventBus updates, and they post handler message 1001 while
 * items are still pending. A global stop, from a FlagEvent or lost network, sets `stopped`; later
 * callbacks then become no-ops.
 */
package com.renvozo.cloudphotos.util.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.event.CancelTaskEvent;
import com.renvozo.cloudphotos.event.DownloadStateEvent;
import com.renvozo.cloudphotos.event.NetworkLostEvent;
import com.renvozo.cloudphotos.galleryEvent.FlagEvent;
import unnamed.BackgroundRunner;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.util.PreferenceUtil;
import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.network.SignUtil;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadClient;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.util.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.library.util.Debug.Debug;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import unnamed.BitmapSaver;
import unnamed.NetworkStateUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import de.greenrobot.event.EventBus;

public class UploadService extends Service {

	/**
	 * Looper of the "uploadThread" HandlerThread made in onCreate; handler receives message 1003
	 * from onStartCommand and messages 1001 and 1002 from dispatch and finishItem.
	 */
	private Looper looper;
	private UploadHandler handler;

	/**
	 * Static, so both queues are shared by every instance in the process. Pending is FIFO, except
	 * that keyId intents insert at the front.
	 */
	private static ArrayList<ReadyUploadItem> pendingItems = new ArrayList<>();
	/**
	 * Filled by dispatch up to two entries, emptied by finishItem and the stop paths;
	 * CancelTaskEvent flags entries here instead of removing them.
	 */
	private static ArrayList<ReadyUploadItem> runningItems = new ArrayList<>();

	/**
	 * Set by stopAll and cleared by every start command; while set, a mobile connection makes
	 * shouldWaitForWifi return true.
	 */
	private boolean stoppedForNetwork;
	private long lastProgressTime = 0;
	/**
	 * Global stop flag: set by FlagEvent and stopAll, reset by onStartCommand. It makes
	 * checkCancelled reject everything and makes both error handlers return early.
	 */
	boolean stopped = false;
	/**
	 * Holds whether the last start command saw Wi-Fi. Example: started on Wi-Fi (true), then
	 * switched to mobile, so shouldWaitForWifi returns true and a NetworkLostEvent pauses all.
	 */
	private boolean allowMobile = true;
	/**
	 * Set to runningItems.size() after each add in dispatch, decremented in finishItem, zeroed by
	 * stop paths; feeds the notification counts.
	 */
	private static int uploadingCount = 0;

	int retryCount = 0;
	int maxConcurrent = 2;
	long timeoutMs = 300 * 1000;

	/**
	 * Blocking client, used by getAddressFromLocation when not on the main looper, so the response
	 * is handled before get returns.
	 */
	private static AsyncHttpClient workerRequester = new SyncHttpClient();

	private static AsyncHttpClient mainRequester = new AsyncHttpClient();

	private Gson gson = new Gson();

	static {
		// 1500 ms timeout; allowRetryExceptionClass is static on AsyncHttpClient, so connect and
		// socket timeouts become retryable for both clients.
		workerRequester.setTimeout(1500);
		AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
		AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);

		mainRequester.setTimeout(1500);
		AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
		AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Message handling runs on this thread rather than the main thread, so geocoding requested
		// from it takes the blocking client.
		HandlerThread thread = new HandlerThread("uploadThread");
		thread.start();
		looper = thread.getLooper();
		handler = new UploadHandler(this, looper);

		// Needed for the onEventBackgroundThread methods to receive events; paired with unregister
		// in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// allowMobile is only refreshed while some network is up; otherwise it keeps its previous
		// value.
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			allowMobile = NetworkStateUtils.isWifi(getApplicationContext());
		}
		// Each start command clears both stop flags so work paused by stopAll or FlagEvent can run
		// again.
		stopped = false;
		stoppedForNetwork = false;
		// A status query only: it posts DownloadStateEvent(2) when nothing is running or pending,
		// and queues nothing.
		if (intent.hasExtra("check_current_task")) {
			if (uploadingCount == 0 && pendingItems.isEmpty()) {
				EventBus.getDefault().post(new DownloadStateEvent(2));
			}
		} else {
			// Every other intent is passed to the handler thread as message 1003, and
			// onStartCommand returns at once.
			Message msg = handler.obtainMessage();
			msg.what = 1003;
			msg.obj = intent;
			handler.sendMessage(msg);
		}
		// The system will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Global stop: running uploads are not aborted here, but with stopped set, their later error
	 * callbacks return early and notifyItemUpdated stays quiet.
	 */
	public void onEventBackgroundThread(FlagEvent event) {
		stopped = true;
		uploadingCount = 0;
		updateNotification(0);
		EventBus.getDefault().post(new ReadyDownloadItem());
		pendingItems.clear();
		runningItems.clear();
	}

	public void onEventBackgroundThread(NetworkLostEvent event) {
		// Pauses only when there is no network, or when a mobile connection counts as waiting (see
		// shouldWaitForWifi).
		if (shouldWaitForWifi()) {
			stopAll();
		}
	}

	public void onEventBackgroundThread(CancelTaskEvent event) {
		long id = 0;
		// Only type 1 events with a non-zero id are handled. A pending match is dropped outright;
		// a running match is flagged for checkCancelled.
		if (event.getType() == 1) {
			id = event.getId();
		}
		if (id == 0) {
			return;
		}

		if (!pendingItems.isEmpty()) {
			for (Iterator<ReadyUploadItem> iterator = pendingItems.iterator(); iterator.hasNext();) {
				ReadyUploadItem item = iterator.next();
				if (item.getId().longValue() == id) {
					iterator.remove();
					return;
				}
			}
		}
		if (!runningItems.isEmpty()) {
			for (ReadyUploadItem item : runningItems) {
				if (item.getId().longValue() == id) {
					item.setIsCancel(true);
					return;
				}
			}
		}
	}

	/**
	 * Synchronized on the service. It fills the running list up to two. Example: pending [A,B,C]
	 * with nothing running starts A and B, and C waits for a finishItem.
	 */
	final synchronized void dispatch() {
		updateNotificationCount();
		while (runningItems.size() < 2 && pendingItems.size() > 0) {
			ReadyUploadItem item = pendingItems.remove(0);
			// An item already running (by equals) has been taken off pending; message 1001 is
			// posted and the loop stops.
			if (runningItems.contains(item)) {
				handler.obtainMessage(1001).sendToTarget();
				break;
			}
			runningItems.add(item);
			uploadingCount = runningItems.size();

			// A stopped or cancelled item is stored with status 4 or 6 and released through
			// finishItem, which may start the next one.
			if (checkCancelled(item)) {
				if (item.getIsCancel()) {
					// 表示已经取消
					item.setStatus(4);
				} else {
					item.setStatus(6);
				}
				DBHelperUpload.updateReadyUploadItem(item);
				finishItem(item);
				continue;
			}
			// A still-valid token lets restoreOrUpload resume or re-sign; otherwise
			// uploadWithoutLocation fetches a token first.
			if (isTokenValid(item)) {
				// 以前的token可用
				Debug.error("isTokenVaild");
				item.setStatus(2);
				notifyItemUpdated(item);
				updateNotificationCount();
				restoreOrUpload(item);
			} else {
				updateNotificationCount();
				uploadWithoutLocation(item);
			}
		}
	}

	private void updateNotification(int remaining) {
		UploadManager.setTaskCount(remaining);
	}

	void handleIntent(Intent intent) {
		// Extras are tested in this order and the first present one wins; a branch that queues
		// nothing returns without calling dispatch.
		if (intent.hasExtra("keyId")) {
			long keyId;
			keyId = intent.getLongExtra("keyId", -1);
			// The default -1 means missing and is rejected. A found item goes to the front so it
			// runs next; one already pending is ignored.
			if (keyId >= 0) {
				ReadyUploadItem readyUploadItem = DBHelperUpload.getReadyUploadItem(keyId);
				if (readyUploadItem != null) {
					if (pendingItems.isEmpty() || (!pendingItems.contains(readyUploadItem))) {
						pendingItems.add(0, readyUploadItem);
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}
		} else if (intent.hasExtra("allStart")) {
			// Resets every stored item to status 1 and replaces pending wholesale; running items
			// stay, which dispatch's contains check guards against.
			List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllReadyUploadItem();
			if (!allReadyUploadItem.isEmpty()) {
				for (ReadyUploadItem readyUploadItem : allReadyUploadItem) {
					readyUploadItem.setStatus(1);
				}
				DBHelperUpload.updateReadyUploadItems(allReadyUploadItem);
				pendingItems.clear();
				pendingItems.addAll(allReadyUploadItem);
			} else {
				return;
			}
		} else if (intent.hasExtra("startUploadItemsSize")) {
			// A missing size extra reads as 0.
			int itemSize = intent.getIntExtra("startUploadItemsSize", 0);
			List<ReadyUploadItem> startUploadItems = DBHelperUpload.getMostRecentUploadItems(itemSize);

			if (!startUploadItems.isEmpty()) {
				pendingItems.addAll(startUploadItems);
			} else {
				return;
			}

		} else if (intent.hasExtra("startWatiWifiItems")) {
			// Re-queues stored wait-for-Wi-Fi items at status 1 behind existing pending items and
			// posts DownloadStateEvent(3).
			List<ReadyUploadItem> allReadyUploadItem = DBHelperUpload.getAllWaitWifiUploadItems();
			if (!allReadyUploadItem.isEmpty()) {
				for (ReadyUploadItem readyUploadItem : allReadyUploadItem) {
					readyUploadItem.setStatus(1);
				}
				DBHelperUpload.updateReadyUploadItems(allReadyUploadItem);
				EventBus.getDefault().post(new DownloadStateEvent(3));
				pendingItems.addAll(allReadyUploadItem);
			} else {
				return;
			}
		} else {
			return;
		}
		dispatch();
	}

	synchronized void handleQiniuError(ResponseInfo error, ReadyUploadItem item) {
		// After a stop, a late SDK callback must not overwrite the status that stopAll already
		// persisted.
		if (stopped) {
			return;
		}
		if (!error.isCancelled()) {
			// Only non-cancelled failures are reported, tagged "qn_sdk:" plus the HTTP status
			// code.
			StatisticsReporter.reportFailure("qn_sdk:" + error.statusCode);
			Debug.error("processUploadError qiniu error " + error);
		}
		if (error.isCancelled()) {
			if (shouldWaitForWifi()) {
				item.setStatus(6);
			} else {
				item.setStatus(4);
			}
		} else {
			if (!NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
				item.setStatus(5);
			} else {
				item.setStatus(5);
			}
		}

		// Order matters: the count uses minus one because the item is still counted until
		// finishItem removes it.
		item.setTime(System.currentTimeMillis());
		DBHelperUpload.updateReadyUploadItem(item);
		updateNotificationCountMinusOne();
		notifyItemUpdated(item);
		finishItem(item);
	}

	void finishItem(ReadyUploadItem item) {
		runningItems.remove(item);
		// Clamped at zero because stop paths reset the count while uploads may still finish
		// afterwards.
		uploadingCount--;
		uploadingCount = Math.max(uploadingCount, 0);
		if (pendingItems.size() > 0) {
			handler.obtainMessage(1001).sendToTarget();
		} else if (uploadingCount == 0) {
			updateNotification(0);
			EventBus.getDefault().post(new ReadyDownloadItem());
			handler.obtainMessage(1002).sendToTarget();
		}
	}

	synchronized void handleError(ReadyUploadItem item, String umengErrorId) {
		if (stopped) {
			return;
		}
		// The id doubles as the statistics tag and the analytics event name; this class uses
		// c:1002, c:1003 and c:1004.
		StatisticsReporter.reportFailure(umengErrorId);
		MtAnalyticsAgent.logEvent(umengErrorId);
		if (shouldWaitForWifi()) {
			item.setStatus(6);
		} else {
			item.setStatus(5);
		}
		item.setTime(System.currentTimeMillis());
		DBHelperUpload.updateReadyUploadItem(item);
		updateNotificationCountMinusOne();
		notifyItemUpdated(item);
		finishItem(item);
	}

	/**
	 * Registers the stored file with CloudPhotoApi; videos also send their cover picture and its
	 * signature. QiniuUploadCallback receives the response.
	 */
	final void uploadToServer(ReadyUploadItem item, String token, String albumName, String newName) {
		String path = item.getPath();
		QiniuUploadCallback callback = new QiniuUploadCallback(this, item, path);
		String aId = item.getAlbumId();
		if (isVideo(path)) {
			CloudPhotoApi.createMediaWithCover(getApplicationContext(), callback, token, albumName, newName, aId,
					item.getCoverPic(), item.getCoverPicSig(), getFileName(item));
		} else {
			CloudPhotoApi.createMedia(getApplicationContext(), callback, token, albumName, newName, aId,
					getFileName(item));
		}
	}

	/**
	 * Routing: a video with a cover is signed and sent as is; a video without one sends a
	 * thumbnail; an image needing compression is recompressed; anything else is sent original.
	 */
	void uploadWithInfo(ReadyUploadItem item, JSONObject exif) throws IOException {
		item.setStatus(2);
		notifyItemUpdated(item);
		if (isVideo(item.getPath())) {
			if (hasCoverPic(item)) {
				uploadOriginal(item, exif);
			} else {
				uploadVideo(item);
			}
		} else if (needCompress(item)) {
			uploadCompressed(item, exif);
		} else {
			uploadOriginal(item, exif);
		}
	}

	void saveUploadResult(String res, ReadyUploadItem item) {
		// Reads response.media through Gson. file_size and album_id must be numeric strings, or
		// valueOf throws NumberFormatException.
		JSONObject response = JsonUtil.getJsonObject(res, "response");
		String mediaStr = JsonUtil.getString(response, "media");
		Media media = gson.fromJson(mediaStr, Media.class);
		String filename = media.getFilename();
		int file_size = Integer.valueOf(media.getFile_size());
		String local_filename = media.getLocal_filename();
		long album_id = Long.valueOf(media.getAlbum_id());
		String s_url = media.getThumb().getS();

		String media_url = "";
		// Display URL: the cover picture for videos, otherwise the large thumbnail on wide screens
		// or the normal one elsewhere.
		if (UploadService.this.isVideo(item.getPath())) {
			media_url = media.getCover_pic();
		} else {
			if (DisplayUtils.isWideScreen()) {
				media_url = media.getThumb().getL();
			} else {
				media_url = media.getThumb().getN();
			}
		}

		UploadItem uploadItem = new UploadItem(getFileName(item), file_size, filename, album_id, local_filename,
				s_url, item.getAlbumName(), media_url);

		DBHelperUpload.insertUploadItem(uploadItem);
		EventBus.getDefault().post(uploadItem);
		EventBus.getDefault().post(media);
	}

	void handleStorage(JSONObject response) {
		// "q" and "m" pick the storage client; any other value leaves UploadClient as it was.
		String storageService = JsonUtil.getString(response, "storage_service");
		String uploadHost = JsonUtil.getString(response, "upload_host");
		if (storageService.equals("q")) {
			UploadClient.initQiniuClient();
		} else if (storageService.equals("m")) {
			UploadClient.initMeituClient(uploadHost);
		}
	}

	private void uploadWithLocation(float[] latLng, ReadyUploadItem item) throws IOException {
		// Builds {"lat":…,"lng":…}. Before the stored geocode resume time, the lookup is skipped
		// and only coordinates are sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lat", latLng[0]);
			jsonObject.put("lng", latLng[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long l = PreferenceUtil.getGeocodeResumeTime();
		if (System.currentTimeMillis() < l) {
			uploadWithInfo(item, jsonObject);
		} else {
			LocationCallback callback = new LocationCallback(this, item, jsonObject);
			getAddressFromLocation(getApplicationContext(), callback, latLng);
		}

	}

	final String getFileType(ReadyUploadItem item) {
		String path = item.getPath();
		// A video without a cover picture asks for a "jpg" token to match uploadVideo's generated
		// thumbnail. Otherwise the path's extension is used, or null if it has none.
		if (isVideo(path) && TextUtils.isEmpty(item.getCoverPic())) {
			return "jpg";
		}
		return getFileExtension(path);
	}

	private boolean isVideo(String fileName) {
		// Case-insensitive suffix test with no dot required; only mp4 is treated as video.
		return fileName.toLowerCase().endsWith("mp4");
	}

	boolean containsCountry(JSONArray jsonTypes) {
		int len = jsonTypes.length();
		// Returns true on the first "country" entry; an element whose read throws is logged and
		// skipped.
		for (int i1 = 0; i1 < len; i1++) {
			String jsonType;
			try {
				jsonType = jsonTypes.getString(i1);
				if (jsonType.equals("country")) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	final void updateNotificationCountMinusOne() {
		// Minus one because the caller's item is still counted in uploadingCount until finishItem
		// runs.
		updateNotification(pendingItems.size() + uploadingCount - 1);
	}

	private void updateNotificationCount() {
		updateNotification(pendingItems.size() + uploadingCount);
	}

	/**
	 * A global stop rejects every item; a per-item cancel flag is reset here, so it rejects that
	 * item only once.
	 */
	synchronized boolean checkCancelled(ReadyUploadItem item) {
		if (stopped) {
			// 全局停止
			return true;
		}
		if (item.getIsCancel()) {
			// 单个取消
			item.setIsCancel(false);
			return true;
		}
		return false;
	}

	private boolean shouldWaitForWifi() {
		// No network: wait. Wi-Fi: don't wait. Mobile: wait only if paused for the network or if
		// the last start saw Wi-Fi.
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			if (NetworkStateUtils.isWifi(getApplicationContext())) {
				return false;
			} else {
				return stoppedForNetwork || allowMobile;
			}
		}
		return true;
	}

	private void uploadOriginal(ReadyUploadItem item, JSONObject jsonObject) throws IOException {
		// The signature is stored on the item, so restoreUpload can later resume without
		// re-signing.
		String extra = SignUtil.signMediaInfo(item.getPath(), jsonObject);
		item.setStatus(2);
		notifyItemUpdated(item);
		item.setExtra(extra);
		uploadFileToStorage(item);
	}

	/**
	 * The parameter is the item itself. The image is decoded within 2000×2000 and written as JPEG
	 * quality 100 to the item's compress path. It is signed from the bitmap and file, then
	 * recycled.
	 */
	private void uploadCompressed(ReadyUploadItem compressPath, JSONObject jsonObject1) {
		compressPath.setStatus(2);
		notifyItemUpdated(compressPath);
		Bitmap bitmap = loadBitmap(compressPath.getPath());
		// c:1004 for an unreadable image; a write failure reports c:1003 and returns before
		// uploading.
		if (bitmap == null) {
			Debug.error("bitmap is null ");
			// 本地图片没了
			handleError(compressPath, "c:1004");
		} else {
			File file = new File(compressPath.getCompressPath());
			FileOutputStream bos;
			try {
				bos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				handleError(compressPath, "c:1003");
				e.printStackTrace();
				return;
			}

			String extra = SignUtil.signImageInfo(bitmap, file, jsonObject1);
			bitmap.recycle();
			compressPath.setExtra(extra);
			uploadFileToStorage(compressPath);
		}
	}

	/**
	 * Only logs the server message when code is non-zero; flow continues either way.
	 */
	void checkResponse(JSONObject response) {
		int code = JsonUtil.getInt(response, "code");
		if (code != 0) {
			String msg = JsonUtil.getString(response, "msg");
			Debug.error(msg);
		}
	}

	private Bitmap loadBitmap(String imagePath) {

		return BitmapSaver.decodeSampledFile(imagePath, 2000, 2000);
	}

	private boolean isTokenValid(ReadyUploadItem item) {
		// All four must hold: token and filename present, expiry (epoch ms) still in the future,
		// and client ready. An expiry of 0 always fails.
		return !TextUtils.isEmpty(item.getToken()) && !TextUtils.isEmpty(item.getFilename())
				&& item.getExpires() > System.currentTimeMillis() && UploadClient.isReady();
	}

	private String getFileExtension(String fileName) {
		if (fileName != null && fileName.length() > 0) {
			// Takes the text after the last dot: "a/b.JPG" gives "JPG"; "a/b." or "ab" gives null.
			int dot = fileName.lastIndexOf('.');
			if (dot > -1 && dot < (fileName.length() - 1)) {
				return fileName.substring(dot + 1);
			}
		}
		return null;
	}

	private synchronized void stopAll() {
		// The notification and event go out before the empty check, so the display resets even
		// with nothing queued.
		updateNotification(0);
		EventBus.getDefault().post(new ReadyDownloadItem());
		if (pendingItems.isEmpty() && runningItems.isEmpty()) {
			// 内容为空,不执行下面操作,直接return
			return;
		}
		// Every queued and running item is persisted as status 6 before the lists are cleared;
		// StopCallback then runs in the background.
		stopped = true;
		stoppedForNetwork = true;
		CacheUtil.setUploadNetworkPaused(true);
		if (!pendingItems.isEmpty()) {
			for (ReadyUploadItem item : pendingItems) {
				item.setStatus(6);
			}
			DBHelperUpload.updateReadyUploadItems(pendingItems);
		}
		if (!runningItems.isEmpty()) {
			for (ReadyUploadItem item : runningItems) {
				item.setStatus(6);
			}
			DBHelperUpload.updateReadyUploadItems(runningItems);
		}
		pendingItems.clear();
		runningItems.clear();
		uploadingCount = 0;

		EventBus.getDefault().post(new DownloadStateEvent(5));
		BackgroundRunner.runInBackground(new StopCallback(this));
	}

	private void uploadWithEmptyInfo(ReadyUploadItem item) throws IOException {
		uploadWithInfo(item, new JSONObject());
	}

	private boolean needCompress(ReadyUploadItem item) {
		// The size threshold is 2×1024×1024 = 2,097,152 bytes, strictly greater. File.length() is
		// 0 for a missing file, so that file is never compressed.
		return !isVideo(item.getPath()) && item.getIsCompress()
				&& new File(item.getPath()).length() > 2 * 1024 * 1024;
	}

	private boolean hasCoverPic(ReadyUploadItem item) {
		return !TextUtils.isEmpty(item.getCoverPic());
	}

	private void uploadVideo(ReadyUploadItem item) {
		// A MINI_KIND frame is PNG-encoded and uploaded as bytes under the item's filename and
		// token; no frame means c:1002.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			handleError(item, "c:1002");
		} else {
			item.setStatus(2);
			notifyItemUpdated(item);
			VideoUploadCallback handler = new VideoUploadCallback(this, item);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			UploadClient.uploadBytes(os.toByteArray(), item.getFilename(), item.getToken(), handler, null);
		}
	}

	private void uploadFileToStorage(ReadyUploadItem item) {
		// Uploads the compressed copy when needCompress holds, else the original; both error
		// callbacks get the same item.
		FileUploadCallback singleCallback = new FileUploadCallback(this, item);

		UploadOptions options = new UploadOptions(null, null, false, new FileUploadErrorCallback(this, item),
				new UploadErrorCallback(this, item));

		String path = item.getPath();
		if (needCompress(item)) {
			path = item.getCompressPath();
		}
		UploadClient.uploadFileByPath(path, item.getFilename(), item.getToken(), singleCallback, options);
	}

	final void notifyItemProgress(ReadyUploadItem item) {
		// Throttled: an event goes out only when more than 30 ms have passed since the last, and
		// none after a stop.
		if (!stopped && System.currentTimeMillis() - lastProgressTime > 30) {
			lastProgressTime = System.currentTimeMillis();
			ReadyUploadItem eventItem = new ReadyUploadItem(item);

			EventBus.getDefault().post(eventItem);
		}
	}

	final void notifyItemUpdated(ReadyUploadItem item) {
		// After a stop, only status 3 updates are still posted.
		if (!stopped || item.getStatus() == 3) {
			ReadyUploadItem eventItem = new ReadyUploadItem(item);
			EventBus.getDefault().post(eventItem);
		}
	}

	/**
	 * Requests a token for getFileType's type; ThumbnailCallback wraps an UploadCallback for this
	 * item.
	 */
	final void uploadWithoutLocation(ReadyUploadItem item) {
		item.setStatus(2);
		notifyItemUpdated(item);
		UploadCallback callback = new UploadCallback(this, item);
		CloudPhotoApi.getUploadToken(getApplicationContext(), new ThumbnailCallback(this, callback, item), getFileType(item));
	}

	/**
	 * The last path segment of the file actually sent: "/x/DCIM/a.jpg" gives "a.jpg". The compress
	 * path is used when needCompress holds.
	 */
	private String getFileName(ReadyUploadItem item) {
		String path;
		if (needCompress(item)) {
			path = item.getCompressPath();
		} else {
			path = item.getPath();
		}
		int beginInt = path.lastIndexOf("/");
		if (beginInt != -1) {
			path = path.substring(beginInt + 1);
		}
		return path;
	}

	/**
	 * Tries to resume from the saved signature first. Otherwise it looks for a location before
	 * signing; any exception in this chain reports c:1004.
	 */
	final void restoreOrUpload(ReadyUploadItem item) {
		if (restoreUpload(item)) {
			item.setStatus(2);
			Debug.error("restoreUpload successful");
		} else {
			item.setStatus(2);
			notifyItemUpdated(item);
			String path = item.getPath();
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				float[] latLon = new float[2];
				if (!isVideo(path) && exifInterface.getLatLong(latLon)) {
					uploadWithLocation(latLon, item);
				} else {
					if (isVideo(path) && hasCoverPic(item)) {
						String xy = extractLocationMetadata(item);
						if (!TextUtils.isEmpty(xy)) {
							// The location string splits at its last '+': "+31.2+121.4" gives 31.2
							// and 121.4.
							int indexOfSign = xy.lastIndexOf("+");
							if (indexOfSign != -1) {
								float[] latLon2 = new float[2];
								float x = Float.valueOf(xy.substring(0, indexOfSign));
								float y = Float.valueOf(xy.substring(indexOfSign + 1, xy.length()));
								latLon2[0] = x;
								latLon2[1] = y;
								uploadWithLocation(latLon2, item);
								return;
							}
						}
					}
					uploadWithEmptyInfo(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handleError(item, "c:1004");
			}
		}
	}

	/**
	 * Returns null when no location tag exists or the retriever throws; the retriever is released
	 * in every case.
	 */
	private String extractLocationMetadata(ReadyUploadItem item) throws IOException {
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		String result = null;
		try {
			retr.setDataSource(item.getPath());
			result = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
		} catch (Exception e) {
			// no location available
		} finally {
			retr.release();
		}
		return result;
	}

	/**
	 * Resumes only when a signature (extra) was saved. A compressed image also needs its
	 * compressed file on disk; a video without a cover never resumes.
	 */
	private boolean restoreUpload(ReadyUploadItem item) {
		if (isVideo(item.getPath())) {
			if (hasCoverPic(item)) {
				if (!TextUtils.isEmpty(item.getExtra())) {
					uploadFileToStorage(item);
					return true;
				}
			}
		} else {
			if (needCompress(item)) {
				if ((!TextUtils.isEmpty(item.getExtra()))) {
					String path = item.getCompressPath();
					File f = new File(path);
					if (f.exists()) {
						uploadFileToStorage(item);
						return true;
					}
				}
			} else {
				if (!TextUtils.isEmpty(item.getExtra())) {
					uploadFileToStorage(item);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reverse-geocodes "lat,lng" with English results; the response goes to callback.
	 */
	public void getAddressFromLocation(final Context context, final ResponseHandlerInterface callback, float[] latLon) {
		String url = "https://ditu.google.cn/maps/api/geocode/json?latlng=" + latLon[0] + "," + latLon[1] + "&language=en";
		// off the main thread the blocking client is used
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mainRequester.get(context, url, callback);
		} else {
			workerRequester.get(context, url, callback);
		}
	}

}
