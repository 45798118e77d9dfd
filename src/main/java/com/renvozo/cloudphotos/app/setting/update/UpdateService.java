/*
 * Downloads a newer APK in the background, shows its progress in a notification and opens the
 * system installer when asked. Start intents and Wi-Fi events are posted as message 101, carrying
 * an Intent, to an UpdateHandler running on the service's own HandlerThread. The "downloadApk"
 * extra starts the download through ApkDownloadCallback, and the "startService" extra subscribes
 * the service to EventBus. BackgroundExecutor holds the shared downloading flag and the target
 * file. onDestroy unsubscribes and quits the thread.
 */
package com.renvozo.cloudphotos.app.setting.update;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.event.WifiConnectedEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.util.BackgroundExecutor;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

import com.loopj.android.http.AsyncHttpClient;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class UpdateService extends Service {

	/**
	 * Looper of the HandlerThread made in onCreate; onDestroy quits it, which ends that thread.
	 */
	private Looper looper;    
    /**
     * Stays null until the first progress update builds it, so cancelNotification can tell that
     * nothing has been posted yet.
     */
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;

    private UpdateHandler handler;

    private static final int NOTIFICATION_ID = 1;

    private void downloadNewApk() {

        Debug.debug("download new apk "+ BackgroundExecutor.isDownloading()+"");

        File savedFile = BackgroundExecutor.getApkFile();
        
        // The shared flag is set before the request starts, so another downloadApk intent or Wi-Fi
        // event that arrives while a download is running does nothing.
        if (!BackgroundExecutor.isDownloading()) {
        	BackgroundExecutor.setDownloading(true);
        	
        	ApkDownloadCallback callback = new ApkDownloadCallback(this, savedFile);

            new AsyncHttpClient().get(getApplicationContext(), CacheUtil.getNewVersionUrl(), callback);
        }
    }
    
    /**
     * Updates the single progress notification, building it on first use; values outside 0..100,
     * such as 101 or -1, leave it unchanged.
     */
    void updateDownloadProgress(int progress) {
        if (notificationManager == null) {
            initNotification();
        }
        if(!(progress>100||progress<0)){
            notificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }
    
    void handleStartIntent(Intent intent) {
        
        // Only the presence of each extra matters, not its value; if both are present, downloadApk
        // wins.
        if (intent.hasExtra("downloadApk")) {
            downloadNewApk();
        } else if (intent.hasExtra("startService")) {
            Debug.debug("Updateservice register event");
            // Checked first so that repeated startService intents do not register the same
            // subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }
    
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentText(getString(R.string.cloudphotos_downloading))
                .setContentTitle(getString(R.string.cloudphotos_setting_downloading_new_apk))
                .setSmallIcon(R.drawable.cloudphotos_ic_launcher);
    }
    
    void cancelNotification() {
        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
    
    /**
     * Clears the progress notification, opens the saved APK with the package-archive MIME type so
     * the installer handles it, then stops the service so onDestroy runs its cleanup.
     */
    final void openDownloadedApk() {
        cancelNotification();
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(BackgroundExecutor.getApkFile()),
                "application/vnd.android.package-archive");
        // Required because the activity is started from a service context rather than from an
        // activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
        stopSelf();
    }

    /**
     * Queues the intent for the download thread instead of handling it on the main thread;
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = intent;
        handler.sendMessage(msg);
        return START_NOT_STICKY;
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
   
    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread downloadThread = new HandlerThread("downloadThread");
        // The thread must be started before getLooper can return its looper.
        downloadThread.start();
        looper = downloadThread.getLooper();
        handler = new UpdateHandler(this, looper);
    }
    
    @Override
    public void onDestroy() {
    	Debug.debug("eventbus is register " + EventBus.getDefault().isRegistered(this));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (looper != null) {
            looper.quit();
        }
        super.onDestroy();
    }
    
    /**
     * EventBus delivers this on a background thread. Only when Wi-Fi is up and CacheUtil reports a
     * new version does it build an intent with the downloadApk extra, so the request takes the
     * same handler path as a start intent.
     */
    public void onEventBackgroundThread(WifiConnectedEvent event) {
        Debug.debug("updateservice receive netchange event");
        if (NetworkStateUtils.isWifi(this) && CacheUtil.hasNewVersion()) {
            Message msg = handler.obtainMessage();
            msg.what = 101;
            Intent intent = new Intent();
            intent.putExtra("downloadApk", 1);
            msg.obj = intent;
            handler.sendMessage(msg);
        }
    }

}
