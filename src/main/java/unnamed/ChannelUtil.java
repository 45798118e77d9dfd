/*
 * Finds the install channel by scanning the installed APK's zip entries for the first file name
 * prefixed "mt_channel_" and taking the rest of that name. A non-empty result is cached in a
 * static field. The repush and blocked checks are prefix tests on that channel.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.boxxcam.app.BoxxCam;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final boolean DEBUG = AppConfig.debug;

    /**
     * -1 means not yet computed, and 1 or 0 then hold the cached repush result.
     */
    private static int cachedValue = -1;
    private static String channel;

    public static String getChannel()
    {
        // Only a non-empty channel is cached, so a missing marker makes every call rescan the
        // archive.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            String sourceDir = BoxxCam.getInstance().getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            String s = "";
            String result;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
                // the channel is the name of the first APK entry starting with "mt_channel_"
                do {
                    if (!enumeration.hasMoreElements()) {
                        s = "";
                        break;
                    }
                    ZipEntry entry = enumeration.nextElement();
                    // Only the last path segment is matched, so a marker inside any directory
                    // counts.
                    String parts[] = entry.getName().split(File.separator);
                    s = parts[parts.length - 1];
                } while (!s.startsWith("mt_channel_"));
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                s = "";
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException ioexception2) {
                        ioexception2.printStackTrace();
                    }
                }
            }
            // The marker must have text after the prefix: "mt_channel_abc" yields "abc", while a
            // bare prefix yields an empty string.
            if (!TextUtils.isEmpty(s) && s.length() > "mt_channel_".length()) {
                channel = s.substring("mt_channel_".length());
                if (DEBUG) {
                    Logger.debug("ChannelUtil", "\u6e20\u9053\u53f7\uff1a" + channel);
                }
                result = channel;
            } else if (DEBUG) {
                Logger.debug("ChannelUtil", "\u6e20\u9053\u53f7\uff1a\u7a7a");
                result = "";
            } else {
                result = "";
            }
            return result;
        }
    }

    /** 是否重新推送的渠道包 (渠道号以 "repush" 开头; 判断规则在代码中没有记载, 取最直白的一种) */
    public static boolean isRepushChannel() {
        if (cachedValue == -1) {
            // Computed once even when the channel is empty, while getChannel itself keeps
            // rescanning.
            cachedValue = getChannel().startsWith("repush") ? 1 : 0;
        }
        return cachedValue == 1;
    }

    /** 是否不做拉取的渠道包 (渠道号以 "block" 开头; 判断规则在代码中没有记载, 取最直白的一种) */
    public static boolean isChannelBlocked() {
        return getChannel().startsWith("block");
    }


}
