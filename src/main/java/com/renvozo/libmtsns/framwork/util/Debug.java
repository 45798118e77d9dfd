/*
 * Static wrapper around android.util.Log that keeps one shared tag and one global threshold level.
 * Each of v, d, i, w and e logs only when mDebugLevel sits at or after that method's level in
 * declaration order, and log(level, msg) sends a message to the matching method. Both settings are
 * static, so a change applies to every caller in the process.
 */
package com.renvozo.libmtsns.framwork.util;

import android.util.Log;

/**
 * 调试工具类，用于输出调试日志
 */
public class Debug {

    /**
     * 调试等级.
     * 只有大于等于mDebugLevel等级的调试信息才输出
     */
    public enum DebugLevel implements Comparable<DebugLevel> {
        /**
         * 无打印
         */
        NONE,

        /**
         * 错误信息
         */
        ERROR,

        /**
         * 警告信息
         */
        WARNING,

        /**
         * 基本信息
         */
        INFO,

        /**
         * 调试信息
         */
        DEBUG,

        /**
         * 详细信息
         */
        VERBOSE;

        /**
         * Alias for VERBOSE, the most detailed level.
         */
        public static DebugLevel ALL = VERBOSE;

        /**
         * 判断level是否不比本level更详细（顺序为 NONE、ERROR、WARNING、INFO、DEBUG、VERBOSE）
         *
         * @param level 要比较的level
         * @return 如果level在声明顺序中不在本level之后，则返回true，否则返回false。
         */
        public boolean isSameOrLessThan(DebugLevel level) {
            // compareTo follows declaration order. For example, with a threshold of INFO,
            // INFO.compareTo(DEBUG) is negative, so DEBUG output is suppressed, while
            // INFO.compareTo(WARNING) is positive, so warnings print.
            return this.compareTo(level) >= 0;
        }
    }

    private static String mTag = "LibSNS";
    /**
     * VERBOSE lets every level through by default; setting NONE suppresses everything, because
     * NONE compares below ERROR.
     */
    private static DebugLevel mDebugLevel = DebugLevel.VERBOSE;

    public static String getTag() {
        return mTag;
    }

    public static void setTag(String tag) {
        mTag = tag;
    }

    public static DebugLevel getDebugLevel() {
        return mDebugLevel;
    }

    /**
     * Sets the debug level
     *
     * @param debugLevel debug level
     */
    public static void setDebugLevel(DebugLevel debugLevel) {
        // Null is rejected because every logging method dereferences mDebugLevel.
        if (debugLevel == null) {
            throw new IllegalArgumentException("debugLevel must not be null!");
        }

        Debug.mDebugLevel = debugLevel;
    }

    public static void log(DebugLevel level, String msg) {
        // A NONE level falls to the default case and logs nothing; a null level makes the switch
        // throw.
        switch (level) {
            case VERBOSE:
                v(msg);
                break;

            case INFO:
                i(msg);
                break;

            case DEBUG:
                d(msg);
                break;

            case WARNING:
                w(msg);
                break;

            case ERROR:
                e(msg);
                break;

            default:
                break;
        }
    }

    /**
     * Verbose log.
     */
    public static void v(String msg) {
        if (mDebugLevel.isSameOrLessThan(DebugLevel.VERBOSE)) {
            Log.v(mTag, msg);
        }
    }

    /**
     * Debug log.
     */
    public static void d(String msg) {
        if (mDebugLevel.isSameOrLessThan(DebugLevel.DEBUG)) {
            Log.d(mTag, msg);
        }
    }

    /**
     * Info log.
     */
    public static void i(String msg) {
        if (mDebugLevel.isSameOrLessThan(DebugLevel.INFO)) {
            Log.i(mTag, msg);
        }
    }

    /**
     * Warning log.
     */
    public static void w(String msg) {
        if (mDebugLevel.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w(mTag, msg);
        }
    }

    /**
     * Error log.
     */
    public static void e(String msg) {
        if (mDebugLevel.isSameOrLessThan(DebugLevel.ERROR)) {
            Log.e(mTag, msg);
        }
    }
}
