/*
 * Loads the style filter list from a bundled plist and holds it through a weak reference, so later
 * calls reuse it until it is garbage-collected.
 */
package unnamed;

import android.content.Context;

import com.renvozo.core.FilterJNI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

public class FilterStyleCache {
    private static WeakReference<ArrayList<FilterEntry>> cachedStyles;

    public static ArrayList<FilterEntry> getStyleList(Context context) {
        if (cachedStyles != null) {
            ArrayList<FilterEntry> styles = cachedStyles.get();
            if (styles != null) {
                return styles;
            }
        }
        // Validation runs only on a cache miss, before each reparse.
        FilterJNI.APKValidate(context);
        ArrayList<FilterEntry> styles = null;
        try {
            styles = PlistParser.parseEffectList(null, "assets/style/darkcorner.plist", "style");
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // A failed parse returns null and leaves the cache unchanged, so the next call retries.
        if (styles != null) {
            cachedStyles = new WeakReference<ArrayList<FilterEntry>>(styles);
        }
        return styles;
    }
}
