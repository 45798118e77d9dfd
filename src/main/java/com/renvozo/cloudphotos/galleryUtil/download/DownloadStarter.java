/*
 * Starts cloud media downloads from the UI. downloadMedia and downloadMediaList check that
 * external storage is mounted and that the nearest existing folder on the way to DCIM/Camera has
 * more than 100 MiB free. When the wifi-only setting is on and the device is not on wifi, they
 * show a confirmation dialog for sizes above 10 MiB instead of starting at once. Otherwise each
 * request is stored as a ready-download row through DBHelperUpload, the has-task flag is set, and
 * DownloadService is started with a downloadId, a recent_added count or, from startAllDownloads, a
 * startAll flag. The static pendingMedia and lastDownloadTime fields hold back repeated
 * single-media requests.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStateUtils;

public class DownloadStarter {

	/**
	 * The media from the latest downloadMedia call that passed the storage and space checks,
	 * whether or not it was started; compared by id to drop a repeat of the same item.
	 */
	private static Media pendingMedia;
	/**
	 * Time in ms of the previous isRepeatedCall; it starts at 0, so the first call is never a
	 * repeat.
	 */
	private static long lastDownloadTime;

	/**
	 * Checks only free space, not storage mount or network, before telling the service to start
	 * every queued item.
	 */
	public static void startAllDownloads(Context context){

		if (hasEnoughSpace()){
			Intent intent = new Intent(context,DownloadService.class);
			intent.putExtra("startAll",true);
			context.startService(intent);

            notifyDownloadStarted(context);
		}
	}

	public static void downloadMedia(Context context,Media media){

		if (isSdCardMounted()){
			Debug.debug("local file name " + media.getLocal_filename());

			if (hasEnoughSpace()){


                //避免短时间内多次调用引起重复下载
                if (!isRepeatedCall(3000) || pendingMedia == null || !pendingMedia.getId().equalsIgnoreCase(media.getId())){

                    // Reached when the call is more than 3 s after the previous one, or nothing is
                    // pending, or the id differs (compared ignoring case). isRepeatedCall runs
                    // first and refreshes the timestamp on every call, so each ignored tap
                    // restarts the window: for id A at t=0 and again at t=2000, the second is
                    // dropped, and a third at t=4500 is dropped too.
                    pendingMedia = media;

                    boolean isCacheOnly = CacheUtil.isWifiOnlyDownload();
                    boolean isWifi = NetworkStateUtils.isWifi(context);
                    // Only all three together ask for confirmation: wifi-only setting, no wifi,
                    // and a file above 10 MiB.
                    if (isCacheOnly && !isWifi && isLargeFile(media)){
                        showLargeSingleDialog(context, media);
                    }else {
                        startSingleDownload(context, media);
                    }

                }else{
                    // A repeat of the same media within the window starts nothing.
                    pendingMedia = media;
                }

			}
		}else {
			ToastUtil.showToast(R.string.cloudphotos_no_sdcard);
		}
	}

	/**
	 * Shows the low-space toast itself when it returns false, so callers add no message of their
	 * own.
	 */
	public static boolean hasEnoughSpace(){
		//判断剩余容量是否足够下载原图
		boolean isEnough = false;

		File camPath = getCameraDirectory();
		// Walks up to the nearest existing ancestor, because File.getFreeSpace returns 0 for a
		// path that does not exist, which would always fail the check.
		while (!camPath.exists() && camPath.getParentFile() != null) {
			camPath = camPath.getParentFile();
		}

		// 104857600 is 100 × 1024 × 1024 bytes; exactly that much free still counts as not enough.
		if (camPath.getFreeSpace() > 104857600L){
			isEnough = true;
		}else {
			ToastUtil.showToast(R.string.cloudphotos_not_enougth_space);
		}
		return isEnough;
	}

    /**
     * 判断两次调用是否重复
     *
     * @param limit 时间间隔设定
     * @return 是否重复调用
     */
    public synchronized static boolean isRepeatedCall(long limit) {
        boolean isRepeated = false;
        // The interval is strict: a call exactly limit ms later is not a repeat.
        if (System.currentTimeMillis() - lastDownloadTime < limit) {
            isRepeated = true;
        }
        // Updated whether or not the call was a repeat, so the window is measured from the latest
        // call.
        lastDownloadTime = System.currentTimeMillis();
        return isRepeated;
    }

	/**
	 * Returns true when a batch was started or the confirmation dialog was shown; false for
	 * missing storage, an empty list (no message), no network, or too little space.
	 */
	public static boolean downloadMediaList(Context context,ArrayList<Media> medias){
		//批量下载
		boolean isStartDownload = false;
		if(isSdCardMounted()){
			if(!medias.isEmpty()){
                //联网检测
                if(NetworkStateUtils.isNetworkAvailable(context)){
                    //空间检测
                    if (DownloadStarter.hasEnoughSpace()){
                        //缓存检测
                        boolean isCacheOnly = CacheUtil.isWifiOnlyDownload();
                        boolean isWifi = NetworkStateUtils.isWifi(context);

                        //只在wifi下载且大图文件总大小超标
                        if (isCacheOnly && !isWifi && isTotalSizeLarge(medias)){
                            showLargeBatchDialog(context, medias);
                        } else {
                            startBatchDownload(context, medias);
                        }
                        // Set even when only the dialog is shown, before the user has chosen.
                        isStartDownload = true;
                    }
                }else {
                    ToastUtil.showNoNetworkToast();
                }

			}
		}else{
			ToastUtil.showToast(R.string.cloudphotos_no_sdcard);
		}

		return isStartDownload;

	}

	/**
	 * 判断大图下载
	 */
	private static boolean isLargeFile(Media media){
        // Above 10485760, that is 10 × 1024 × 1024.
        return Long.valueOf(media.getFile_size()) > 10485760L;
	}

	public static boolean isMovFile(String fileName){

		// Matches any name whose last three characters are mov in any case, with or without a dot
		// before them.
		return fileName.toLowerCase().endsWith("mov");
	}

	/**
	 * 批量文件总大小判断
	 */
	private static boolean isTotalSizeLarge(ArrayList<Media> items){
		long totalSize = 0;
		for (Media media : items){
            totalSize += Long.valueOf(media.getFile_size());
		}
		// Uses the same 10 MiB limit as a single file, so three 4 MiB items (12 MiB in all) ask
		// for confirmation though none would alone.
		return totalSize > 10485760L;
	}

    public static String getFileNameFromPath(String path){
        String result = null;
        if (!TextUtils.isEmpty(path)){
            int start = path.lastIndexOf('/');
            // Needs a slash after the first character: "dir/a.jpg" gives "a.jpg", while "/a.jpg"
            // and "a.jpg" both give null.
            if (start > 0){
				result = path.substring(start + 1);
			}
        }
        return result;
    }

	private static void notifyDownloadStarted(Context context) {
    }

	private static void insertReadyItems(ArrayList<Media> medias) {

		List<ReadyDownloadItem> items = new ArrayList<ReadyDownloadItem>();
		for (Media media : medias){
			// One row per media, written in a single transaction by insertReadyDownloadItmes.
			items.add(new ReadyDownloadItem(media.getFilename(), media.getThumb().getS(), media.getLocal_filename(), media.getFile_size()));
		}

		DBHelperUpload.insertReadyDownloadItmes(items);
	}

	private static boolean isSdCardMounted(){

		String sdCardStatus = Environment.getExternalStorageState();
		if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}

	private static File getCameraDirectory(){
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		return new File(file,"Camera");
	}

	/**
	 * Does no storage, space or network checks of its own; downloadMedia runs them before calling
	 * it.
	 */
	static void startSingleDownload(Context context,Media media){

		//原图下载量
        StatisticsReporter.reportMediasItemDownload();
        ToastUtil.showToast(R.string.cloudphotos_start_download);


		ReadyDownloadItem item = new ReadyDownloadItem(media.getFilename(),media.getThumb().getS(), media.getLocal_filename(), media.getFile_size());

		// The id returned by the insert is what the service receives as downloadId.
		long databaseId = DBHelperUpload.insertReadyDownloadItem(item);
		CacheUtil.setHasDownloadTask(true);

		Intent intent = new Intent(context,DownloadService.class);
		intent.putExtra("downloadId",databaseId);
		context.startService(intent);

		notifyDownloadStarted(context);
	}

	static void startBatchDownload(Context context,ArrayList<Media> medias){

		// Rows are written before the service starts; recent_added carries how many were just
		// added.
		insertReadyItems(medias);
		CacheUtil.setHasDownloadTask(true);
		ToastUtil.showToast(context.getString(R.string.cloudphotos_new_tasks_have_been_added, medias.size()));

		Intent intent = new Intent(context,DownloadService.class);
		intent.putExtra("recent_added",medias.size());
		context.startService(intent);

		notifyDownloadStarted(context);
	}

	/**
	 * 展示网络提示框
	 * @param context 上下文
	 * @param media 单个媒体文件
     */
    private static void showLargeSingleDialog(Context context, Media media) {

        // Back and outside touches cannot dismiss it, so one of the two buttons must be chosen.
        new AlertDialogBuilder(context)
                .setMessage(R.string.cloudphotos_download_size_too_big)
                .setNegativeButton(R.string.cloudphotos_cancel, new SingleCancelClickListener())
                .setPositiveButton(R.string.cloudphotos_Continue, new SingleDownloadClickListener(context, media))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

	/**
	 * 展示网络提示框
	 * @param context 上下文
	 * @param items 媒体列表
     */
    private static void showLargeBatchDialog(Context context, ArrayList<Media> items) {

        new AlertDialogBuilder(context)
                .setMessage(R.string.cloudphotos_download_size_too_big)
                .setNegativeButton(R.string.cloudphotos_cancel, new BatchCancelClickListener())
                .setPositiveButton(R.string.cloudphotos_Continue, new BatchDownloadClickListener(context, items))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }
}
