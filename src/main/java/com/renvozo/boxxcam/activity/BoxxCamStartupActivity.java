/*
 * Runs the splash screen. onCreate clears ad data when online, initializes config and then data,
 * shows a channel logo read from the installed APK, fades the layout in, then fetches watermarks
 * and starts push. initView reports push tokens. onResume posts a LaunchMainRunnable holding this
 * activity to run 2000 ms later. launchMain gives outside code a way to open the main screen and
 * close this one. Back presses are ignored, so the splash can only be left through that path.
 */
package com.renvozo.boxxcam.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AppInitializer;
import unnamed.LaunchMainRunnable;
import unnamed.AdDataHelper;
import unnamed.PushTokenUtil;
import unnamed.WaterMarkManager;
import unnamed.ChannelUtil;
import unnamed.NetworkUtils;
import unnamed.PushInitializer;

public class BoxxCamStartupActivity extends BaseActivity {

    /**
     * Static entry to the private startMainActivity for callers that hold the activity.
     */
    public static void launchMain(final BoxxCamStartupActivity activity) {
        activity.startMainActivity();
    }

    /**
     * Created during construction, so it is bound to that thread's looper and posted work runs
     * there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad data is cleared only when a network is available; offline, the stored data stays.
        if (NetworkUtils.isNetworkAvailable())
        {
            AdDataHelper.clearAdData();
        }
        // Config is initialized before data, and both run before the layout is set.
        AppInitializer.getInstance().initConfig();
        AppInitializer.getInstance().initData();
        setContentView(R.layout.activity_boxxcam_startup);
        showLogo();
        fadeInLogo();
        WaterMarkManager.fetchWaterMarks(null, true);
        PushInitializer.initPush(getApplication());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoxxCamStartupActivity");
    }

    @Override
    public void initView() {

        String miPushToken = MiPushClient.h(this);
        List<String> aliasList = MiPushClient.b(this);

        // Only a non-empty token is used. With a null or empty list it goes to the client in
        // hashed form; otherwise it is uploaded raw with type 1. The other client id is uploaded
        // with type 3 in every case.
        if (!TextUtils.isEmpty(miPushToken)) {
            if (aliasList == null || aliasList.size() == 0) {
                MiPushClient.b(BoxxCam.getInstance(), PushTokenUtil.md5Hex(miPushToken), null);
            } else {
                PushTokenUtil.uploadToken(miPushToken,1);
            }
        }

        PushTokenUtil.uploadToken(PushManager.getInstance().getClientid(BoxxCam.getInstance()),3);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BoxxCamStartupActivity");
        // Posted on every resume; the delay keeps the splash visible for two seconds.
        handler.postDelayed(new LaunchMainRunnable(this), 2000);
    }

    @Override
    public void onBackPressed() {
        // DO NOT allow go back
    }

    private void showLogo()
    {
        String channel = ChannelUtil.getChannel();
        // Without a channel, the layout keeps its default image.
        if (TextUtils.isEmpty(channel))
        {
            return;
        }
        
        Bitmap logo = loadLogoBitmap();
        if (logo != null)
        {
            ImageView imageView = (ImageView)findViewById(R.id.startup_logo);
            imageView.setImageBitmap(logo);
        }
    }
    
    // Looks up a logo.png or logo.jpg packed into the installed APK.
    private Bitmap loadLogoBitmap()
    {
        ZipFile zipFile = null;
        try
        {
            String path= BoxxCam.getInstance().getApplicationInfo().sourceDir; ;            
            zipFile = new ZipFile(path);
            Enumeration<ZipEntry> zipe = (Enumeration<ZipEntry>) zipFile.entries();
            while (zipe.hasMoreElements())
            {
                ZipEntry zipEntry = zipe.nextElement();
                String zipEntryName = zipEntry.getName();
                // Only the last path segment is compared, so "res/drawable/logo.png" matches as
                // "logo.png". The first match wins, and if decoding fails the result is null.
                String[] names = zipEntryName.split(File.separator);
                String fileName = names[names.length - 1];
                if (fileName.equals("logo.png") || fileName.equals("logo.jpg"))
                {
                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit, including the early return of a found bitmap, so the archive is
            // closed each time.
            if (null != zipFile)
            {
                try
                {
                    zipFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    
    private void fadeInLogo()
    {
        try
        {
            View logo = findViewById(R.id.startup_layout);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f);
            fadeIn.setDuration(300);
            fadeIn.start();
        }
        catch (Exception e)
        {
            // If the animation cannot start, alpha is set straight to 1 so the layout does not
            // stay transparent.
            try
            {
                View logo = findViewById(R.id.startup_layout);
                logo.setAlpha(1f);
            }
            catch (Exception e2)
            {
                // Leave the view as it is.
            }
        }
    }
    
    private void startMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Fade animations replace the default transition, and finish drops the splash from the
        // back stack.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
