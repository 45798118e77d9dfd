/*
 * Gathers device facts and counts user actions in local preference files, then uploads them
 * through the shared Volley RequestQueue from BitmapPool. It also forwards named events to two
 * analytics agents. Each record method does a read-increment-write on one counter per id, in a
 * preference file for that category. reportStats later turns those files into a GET query for
 * clicks and a JSON POST for effects, packs and watermarks; the clear methods wipe the files in
 * separate calls. Suggestion posts carry a random 32-character token, a timestamp in seconds and a
 * sign made by buildSign and desEncrypt.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtil {
    /**
     * Copied once from AppConfig.debug when the class loads; it gates every stack trace and log
     * line in this class.
     */
    static boolean DEBUG = AppConfig.debug;

    // ==========================================================================================================================
    // 设备信息
    // ==========================================================================================================================
    public static int getSoftId() {
        // Sent as the "type" field of every JSON group built in buildEffectStatsJson.
        return 2;
    }

    public static String getVersion() {
        return "1220005";
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getEquipmentInfo() {
        // Joins maker and model with an underscore and the rest with commas, e.g.
        // MAKER_MODEL,<release>,1080X1920,3072, where the last field is total memory in MB.
        return Build.MANUFACTURER + "_" + getDeviceModel() + ',' + getOsVersion() + ',' + getScreenResolution() + ',' + getTotalMemory();
    }

    public static String getScreenResolution() {
        // Resources.getSystem() supplies the display metrics without needing an app Context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "X" + metrics.heightPixels;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getTotalMemory() {
        // ActivityManager.MemoryInfo.totalMem exists only from API 16, so older systems fall back
        // to parsing /proc/meminfo; both paths return MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return getTotalMemoryApi16();
        } else {
            return getTotalMemoryFromProc();
        }
    }

    @TargetApi(16)
    public static int getTotalMemoryApi16() {
        ActivityManager am = (ActivityManager) BoxxCam.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so two divisions by 1024 give MB; 3221225472 bytes becomes 3072.
        return (int) (memoryInfo.totalMem / 1024 / 1024);
    }

    public static int getTotalMemoryFromProc() {
        int initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // Only the first line is read; the value is the second token after splitting on single
            // spaces, and it is treated as kB.
            String str2 = localBufferedReader.readLine();//meminfo
            String[] arrayOfString = str2.split(" ");
            String initial_memory1 = arrayOfString[1];

            // Dividing kB by 1024 gives MB, so 2097152 kB becomes 2048; any exception here, such
            // as a missing file or a non-numeric token, leaves the result at 0.
            initial_memory = (int) (Long.valueOf(initial_memory1) / 1024);
            localBufferedReader.close();
        } catch (Exception e) {
        }
        return initial_memory;
    }

    /**
     * 十六进制字符表
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    // ==========================================================================================================================


    // ==========================================================================================================================
    // 上报相关
    // ==========================================================================================================================

    /**
     * 提交意见与建议
     *
     * @param userInfo 手机与邮箱、QQ 等
     * @param content  意见与建议
     * @param listener 成功的回调
     * @param error    失败的回调
     */
    public static void postUserSuggest(String userInfo, String content, Response.Listener<String> listener, Response.ErrorListener error) {
        // This is the same queue the stats reports use; the request is only queued here, and the
        // listeners run when Volley delivers the response.
        RequestQueue queue = BitmapPool.getInstance().getRequestQueue();
        try {
            // Each call makes a fresh token and the sign is derived from it, so token and sign
            // always travel as a matching pair.
            String token = randomAlphanumeric(32);
            // Seconds since the epoch, narrowed to int.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            String secret = buildSign(token);


            // Method 1 is Volley's POST; if creating the token or sign throws, nothing is queued
            // and neither listener is called.
            queue.add(new SuggestRequest(1, "https://api.stats.example/boxxcam/userSuggest",
                    listener, error, token, timestamp, secret, userInfo, content));
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    private static String buildSign(String token) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 获取当前系统时间的小时数
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // HOUR_OF_DAY runs from 0 to 23 in GMT+8.
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        // Padding makes the hour always two digits, so 7 becomes "07".
        if (hour.length() < 2)
            hour = '0' + hour;

        // 构造加密明文
        String enc = PushTokenUtil.md5Hex(token);
        if (DEBUG) Logger.info("ReportUtil", "encryptedToken=" + enc);
        // Six picked characters plus the two-digit hour give exactly 8 characters, the key length
        // DES needs; enc must be at least 23 characters long for index 22 to exist.
        StringBuilder buf = new StringBuilder(8);
        buf.append(enc.charAt(2)).append(enc.charAt(4)).append(enc.charAt(7)).
                append(enc.charAt(9)).append(enc.charAt(12)).append(enc.charAt(22)).append(hour);

        // The 8-character string becomes the key and the token is the data, so the sign changes
        // with both the token and the hour.
        return desEncrypt(buf.toString(), token);
    }

    public static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xF after the shift drops the sign extension of negative bytes, so byte
            // 0xA7 (-89) gives 'A' and then '7'.
            r.append(HEX_DIGITS[(b >> 4) & 0xF]);
            r.append(HEX_DIGITS[b & 0xF]);
        }
        return r.toString();
    }

    public static String desEncrypt(String plainText, String token) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 用明文生成密钥，加密token
        byte[] rawKey = plainText.getBytes();

        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads the first 8 bytes of rawKey and throws InvalidKeyException when fewer
        // than 8 are given.
        DESKeySpec dks = new DESKeySpec(rawKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        SecretKey key = keyFactory.generateSecret(dks);
        // "DES" with no mode or padding uses the provider's default transformation.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        // A 32-character token yields at least 32 ciphertext bytes, which is at least 64 hex
        // digits, so keeping the first 64 lowercase digits fits; fewer than 32 ciphertext bytes
        // would make substring throw.
        return toHex(cipher.doFinal(token.getBytes())).toLowerCase().substring(0, 64);
    }

    private static String randomAlphanumeric(int length) {
        // 36 symbols, digits and lowercase letters only; each position is drawn independently with
        // SecureRandom.
        final String base = "0123456789qwertyuiopasdfghjklzxcvbnm";
        SecureRandom random = new SecureRandom();
        StringBuilder buf = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            buf.append(base.charAt(random.nextInt(base.length())));
        }

        return buf.toString();
    }

    public static void recordClick(int clickId) {
        // The logged count is read separately from the stored one and only shows the expected new
        // value.
        if (DEBUG)
            Logger.info("ReportUtil", "clickId=" + clickId + "，count=" + (PreferenceUtils.getIntWithDefault("statistics_click", "" + clickId, 0) + 1));
        // Counter keys are the id in decimal and a missing key counts as 0, so the first click on
        // id 12 stores 1 and the next stores 2.
        PreferenceUtils.putInt("statistics_click", "" + clickId,
                PreferenceUtils.getIntWithDefault("statistics_click", "" + clickId, 0) + 1);
    }

    public static void clearClickStats() {
        PreferenceUtils.clearPreferencesByName("statistics_click");
    }

    /**
     * 记录特效包展示次数
     */
    public static void recordEffectPackShow(int sucaiZipId) {
        // Same read-increment-write pattern per pack id; these counts become the "view" values in
        // the report.
        PreferenceUtils.putInt("statistics_effect_pack_show", "" + sucaiZipId,
                PreferenceUtils.getIntWithDefault("statistics_effect_pack_show", "" + sucaiZipId, 0) + 1);
    }

    /**
     * 记录特效包下载次数
     */
    public static void recordEffectPackDown(int sucaiZipId) {
        // These counts become the "down" values, paired with the show counts for the same pack id.
        PreferenceUtils.putInt("statistics_effect_pack_down", "" + sucaiZipId,
                PreferenceUtils.getIntWithDefault("statistics_effect_pack_down", "" + sucaiZipId, 0) + 1);
    }

    /**
     * 记录特效使用次数
     */
    public static void recordEffectUsage(String effectName) {
        // Null or empty names are ignored; any other name is stored, but only names that parse as
        // integers reach the report.
        if (!TextUtils.isEmpty(effectName)) {
            PreferenceUtils.putInt("statistics_effect_usage", effectName,
                    PreferenceUtils.getIntWithDefault("statistics_effect_usage", effectName, 0) + 1);
        }
    }

    /**
     * 记录水印使用次数
     */
    public static void recordWatermarkUsage(int watermarkId) {
        // The id is padded to three digits after the 777 prefix, so id 5 gives "777005"; ids over
        // 999 just grow longer, so 1234 gives "7771234".
        String key = "777" + String.format("%03d", watermarkId);
        PreferenceUtils.putInt("statistics_watermark_usage", key,
                PreferenceUtils.getIntWithDefault("statistics_watermark_usage", key, 0) + 1);
    }

    /**
     * Wipes the three files that feed the "sucai" and "sucaizip" groups; watermark counts are
     * cleared separately.
     */
    public static void clearEffectStats() {
        PreferenceUtils.clearPreferencesByName("statistics_effect_usage");
        PreferenceUtils.clearPreferencesByName("statistics_effect_pack_show");
        PreferenceUtils.clearPreferencesByName("statistics_effect_pack_down");
    }

    public static void clearWatermarkStats() {
        PreferenceUtils.clearPreferencesByName("statistics_watermark_usage");
    }

    public static void reportStats() {
        // Clicks go first, then the effect JSON; the two requests are independent, and neither one
        // clears its counters here.
        reportClickStats();
        reportEffectStats();
    }

    private static void reportEffectStats() {
        JSONObject jsonObject = buildEffectStatsJson();
        // Null means all four counter files are empty, so nothing is sent.
        if (jsonObject != null) {
            if (DEBUG) Logger.debug("ReportUtil", "上报【特效和特效包】：" + jsonObject.toString());

            RequestQueue queue = BitmapPool.getInstance().getRequestQueue();

            try {
                // POSTs the JSON body built above; the listener classes decide what happens with
                // the reply.
                queue.add(new EffectStatsRequest(1, "https://api.stats.example/boxxcam/sucaiCount",
                        new EffectStatsSuccessListener(), new EffectStatsErrorListener(), jsonObject));
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
            }
        }
    }

    private static JSONObject buildEffectStatsJson() {
        SharedPreferences effectUsageSp = PreferenceUtils.getPreferences("statistics_effect_usage");
        SharedPreferences effectPackUsageShowSp = PreferenceUtils.getPreferences("statistics_effect_pack_show");
        SharedPreferences effectPackUsageDownSp = PreferenceUtils.getPreferences("statistics_effect_pack_down");
        SharedPreferences watermarkUsageSp = PreferenceUtils.getPreferences("statistics_watermark_usage");
        JSONObject jsonRoot = null;

        // The report is built only when at least one of the four files holds an entry; otherwise
        // the method returns null.
        if ((effectUsageSp != null && effectUsageSp.getAll().size() != 0) ||
                (effectPackUsageShowSp != null && effectPackUsageShowSp.getAll().size() != 0) ||
                (effectPackUsageDownSp != null && effectPackUsageDownSp.getAll().size() != 0) ||
                (watermarkUsageSp != null && watermarkUsageSp.getAll().size() != 0)) {

            // Maps each pack id to a pair of (view count, down count), merging two files that
            // share numeric keys.
            HashMap<Integer, Pair<Integer, Integer>> sucaiZipCounts =
                    new HashMap<>();
            if (effectPackUsageShowSp != null) {
                Map<String, ?> entries = effectPackUsageShowSp.getAll();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    try {
                        int sucaiZipId = Integer.parseInt(entry.getKey());
                        Pair<Integer, Integer> item = sucaiZipCounts.get(sucaiZipId);
                        // Show counts fill the first slot and keep any existing second slot;
                        // entries whose key is not an integer are skipped.
                        sucaiZipCounts.put(sucaiZipId, new Pair<>(
                                (Integer) entry.getValue(), (item == null) ? 0 : item.second));

                    } catch (Exception e) {
                        if (DEBUG) e.printStackTrace();
                    }
                }
            }
            if (effectPackUsageDownSp != null) {
                Map<String, ?> entries = effectPackUsageDownSp.getAll();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    int sucaiZipId = Integer.parseInt(entry.getKey());
                    Pair<Integer, Integer> item = sucaiZipCounts.get(sucaiZipId);
                    // Down counts fill the second slot and keep any existing view count,
                    // defaulting it to 0, so show {5:3} and down {5:1, 9:2} give 5 → (3,1) and 9 →
                    // (0,2); keys in this file must be integers, as no per-entry catch surrounds
                    // this loop.
                    sucaiZipCounts.put(sucaiZipId, new Pair<>(
                            (item == null) ? 0 : item.first, (Integer) entry.getValue()));
                }
            }

            // Result shape is
            // {"sucaizip":{"type":2,"counts":[{"id","view","down"}]},"sucai":{"type":2,"counts":[{"id","usage"}]}},
            // plus an optional "watermark" group shaped like "sucai".
            jsonRoot = new JSONObject();
            JSONObject jsonEffectPack = new JSONObject();
            JSONArray jsonEffectPackArray = new JSONArray();
            JSONObject jsonEffect = new JSONObject();
            JSONArray jsonEffectArray = new JSONArray();
            try {
                jsonRoot.put("sucaizip", jsonEffectPack);
                jsonRoot.put("sucai", jsonEffect);

                jsonEffectPack.put("type", getSoftId());
                jsonEffectPack.put("counts", jsonEffectPackArray);

                for (Map.Entry<Integer, Pair<Integer, Integer>> entry : sucaiZipCounts.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("id", entry.getKey());
                    item.put("view", entry.getValue().first);
                    item.put("down", entry.getValue().second);
                    jsonEffectPackArray.put(item);
                }

                jsonEffect.put("type", getSoftId());
                jsonEffect.put("counts", jsonEffectArray);

                // A missing usage file is treated as empty, so the "sucai" group is still sent
                // with an empty counts array.
                Map<String, ?> entries = effectUsageSp != null ? effectUsageSp.getAll() : new HashMap<String, Integer>();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    try {
                        JSONObject item = new JSONObject();
                        // Effect names that are not integers throw here and are left out of the
                        // array.
                        item.put("id", Integer.parseInt(entry.getKey()));
                        item.put("usage", (Integer) entry.getValue());
                        jsonEffectArray.put(item);
                    } catch (Exception e) {
                        if (DEBUG) e.printStackTrace();
                    }
                }

                // This group is added whenever the file object exists, even with no entries, in
                // which case its counts array is empty.
                if (watermarkUsageSp != null) {
                    //水印统计
                    JSONObject jsonWatermark = new JSONObject();
                    JSONArray jsonWatermarkArray = new JSONArray();
                    jsonRoot.put("watermark", jsonWatermark);

                    jsonWatermark.put("type", getSoftId());
                    jsonWatermark.put("counts", jsonWatermarkArray);

                    entries = watermarkUsageSp.getAll();
                    for (Map.Entry<String, ?> entry : entries.entrySet()) {
                        try {
                            JSONObject item = new JSONObject();
                            // Watermark keys such as "777005" parse to 777005.
                            item.put("id", Integer.parseInt(entry.getKey()));
                            item.put("usage", (Integer) entry.getValue());
                            jsonWatermarkArray.put(item);
                        } catch (Exception e) {
                            if (DEBUG) e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException leaves jsonRoot partly filled, and it is still returned.
                if (DEBUG) e.printStackTrace();
            }
        }
        return jsonRoot;
    }

    private static void reportClickStats() {
        SharedPreferences clickSp = PreferenceUtils.getPreferences("statistics_click");
        // Nothing is sent when the file is missing or empty.
        if (clickSp == null || clickSp.getAll().size() == 0) return;

        StringBuilder str = new StringBuilder("?software=androidwnxj&content=");
        Map<String, ?> entries = clickSp.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // Each counter becomes id!count|, so ids 12 and 15 with counts 4 and 1 give
            // content=12!4|15!1|, with the entry order not fixed.
            str.append(entry.getKey()).append('!').append(entry.getValue()).append('|');
        }
        // The app's version name is added after the content list.
        str.append("&version=").append(BoxxCam.getInstance().getVersionName());
        if (DEBUG) Logger.debug("ReportUtil", "上报【普通项】：" + str.toString());
        // The same query is also written to a local log file.
        LogUtils.writeLog("上报【普通项】\n" + str.toString(), "统计日志.txt");

        try {
            // Method 0 is Volley's GET, so the whole payload travels in the URL query.
            StringRequest requestClick = new StringRequest(0, "http://stats.example/action.php" + str.toString(),
                    new CommonStatsSuccessListener(), new CommonStatsErrorListener());
            RequestQueue queue = BitmapPool.getInstance().getRequestQueue();
            queue.add(requestClick);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }
    // ==========================================================================================================================


    // ==========================================================================================================================
    // 统计相关
    // ==========================================================================================================================
    public static void logAnalyticsEvent(String eventId) {
        // Passes the id straight to MtAnalyticsAgent; the MobclickAgent variants below need a
        // Context instead.
        MtAnalyticsAgent.logEvent(eventId);
    }

    public static void logAnalyticsEventWithParams(String eventId, Map<String, String> params) {
        MtAnalyticsAgent.logEvent(eventId, params);
    }

    public static void logUmengEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void logUmengEventWithParams(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }
    // ==========================================================================================================================
}
