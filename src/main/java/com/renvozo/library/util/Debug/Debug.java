/*
 * Sends log messages to android.util.Log at five severities, and drops each one unless the static
 * level is at least that severity. The short overloads fill in the default tag and a null
 * throwable, then pass on to the matching *WithTag method. That method replaces a null message
 * with "noMsg" and picks the Log call with or without a throwable. The level starts at ALL, so
 * every severity is logged.
 */
package com.renvozo.library.util.Debug;

import android.util.Log;

public class Debug {
    private static String tag = "Lumora";
    private static String secondaryTag = "Rowan";

    /**
     * The threshold is compared by enum order; NONE, the lowest, turns off every method that
     * checks it.
     */
    private static DebugLevel level = DebugLevel.ALL;

    public enum DebugLevel implements Comparable<DebugLevel> {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

        /**
         * Alias for the highest level, VERBOSE, so a level of ALL lets every severity through.
         */
        public static DebugLevel ALL = VERBOSE;

        /**
         * True when this level's ordinal is at least the other's; with WARNING (2) as the current
         * level, an ERROR (1) check passes and a DEBUG (4) check fails.
         */
        public boolean isSameOrLessThan(DebugLevel other) {
            return this.compareTo(other) >= 0;
        }
    }

    public static void error(String message) {
        errorWithTag(tag, message, null);
    }

    public static void error(String message, Throwable e){
        errorWithTag(message, null, e);
    }

    /**
     * Resolves to error(String, Throwable) with the default tag, so the throwable is logged under
     * that tag with the "noMsg" text.
     */
    public static void error(Throwable e){
        error(tag, e);
    }

    //打印信息标签
    public static void errorWithTag(String tag, String message) {
        errorWithTag(tag, message, null);
    }

    //打印信息标签，信息错误
    public static void errorWithTag(String tag, String message, Throwable e) {
        if (Debug.level.isSameOrLessThan(DebugLevel.ERROR)) {
            message = (message == null) ? "noMsg" : message;
            if (e == null) {
                Log.e(tag, message);
            } else {
                Log.e(tag, message, e);
            }
        }
    }

    //信息Debug
    public static void debug(Throwable e) {
        // Resolves to debug(String, Throwable), so the default tag is used both as the tag and as
        // the message text.
        debug(tag, e);
    }

    public static void debug(String message) {
        debugWithTag(tag, message, null);
    }

    public static void debug(String message, Throwable e) {
        debugWithTag(tag, message, e);
    }

    public static void debug(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void debugWithTag(String tag, String message) {
        debugWithTag(tag, message, null);
    }

    public static void debugWithTag(String tag, String message, Throwable e) {
        if (Debug.level.isSameOrLessThan(DebugLevel.DEBUG)) {
            message = (message == null) ? "noMsg" : message;
            if (e == null) {
                Log.d(tag, message);
            } else {
                Log.d(tag, message, e);
            }
        }
    }

    //信息
    public static void info(String message) {
        infoWithTag(tag, message, null);
    }

    public static void infoWithTag(String tag, String message) {
        infoWithTag(tag, message, null);
    }

    public static void infoWithTag(String tag, String message, Throwable e) {
        if (Debug.level.isSameOrLessThan(DebugLevel.INFO)) {
            message = (message == null) ? "noMsg" : message;
            if (e == null) {
                Log.i(tag, message);
            } else {
                Log.i(tag, message, e);
            }
        }
    }

    /**
     * Prints the stack trace to standard error directly, with no level check and no tag.
     */
    public static void printException(Exception e) {
        e.printStackTrace();
    }

    //最大信息
    public static void verbose(String tag, String message) {
        verboseWithTag(tag, message, null);
    }

    public static void verboseWithTag(String tag, String message, Throwable e) {
        if (Debug.level.isSameOrLessThan(DebugLevel.VERBOSE)){
            message = (message == null) ? "noMsg" : message;
            if (e == null) {
                Log.v(tag, message);
            } else {
                Log.v(tag, message, e);
            }
        }
    }

    //警告
    public static void warning(String message) {
        warningWithTag(tag, message, null);
    }

    public static void warningWithTag(String tag, String message) {
        warningWithTag(tag, message, null);
    }

    public static void warningWithTag(String tag, String message, Throwable e) {
        if (Debug.level.isSameOrLessThan(DebugLevel.WARNING)) {
            message = (message == null) ? "noMsg" : message;
            if (e == null) {
                Log.w(tag, message);
            } else {
                Log.w(tag, message, e);
            }
        }
    }

    public static void warning(String message, Throwable e) {
        warningWithTag(tag, message, e);
    }

    /**
     * Logs the throwable under the default tag with an empty message; the message is not null, so
     * it is not replaced by "noMsg".
     */
    public static void warning(Throwable e) {
        warning("", e);
    }
}
