/*
 * Keeps a begin and an end timestamp in preferences to detect a protected phase that started but
 * never ended. checkAndBeginProtection returns false while a begin time exists without an end
 * time; otherwise it writes the begin time if it is still unset and returns true. endProtection
 * writes the end time once.
 */
package unnamed;

import android.content.Context;

public class SessionGuard {
    /**
     * Default for readLong, marking a key that was never written.
     */
    static long notSet = -1;

    static long readLong(Context context, String name) {
        return PreferenceStore.getLong(context, name, notSet);
    }

    static void writeLong(Context context, String name, long value) {
        PreferenceStore.putLong(context, name, value);
    }

    /**
     * Synchronized on the class so the read-then-write steps of this method and endProtection
     * don't interleave.
     */
    public static synchronized boolean checkAndBeginProtection(Context context) {
        String prefix = "1.6.2_";
        long startTime = readLong(context, (prefix + "begin_protection"));
        long endTime = readLong(context, (prefix + "end__" + "protection"));
        // Trace: first call sees begin -1, writes now and returns true; a later call before
        // endProtection sees begin > 0 and end -1, so returns false; once the end is written,
        // every call returns true and the begin is never rewritten.
        if (startTime > 0 && endTime == notSet) {
            return false;
        } else {
            if (startTime == notSet) {
                writeLong(context, (prefix + "begin_protection"), System.currentTimeMillis());
            }
            return true;
        }
    }

    public static synchronized void endProtection(Context context) {
        // This concatenation must produce the same key as the end key read in
        // checkAndBeginProtection.
        if (readLong(context, ("1.6.2" + "_" + "end__" + "protection")) == notSet) {
            writeLong(context, ("1.6.2" + "_" + "end__" + "protection"), System.currentTimeMillis());
        }
    }
}
