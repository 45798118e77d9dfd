/*
 * Starts photo uploads by recording the chosen files, album, library name and a network flag in
 * static fields, saving them as upload rows through DBHelperUpload, then either starting
 * UploadService at once or deferring to ListenUploadWifiService. uploadFiles is the main entry: it
 * rejects empty lists and missing connectivity, then checks the batch size off Wi-Fi and picks
 * uploadNow, uploadLater or a confirmation dialog. insertUploadItems and the toasts read the
 * static fields, so uploadNow and uploadLater rely on an earlier uploadFiles or uploadSingleFile
 * call having set them. The task counters live here for other code to set and read.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NetworkStateUtils;

public class UploadManager {
    /**
     * Batch limit in bytes (10 × 1024 × 1024), compared against the summed file lengths and
     * enforced only off Wi-Fi.
     */
    private static long maxBatchSize = 10485760L;
    private static boolean networkFlag;
    private static String albumPath;
    private static String libraryName;
    private static ArrayList<String> pendingFiles;
    private static int taskCount;
    private static int waitingCount;

    static {
        UploadManager.albumPath = null;
        UploadManager.libraryName = null;
        UploadManager.pendingFiles = null;
        UploadManager.taskCount = 0;
        UploadManager.waitingCount = 0;
        // Read once when the class loads; later upload calls overwrite it.
        UploadManager.networkFlag = CacheUtil.getNetworkFlag();
    }

    public static int getTaskCount() {
        // Running plus waiting tasks, e.g. 2 running and 3 waiting gives 5.
        return UploadManager.taskCount + UploadManager.waitingCount;
    }

    public static void setTaskCount(final int taskCount) {
        UploadManager.taskCount = taskCount;
    }

    public static void startAllUploads(final Context context) {
        CacheUtil.setUploadNow(true);
        final List<ReadyUploadItem> list = DBHelperUpload.getAllReadyUploadItem();
        // Every stored row is reset to status 0 before the service starts with allStart, so
        // earlier held items are retried too.
        for (final ReadyUploadItem readyUploadItem : list) {
            readyUploadItem.setStatus(0);
        }
        DBHelperUpload.updateReadyUploadItem(list);
        CacheUtil.resetUploadState();
        final Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("allStart", true);
        context.startService(intent);
    }

    public static void uploadSingleFile(final Context context, final String s) {
        (UploadManager.pendingFiles = new ArrayList<String>()).add(s);
        // A single file always uses network flag false, no album and the default library name.
        UploadManager.networkFlag = false;
        UploadManager.libraryName = context.getString(R.string.cloudphotos_library_name);
        UploadManager.albumPath = null;
        CacheUtil.setHasUploadTask(true);
        if (NetworkStateUtils.isNetworkAvailable(context)) {
            startUploadService(context);
        }
        else {
            // Offline, the row is stored with status 4 and the Wi-Fi listener service starts
            // instead of the upload service.
            insertUploadItems(true);
            context.startService(new Intent(context, ListenUploadWifiService.class));
        }
    }

    public static void uploadFiles(final Context context, final ArrayList<String> pendingFiles, final boolean networkFlag, final String albumPath, final String s) {
        if (pendingFiles.isEmpty()) {
            return;
        }
        if (!NetworkStateUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkUnavailable();
            return;
        }
        UploadManager.pendingFiles = pendingFiles;
        UploadManager.networkFlag = networkFlag;
        UploadManager.albumPath = albumPath;
        if (TextUtils.isEmpty(s)) {
            UploadManager.libraryName = context.getString(R.string.cloudphotos_library_name);
        }
        else {
            UploadManager.libraryName = s;
        }
        final boolean wifi = NetworkStateUtils.isWifi(context);
        final boolean uploadLaterChosen = CacheUtil.isUploadLaterChosen();
        // Example: three 4,000,000-byte files total 12,000,000 bytes, above the limit, so on
        // mobile data a stored upload-later choice defers them and otherwise a dialog asks.
        if (exceedsSizeLimit(pendingFiles) && !wifi) {
            if (uploadLaterChosen) {
                uploadLater(context);
            }
            else {
                showOversizeDialog(context);
            }
        }
        else {
            uploadNow(context);
        }
    }

    public static void restartUploadItems(final Context context, final List<ReadyUploadItem> list) {
        // Unlike startAllUploads, the rows are saved as given, with no status change.
        DBHelperUpload.updateReadyUploadItem(list);
        CacheUtil.resetUploadState();
        final Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("allStart", true);
        context.startService(intent);
    }

    /**
     * Creates one row per pending path; b selects status 4 for deferred paths or the four-argument
     * constructor for immediate upload.
     */
    private static void insertUploadItems(final boolean b) {
        final int size = UploadManager.pendingFiles.size();
        final ReadyUploadItem[] array = new ReadyUploadItem[size];
        for (int i = 0; i < size; ++i) {
            if (b) {
                array[i] = new ReadyUploadItem(UploadManager.pendingFiles.get(i), UploadManager.albumPath, UploadManager.networkFlag, UploadManager.libraryName, 4);
            }
            else {
                array[i] = new ReadyUploadItem(UploadManager.pendingFiles.get(i), UploadManager.albumPath, UploadManager.networkFlag, UploadManager.libraryName);
            }
        }
        DBHelperUpload.insertReadyUploadItems(array);
    }

    private static boolean exceedsSizeLimit(final ArrayList<String> list) {
        return totalFileSize(list) > UploadManager.maxBatchSize;
    }

    private static long totalFileSize(final ArrayList<String> list) {
        long n = 0L;
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // File.length returns 0 for a path that doesn't exist, so missing files add nothing.
            n += new File(iterator.next()).length();
        }
        return n;
    }

    public static void decrementTaskCount() {
        // Clamped so that an extra call leaves 0 rather than -1.
        --UploadManager.taskCount;
        UploadManager.taskCount = Math.max(0, UploadManager.taskCount);
    }

    public static void setWaitingCount(final int waitingCount) {
        UploadManager.waitingCount = waitingCount;
    }

    private static void queueUploadItems() {
        insertUploadItems(false);
    }

    static void uploadNow(final Context context) {
        CacheUtil.setUploadNow(true);
        CacheUtil.setHasUploadTask(true);
        startUploadService(context);
        // The toast counts pendingFiles, which must already be set.
        ToastUtil.showText(context.getString(R.string.cloudphotos_new_tasks_have_been_added, new Object[] { UploadManager.pendingFiles.size() }));
        finishActivity(context);
    }

    static void uploadLater(final Context context) {
        CacheUtil.setUploadNow(false);
        CacheUtil.setHasUploadTask(true);
        ToastUtil.showTextRes(R.string.cloudphotos_notify_upload_later);
        insertUploadItems(true);
        context.startService(new Intent(context, ListenUploadWifiService.class));
        finishActivity(context);
    }

    /**
     * Requires the context to be an Activity; the cast throws otherwise.
     */
    private static void finishActivity(final Context context) {
        ((Activity)context).finish();
    }

    private static void startUploadService(final Context context) {
        // Rows are inserted before the service starts so it can find them, and the intent carries
        // the batch size.
        queueUploadItems();
        final Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("startUploadItemsSize", UploadManager.pendingFiles.size());
        context.startService(intent);
    }

    private static void showOversizeDialog(final Context context) {
        // Cancel and Continue each get a listener holding the context, and a touch outside does
        // not dismiss the dialog.
        new AlertDialogBuilder(context).setMessage(R.string.cloudphotos_upload_size_too_big).setNegativeButton(R.string.cloudphotos_cancel, new CancelUploadListener(context)).setPositiveButton(R.string.cloudphotos_Continue, new ContinueUploadListener(context)).setCancelable(true).setCanceledOnTouchOutside(false).create().show();
    }
}
