/*
 * Handles the push token: it decides when the token must be sent to the server, builds and queues
 * the add or update request, and reports message receipts. Both requests carry a secret made by
 * DES-encrypting the token with a key built from the token's MD5 hex and the current hour in
 * GMT+8, written as lowercase hex. Upload state is kept in the TABLE_TOKEN preferences under one
 * of two key sets chosen by tagId. needsTokenUpload and uploadToken must choose the same set.
 * uploadToken calls needsTokenUpload first, and that call may clear the stored token and so turn
 * an update into an add.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PushBean;
import com.xiaomi.mipush.sdk.MiPushClient;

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

public class PushTokenUtil {

    /**
     * Returns "" when MiPushClient.h yields an empty value, otherwise the MD5 hex of that value.
     */
    public static String getRegIdMd5() {
        String token = MiPushClient.h(BoxxCam.getInstance());
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return md5Hex(token);
    }

    public static String md5Hex(String oldStrs) {
        char md5ResultPre[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            byte[] oldStrsbytes = oldStrs.getBytes();
            MessageDigest mdEnter = MessageDigest.getInstance("MD5");
            mdEnter.update(oldStrsbytes);
            byte[] md5ResultBytes = mdEnter.digest();
            int i = md5ResultBytes.length;
            char md5ResultChars[] = new char[i * 2];
            int k = 0;
            for (int byteIndex = 0; byteIndex < i; byteIndex++) {
                byte byte0 = md5ResultBytes[byteIndex];
                // byte0 is sign-extended to int before the shift, but the 0xf mask keeps only the
                // high nibble: byte 0xA7 (-89) becomes 0xFFFFFFA7, >>> 4 gives 0x0FFFFFFA, and &
                // 0xf gives 10, so 'a' is written, then '7' from the low nibble.
                md5ResultChars[k++] = md5ResultPre[byte0 >>> 4 & 0xf];
                md5ResultChars[k++] = md5ResultPre[byte0 & 0xf];
            }

            // An MD5 digest is 16 bytes, so a successful result is always 32 lowercase hex
            // characters; any exception yields null instead.
            return new String(md5ResultChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String buildSecret(String token, Calendar date) {
        String secret = null;
        String md5 = md5Hex(token);
        // A successful md5Hex result always has 32 characters, so this check rejects only the null
        // returned when hashing fails.
        if (md5 == null || md5.length() < 22) {
            return secret;
        }
        // Six hex characters from positions 2, 4, 7, 9, 12 and 22, plus a two-digit hour, make an
        // 8-character key, which is the 8 bytes DES needs; for example, hour 7 appends "07".
        StringBuilder builder = new StringBuilder().append(md5.charAt(2)).append(md5.charAt(4))
                .append(md5.charAt(7)).append(md5.charAt(9)).append(md5.charAt(12))
                .append(md5.charAt(22));
        try {
            String hour = date.get(Calendar.HOUR_OF_DAY) + "";
            if (hour.length() < 2) {
                hour = "0" + hour;
            }
            builder.append(hour);
        } catch (Exception e) {
            return secret;
        }
        // The plaintext is the token itself, not its hash, and the result is null if encryption
        // fails.
        return desEncryptHex(token, builder.toString());
    }

    public static String desEncryptHex(String text, String key) {
        char md5ResultPre[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            SecureRandom secureRandom = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the key and throws if fewer are given; the
            // catch then returns null.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            // The bare "DES" transformation uses the provider's default mode and padding, so the
            // ciphertext fills whole 8-byte blocks and the hex form is twice that length.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom);
            byte[] abyte1 = cipher.doFinal(text.getBytes());
            int i = abyte1.length;
            char md5ResultChars[] = new char[i * 2];
            int k = 0;
            for (int byteIndex = 0; byteIndex < i; byteIndex++) {
                byte byte0 = abyte1[byteIndex];
                // Uses the same nibble-to-hex mapping as md5Hex.
                md5ResultChars[k++] = md5ResultPre[byte0 >>> 4 & 0xf];
                md5ResultChars[k++] = md5ResultPre[byte0 & 0xf];
            }

            return new String(md5ResultChars);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static String getLocaleTag() {
        String boxxcam;
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Locale.CHINA is zh-CN: language zh with country CN gives "zh", zh with any other country
        // (such as TW or HK) gives "tw", and any other language gives "en".
        if (language.equals(Locale.CHINA.getLanguage())) {
            if (!country.equals(Locale.CHINA.getCountry())) {
                boxxcam = "tw";
            } else {
                boxxcam = "zh";
            }
        } else {
            boxxcam = "en";
        }
        return boxxcam;
    }

    public static boolean needsTokenUpload(String token, int tagId) {
        if (TextUtils.isEmpty(token)) {
            return false; // 不需要上传
        }

        String prefKeyRegId = "REGID",
                prefKeyLocale = "LOCALE",
                prefKeyTokenTime = "TOKEN_TIME",
                prefKeyVersion = "TOKEN_VERSION";

        // tagId 3 selects the GE-prefixed keys and every other tagId shares the plain keys;
        // uploadToken repeats this choice and must stay in step with it.
        if (tagId == 3) {
            prefKeyRegId = "GEREGID";
            prefKeyLocale = "GELOCALE";
            prefKeyTokenTime = "GETOKEN_TIME";
            prefKeyVersion = "GETOKEN_VERSION";
        }

        // The checks run in a fixed order and the first match decides. The version, locale and age
        // checks also blank the stored token, so uploadToken then finds no old token and sends an
        // add rather than an update.
        String oldToken = PreferenceUtils.getString("TABLE_TOKEN", prefKeyRegId, "");
        String oldLocalVersionName = PreferenceUtils.getString("TABLE_TOKEN", prefKeyVersion, "");
        // A stored version that differs from the running one forces an upload, and this includes
        // the empty default when nothing was stored.
        if(!oldLocalVersionName.equals(BoxxCam.getInstance().getVersionName())){
            PreferenceUtils.putString("TABLE_TOKEN", prefKeyRegId, "");
            return true;
        }

        // This branch keeps the stored token, so uploadToken sends it as old_token to the update
        // endpoint.
        if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(token)) {
            return true; // 上次取的值和当前值不同，需要上传
        }

        String oldLocale = PreferenceUtils.getString("TABLE_TOKEN", prefKeyLocale, "");
        String locale = getLocaleTag();
        if (!locale.equals(oldLocale)) {
            PreferenceUtils.putString("TABLE_TOKEN", prefKeyRegId, "");
            return true; //上次的语言和当前语言不同，需要上传
        }

        // 大于七天
        long timeSub = System.currentTimeMillis() - PreferenceUtils.getLong("TABLE_TOKEN",
                prefKeyTokenTime, 0);
        // The limit is 604,800,000 ms, which still fits in an int; a missing time reads as 0 and
        // so counts as expired.
        if (timeSub >= 1000 * 60 * 60 * 24 * 7) {
            PreferenceUtils.putString("TABLE_TOKEN", prefKeyRegId, "");
            return true;
        }

        return false;
    }

    public static void uploadToken(String token, int tagId) {
        String name = "空";
        if (tagId == 1) {
            name = "米推(RegId";
        } else if (tagId == 3) {
            name = "个推(ClientId";
        }

        // needsTokenUpload may clear the stored token, so oldToken must be read after this call.
        if (!needsTokenUpload(token, tagId)) {
            LogUtils.writeLog(name + "=" + token + ")：不需要需要上传token");
            return;
        } else {
            LogUtils.writeLog(name + "=" + token + ")：需要需要上传token");
        }

        String prefKeyRegId = "REGID",
                prefKeyLocale = "LOCALE",
                prefKeyTokenTime = "TOKEN_TIME",
                prefKeyVersion = "TOKEN_VERSION";

        if (tagId == 3) {
            prefKeyRegId = "GEREGID";
            prefKeyLocale = "GELOCALE";
            prefKeyTokenTime = "GETOKEN_TIME";
            prefKeyVersion = "GETOKEN_VERSION";
        }
        String oldToken = PreferenceUtils.getString("TABLE_TOKEN", prefKeyRegId, "");

        Map<String, String> requestData = new HashMap<String, String>();
        String uploadToken = token;
        // Only tagId 1 sends the MD5 hex of the token; other tags send it unchanged, and the
        // secret is built from whichever value is sent.
        if(tagId==1) {
            uploadToken = PushTokenUtil.md5Hex(token);
        }

        // The token is known to be non-empty here, so this skips the upload only when md5Hex has
        // returned null.
        if (!TextUtils.isEmpty(uploadToken)) {
            requestData.put("token", uploadToken); // 小米PushId或者个推clientid
            requestData.put("softid", 12 + "");
            requestData.put("tag_id", tagId + "");
            requestData.put("version", BoxxCam.getInstance().getVersionName());
            requestData.put("osversion", BoxxCam.getOsVersion());
            requestData.put("device", BoxxCam.getDeviceModel());
            requestData.put("lang", getLocaleTag());
            requestData.put("step", "2");
            // The timestamp is whole seconds since the epoch.
            requestData.put("timestamp", (System.currentTimeMillis() / 1000) + "");
            requestData.put("secret", PushTokenUtil.buildSecret(uploadToken, Calendar.getInstance
                    (TimeZone.getTimeZone("GMT+8"))));
            if (AppConfig.debug) {
                requestData.put("istest", "1");
            }
            // The locale is saved as soon as the request is built, before any response arrives and
            // whatever the result.
            PreferenceUtils.putString("TABLE_TOKEN", prefKeyLocale, getLocaleTag()); // 新增或修改locale
            String url = "https://api.data.vendor.example/token/add";
            // A different non-empty stored token switches to the update URL and adds old_token,
            // hashed the same way as the new token for tagId 1.
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(token)) {
                String oldUploadToken = oldToken;
                if(tagId==1) {
                    oldUploadToken = PushTokenUtil.md5Hex(oldToken);
                }
                requestData.put("old_token", oldUploadToken);
                url = "https://api.data.vendor.example/token/update";
            }

            // 日志中不输出签名
            Map<String, String> logData = new HashMap<String, String>(requestData);
            logData.remove("secret");
            String urlAndData = "TOKEN上传:url = " + url + "==" + logData.toString();
            LogUtils.writeLog(urlAndData);

            // The success listener receives the two key names and the raw token, not the hashed
            // one.
            JsonPostRequest request = new JsonPostRequest(url, new TokenUploadListener
                    (prefKeyRegId, token, prefKeyVersion, prefKeyTokenTime), new TokenUploadErrorListener
                    (), requestData);
            BitmapPool.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * An empty or null token is replaced by the fixed placeholder MTTOKEN9999, which then also
     * becomes the plaintext of the secret.
     */
    public static void reportReceipt(PushBean message, int code, String msgId, String token) {

        if(TextUtils.isEmpty(token)) {
            token = "MTTOKEN9999";
        }

        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("id", message.getId() + "");
        requestData.put("mid", message.getMid() + "");
        requestData.put("tag_id", code + "");
        // A null msgId is sent as the text "null" because of the string concatenation.
        requestData.put("msg_id", msgId + "");
        requestData.put("token", token);
        requestData.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        requestData.put("secret", PushTokenUtil.buildSecret(token, Calendar.getInstance
                (TimeZone.getTimeZone("GMT+8"))));

        if (AppConfig.debug) {
            requestData.put("istest", "1");
        }

        // 日志中不输出签名
        Map<String, String> logData = new HashMap<String, String>(requestData);
        logData.remove("secret");
        String urlAndData = "收到数据上送到达(tagId=" + code + ")" + logData.toString();
        LogUtils.writeLog(urlAndData);

        // Both listeners receive the tag code of the receipt.
        JsonPostRequest request = new JsonPostRequest("https://api.data.vendor.example/token/receipt", new TagUploadListener(code), new TagUploadErrorListener
                (code), requestData);
        BitmapPool.getInstance().addToRequestQueue(request);
    }
}
