/*
 * Configures the feedback client: the submit and data endpoints, request parameters, device and
 * user details, and the notification hooks. addSubmitParams adds the locale, a debug flag, a
 * timestamp in Unix seconds and a secret built from the token the collector already holds, so that
 * token must be put in before this method runs. Contact and avatar come from the signed-in cloud
 * user when one exists.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.account.bean.User;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Calendar;
import java.util.TimeZone;

public class FeedbackRequestConfig implements FeedbackConfig {
    final BoxxCam boxxCam;

    public FeedbackRequestConfig(final BoxxCam boxxCam) {
        this.boxxCam = boxxCam;
    }

    @Override
    public void addSubmitParams(RequestParams2 paramsCollector) {
        paramsCollector.put("lang", PushTokenUtil.getLocaleTag());

        // Sends 1 in debug mode and 0 otherwise.
        paramsCollector.putInt("istest", BoxxCam.isDebugMode()?1:0);

        // Uses a fixed GMT+8 zone instead of the device's own zone, so all devices read the same
        // hour fields from this calendar.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        final String levelString = "" + calendar.get(Calendar.HOUR_OF_DAY);
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        paramsCollector.put("timestamp", "" + (System.currentTimeMillis()/1000));
        // Reads the token that is already in the collector, so whatever token was put in earlier
        // is what the secret is built from.
        final String generatedSecret = PushTokenUtil.buildSecret(paramsCollector.getValue("token"), calendar);

        paramsCollector.put("secret", generatedSecret);
        paramsCollector.putInt("softid", 12);
    }

    @Override
    public String getSubmitUrl() {
        return "https://api.feedback.example/suggest/submit";
    }

    @Override
    public boolean isTestServer() {
        return false;
    }

    @Override
    public boolean isContactRequired() {
        return false;
    }

    @Override
    public boolean isImageUploadEnabled() {
        return false;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // Sends the md5Hex hash of the value from MiPushClient.h for this app, not the raw value.
        return PushTokenUtil.md5Hex(MiPushClient.h(boxxCam));
    }

    @Override
    public String getDataUrl() {
        return "https://api.feedback.example/suggest/data";
    }

    @Override
    public void addExtraParams(RequestParams2 paramsCollector) {

    }

    @Override
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getContact() {
        final User user = CloudphotosConfig.getUser(BoxxCam.getInstance());
        // Returns null when no user is signed in or the phone is empty, so callers never get an
        // empty string.
        return user != null && !TextUtils.isEmpty(user.getPhone())?user.getPhone() : null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public void cancelNotification() {
        final NotificationManager notificationManager = (NotificationManager) BoxxCam.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(100);
    }

    @Override
    public void showNotification() {
        PushMessageHandler.showFeedbackNotification();
    }

    @Override
    public void addDataParams(RequestParams2 paramsCollector) {
        // Data requests carry only softid, the same value that submit sends.
        paramsCollector.putInt("softid", 12);
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public String getAvatarUrl() {
        final User user = CloudphotosConfig.getUser(BoxxCam.getInstance());
        return user != null && !TextUtils.isEmpty(user.getAvatar())?user.getAvatar() : null;
    }
}
