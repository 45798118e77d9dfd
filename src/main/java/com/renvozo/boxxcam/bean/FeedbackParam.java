/*
 * Collects the fields of a user feedback submission and flattens them into a string map for a
 * form-encoded request. initDefaultMessage fills the device, version, channel, language and
 * timestamp fields, plus a fresh random token and a secret derived from it. The caller sets
 * content, contact, image, log and the other user fields separately. toMap then gathers the fields
 * under their form keys. The secret is built from an MD5 of the token and the current hour in
 * GMT+8, and is used as the key to DES-encrypt the token, which is returned as hex.
 */
package com.renvozo.boxxcam.bean;

import android.os.Build;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.template.bean.BaseBean;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import unnamed.AppInstallChecker;
import unnamed.ChannelUtil;
import unnamed.ScreenUtils;

/**
 * 用户反馈的实体类
 */
public class FeedbackParam extends BaseBean {
    /**
     * Submission endpoint, and the form content type to send the toMap fields with.
     */
    public static final String FEED_BACK_URL = "https://api.data.example/suggest/submit";
    /**
     * Values meant for the istest field. Nothing in this class sets istest on its own.
     */
    public static final String IS_TEST = "1";
    public static final String IS_RELEASE = "0";
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private String softid = "SOFT_ID_PLACEHOLDER";
    private String istest;
    private String token;
    private String secret;
    private String timestamp;
    private String equipment;
    private String device;
    private String image;
    private String content;//意见反馈内容
    private String osversion;
    private String version;
    private String contact; //联系方式
    private String lang; //语言
    private String log;
    private String channel;
    private String uid;
    private String uname;

    public FeedbackParam() {
        super();
    }

    /**
     * Derives a DES key from the bytes of strKey and encrypts the bytes of seed, returning the
     * ciphertext as lowercase hex with two characters per byte. DESKeySpec needs at least 8 key
     * bytes; getSecret supplies exactly 8. Any failure is printed and yields null.
     */
    private String encrypt(String seed, String strKey) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(strKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            byte data[] = seed.getBytes();
            byte[] encryptedData = cipher.doFinal(data);
            int j = encryptedData.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = encryptedData[i];
                // The byte is widened to int with sign extension, and & 0xF keeps only the wanted
                // four bits. For example, byte 0xA7 gives 'a' then '7'.
                str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
                str[(k++)] = hexDigits[(byte0 & 0xF)];
            }
            return new String(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps Chinese with country CN to "zh" and Chinese with any other country to "tw". Every other
     * language maps to "en".
     */
    private String getLocaleString() {
        String homeLocale = Locale.getDefault().getLanguage();
        String langKey = "en";
        if (homeLocale.equals(Locale.CHINA.getLanguage())) {
            String country = Locale.getDefault().getCountry();
            if (country.equals(Locale.CHINA.getCountry())) {
                langKey = "zh";
            } else {
                langKey = "tw";
            }
        }
        return langKey;
    }

    /**
     * The token is the 32-character MD5 hex of a random long's decimal text, so it changes on each
     * call.
     */
    private String getNewToken() {
        SecureRandom random = new SecureRandom();
        long id = random.nextLong();
        return md5(id + "");
    }

    /**
     * Builds a key from the MD5 hex of the token by taking the characters at indices 2, 4, 7, 9,
     * 12 and 22, then appending the two-digit hour. That gives 8 characters, which is the DES key
     * size encrypt needs. The MD5 hex is always 32 characters, so the length check passes whenever
     * md5 succeeds.
     */
    private String getSecret(String token, Calendar calendar) {
        String result = md5(token);
        if (result != null && result.length() >= 22) {
            String seed = result.charAt(2)
                    + "" + result.charAt(4) + "" + result.charAt(7) +
                    "" + result.charAt(9) + "" + result.charAt(12) + "" + result.charAt(22);
            try {
                // Hours below 10 are zero-padded, so hour 7 becomes "07" and the seed stays 8
                // characters long.
                String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
                if (hour.length() < 2) {
                    hour = "0" + hour;
                }
                seed += hour;
            } catch (Exception e) {
                return null;
            }

            String secret = encrypt(token, seed);
            return secret;
        } else {
            return null;
        }
    }

    /**
     * Hashes the bytes of seed in the platform default charset and returns 32 lowercase hex
     * characters, or null if MD5 is unavailable.
     */
    private String md5(String seed) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = seed.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
                str[(k++)] = hexDigits[(byte0 & 0xF)];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getChannel() {
        return channel;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getDevice() {
        return device;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getImage() {
        return image;
    }

    public String getIstest() {
        return istest;
    }

    public String getLang() {
        return lang;
    }

    public String getLog() {
        return log;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getSecret() {
        return secret;
    }

    public String getSoftid() {
        return softid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Call this before toMap. A new token and a new secret are generated on each call, and the
     * secret depends on the hour at call time in GMT+8.
     */
    public void initDefaultMessage() {
        String brand = Build.BRAND;
        String model = android.os.Build.MODEL;
        String deviceBuildVersion = android.os.Build.VERSION.RELEASE;
        // maxMemory is in bytes, so dividing by 1024*1024 gives MiB. For example, 268435456
        // becomes 256.
        long memMax = Runtime.getRuntime().maxMemory() / (long) (1024 * 1024);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Produces text such as "(brand_model,release,1080X1920,256)".
        String eq = "(" + brand + "_" + model + "," + deviceBuildVersion + "," + width + "X" + height + "," + memMax + ")";
        String token = getNewToken();
        String secret = getSecret(token, Calendar.getInstance(TimeZone.getTimeZone("GMT+8")));
        // The timestamp is in whole seconds since the epoch, not milliseconds.
        String timestampStr = System.currentTimeMillis() / 1000 + "";
        String lang = getLocaleString();
        setVersion(AppInstallChecker.getVersionName());
        setDevice(BoxxCam.getDeviceModel());
        setEquipment(eq);
        setOsversion(BoxxCam.getOsVersion());
        setChannel(ChannelUtil.getChannel());
        setLang(lang);
        setTimestamp(timestampStr);
        setToken(token);
        setSecret(secret);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSoftid(String softid) {
        this.softid = softid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sixteen keys are put, and unset fields go in as null values. uid is held by the object but
     * is not among the keys.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>(20);
        map.put("token", token);
        map.put("equipment", equipment);
        map.put("device", device);
        map.put("image", image);
        map.put("timestamp", timestamp);
        map.put("content", content);
        map.put("osversion", osversion);
        map.put("version", version);
        map.put("secret", secret);
        map.put("contact", contact);
        map.put("lang", lang);
        map.put("log", log);
        map.put("softid", softid);
        map.put("istest", istest);
        map.put("channel", channel);
        map.put("uname", uname);
        return map;
    }

    @Override
    public String toString() {
        return toMap().toString();
    }

}
