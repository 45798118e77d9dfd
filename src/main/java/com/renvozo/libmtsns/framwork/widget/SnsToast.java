/*
 * Keeps a single shared Toast that each show call reuses by changing its text and duration, so
 * init must run before any show. release drops the toast, and a later init creates it again.
 */
package com.renvozo.libmtsns.framwork.widget;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class SnsToast {
	private static Toast toast = null;
	
	/**
	 * Held weakly so it can be compared with the next context without keeping that context alive.
	 */
	private static WeakReference<Context> mContext = null;

	/**
	 * These match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be passed straight to
	 * setDuration.
	 */
	public static int LENGTH_SHORT = 0;
	public static int LENGTH_LONG = 1;

	public static void init(Context context) {
		// A new toast is built only for a different context or after release has cleared it.
		// Otherwise the existing one is reused.
		if (mContext == null || mContext.get() != context || toast == null) {
		    mContext = new WeakReference<Context>(context);
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
	}

	public static void show(String strToast) {
		try {
			toast.setText(strToast);
			toast.show();
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}

	public static void show(int strId) {
		try {
			toast.setText(strId);
			toast.show();
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}

	public static void show(String strToast, int duration) {
		// Any value outside 0 to 1 falls back to 0, the short length. For example, 5 becomes 0.
		if (duration < 0 || duration > 1) {
			duration = 0;
		}
		if (toast != null) {
			toast.setDuration(duration);
			toast.setText(strToast);
			toast.show();
		}
	}

	public static void showLong(String strToast) {
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setText(strToast);
		toast.show();
	}

	public static void release() {
		toast = null;
		System.gc();
	}
}
