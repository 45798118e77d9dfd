/*
 * Adds a secret and a timestamp to parameters that carry a non-empty token. The encryption key is
 * derived from the token's digest and the current hour; parameters without a token are left
 * unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RequestSigner {

    public static void addSignature(RequestParams2 params) {
        String token = params.getValue("token");
        if (!TextUtils.isEmpty(token)) {
            // The digest string must be at least 23 characters long, since six characters are
            // taken from it at fixed indexes up to 22.
            String md5 = PushTokenUtil.md5Hex(token);

            // 取字符串
            StringBuffer buffer = new StringBuffer();
            // 截取相应位置
            buffer.append(md5.charAt(2)).append(md5.charAt(4)).append(md5.charAt(7)).append(md5.charAt(9)).append(md5.charAt(12))
                    .append(md5.charAt(22));
            long time = System.currentTimeMillis();
            Debug.debugWithTag("RequestParametersUtil", "timestamp值：" + time / 1000);

            // 获取GMT+08时间的小时数
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            // 设置日期时区
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            Date date = new Date(time);
            // 格式化日期
            String gmt = simpleDateFormat.format(date);
            // Six digest characters plus the two-digit GMT+08 hour, e.g. abcdef and 09 give
            // abcdef09; the hour and the timestamp come from the same time value, so they agree.
            String key = buffer.toString() + gmt;

            String secret = DesHexEncryptor.encryptDes(token, key);
            params.put("secret", secret);
            // Sent in seconds, not milliseconds.
            params.putLong("timestamp", time / 1000);
        }
    }
}
