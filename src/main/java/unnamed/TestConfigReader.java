/*
 * Reads an optional XML test configuration from external storage to decide whether beta mode is
 * on. parseResources walks the children of the root resources element. A string named is_beta sets
 * the returned flag, and an integer named push_time_distance is read as minutes, then applied to
 * InnerPushManager and saved to preferences as milliseconds. Any other element is skipped whole,
 * and any failure along the way makes isBetaEnabled return false.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 集成测试相关
 */
public class TestConfigReader {
    private static final String CONFIG_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ConfigForTest_WNXJ.xml";
    /**
     * Set only from is_beta, so the push interval is logged only if a true is_beta comes earlier
     * in the file.
     */
    private static boolean debugEnabled = false;
    /**
     * A null namespace makes require and getAttributeValue ignore namespaces, which matches the
     * disabled namespace processing below.
     */
    private static final String namespace = null;

    public static boolean isBetaEnabled() {
        try {
            String state = Environment.getExternalStorageState();
            // Removed or unmounted storage, a missing file, or any exception while parsing all
            // give false.
            if ((state.equals("removed")) || (state.equals("unmounted"))) {
                return false;
            }

            if (!new File(CONFIG_PATH).exists()) {
                return false;
            }

            InputStream in = null;
            try {
                in = new FileInputStream(CONFIG_PATH);
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces",
                        false);

                parser.setInput(in, null);
                parser.nextTag();

                TestConfigResult result = parseResources(parser);
                return result.beta;
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static TestConfigResult parseResources(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "resources");
        boolean beta = false;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();

            String dataString = parseStringElement(parser, tagName, "string", "name", "is_beta");
            if (!TextUtils.isEmpty(dataString)) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                // other text turns beta off.
                beta = Boolean.parseBoolean(dataString);
                debugEnabled = beta;
                if (debugEnabled) {
                    Log.d("TestUtil", "is_beta=" + beta);
                }
                continue;
            }

            String intervalString = parseStringElement(parser, tagName, "integer", "name", "push_time_distance");
            if (!TextUtils.isEmpty(intervalString)) {
                // A value that is not a whole number throws here, which ends parsing and makes
                // isBetaEnabled return false. For example, 5 minutes becomes 300000 milliseconds.
                long time = Long.parseLong(intervalString);
                // 分钟转为毫秒
                long interval = time * 60 * 1000;

                InnerPushManager.setPushInterval(interval);

                savePullInterval(interval);
                if (debugEnabled) {
                    Log.d("TestUtil", "push_time_distance=" + time);
                }
                continue;
            }

            // Elements handled by parseStringElement are left on their end tag, so only unmatched
            // start tags still need skipping.
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                skipElement(parser);
            }
        }

        return new TestConfigResult(beta);
    }

    private static void savePullInterval(long interval) {
        PreferenceUtils.putLong("test_util", "key_pull_effect_lib_interval", interval);
    }

    private static String parseStringElement(XmlPullParser parser, String currentName,
                                             String tag, String name, String value)
            throws IOException, XmlPullParserException {
        // Returns the element's text only when both the current tag and its name attribute match.
        // A matching tag with a different name is passed over to its end tag, which assumes the
        // element holds only text. An element with no name attribute throws a
        // NullPointerException.
        String result = null;
        if (currentName.equals(tag)) {
            parser.require(XmlPullParser.START_TAG, namespace, tag);
            String mapValue = parser.getAttributeValue(namespace, name);
            if (mapValue.equals(value)) {
                if (parser.next() == XmlPullParser.TEXT) {
                    result = parser.getText();
                    parser.nextTag();
                }
            } else {
                parser.next();
                parser.nextTag();
            }

            parser.require(XmlPullParser.END_TAG, namespace, tag);
        }
        return result;
    }

    private static void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Depth counter: it starts at 1 for the current start tag and the loop ends when the
        // matching end tag brings it to 0.
        int i = 1;
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        do {
            int type = parser.next();
            switch (type) {
                case XmlPullParser.START_TAG:
                    i++;
                    break;
                case XmlPullParser.END_TAG:
                    i--;
                    break;
            }
        } while (i != 0);
        return;
    }
}
