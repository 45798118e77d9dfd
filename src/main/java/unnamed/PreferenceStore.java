package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceStore {

    public static long getLong(Context context, String name, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(name, defValue);
    }

    public static void putLong(Context context, String name, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(name, value).apply();
    }
}
