/*
 * Passes log calls straight to android.util.Log using the caller's tag, and dumps the system
 * memory stats from ActivityManager under TAG.
 */
package com.renvozo.realtimefilter.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * 调试日志与内存信息输出工具
 */
public class MeituDebug {

    public static final String TAG = "EffectDebug";

    public static void i(String tag, String messages) {
	Log.i(tag, messages);
    }

    public static void e(String tag, String messages) {
	Log.e(tag, messages);
    }

    public static void d(String tag, String messages) {
	Log.d(tag, messages);
    }

    public static void v(String tag, String messages) {
	Log.v(tag, messages);
    }

    public static void w(String tag, String messages) {
	Log.w(tag, messages);
    }

	public static void printMemory(Context context) {
	ActivityManager activityManager = (ActivityManager) context
		.getSystemService(Context.ACTIVITY_SERVICE);
	ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
	activityManager.getMemoryInfo(outInfo);
	// The shift by 23 divides the byte count by 8,388,608. For example, 1,073,741,824 available
	// bytes prints as 128.
	d(TAG, "系统剩余内存:" + (outInfo.availMem >> 23) + "M");
	d(TAG, "系统是否处于低内存运行：" + outInfo.lowMemory);
	// The threshold uses the same shift by 23 as the available-memory line above.
	d(TAG, "当系统剩余内存低于" + (outInfo.threshold >> 23) + "时就看成低内存运行");
    }
}
