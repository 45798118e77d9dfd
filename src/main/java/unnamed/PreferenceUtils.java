/*
 * Provides thin static wrappers over named SharedPreferences files, each opened in private mode.
 * Most methods reach the file through the application context held by BaseApplication. Each put
 * opens its own editor and writes a single key: it uses apply on SDK 9 and above, where the write
 * is in memory immediately and reaches disk in the background, and commit on older devices. Reads
 * return the caller's default when a key is missing, except getInt, which uses -1.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.renvozo.library.application.BaseApplication;

public class PreferenceUtils {
	
	public static SharedPreferences getPreferences(String name) {
		return BaseApplication.getAppInstance()
				.getApplicationContext()
				.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * 清空这个Preference里面的所有数据
	 */
	public static void clearPreferences(Context c, String preferenceName){
		// Unlike the other methods, this one uses the Context passed in. commit writes
		// synchronously, so it blocks the calling thread until the file is rewritten.
		c			
		.getApplicationContext()
		.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
		.edit()
		.clear()
		.commit();
	}
	
	public static void clearPreferencesByName(String name) {
		BaseApplication.getAppInstance()
				.getApplicationContext()
				.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit()
				.clear()
				.commit();
	}
	
	/**
     * Api 要求 VERSION_CODES.GINGERBREAD
     */
	public static void putBoolean(String name, String key, boolean value) {
		// apply is only available from API 9, so older devices fall back to the blocking commit.
		// Several puts in a row mean several separate writes.
		if (Build.VERSION.SDK_INT >= 9) {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putBoolean(key, value)
					.apply();
		} else {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putBoolean(key, value)
					.commit();
		}
	}

    /**
     * Api 要求 VERSION_CODES.GINGERBREAD
     */
	public static void putInt(String name, String key, int value) {
		if (Build.VERSION.SDK_INT >= 9) {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putInt(key, value)
					.apply();
		} else {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putInt(key, value)
					.commit();
		}
	}

    /**
     * Api 要求 VERSION_CODES.GINGERBREAD
     */
	public static void putLong(String name, String key, long value) {
		if (Build.VERSION.SDK_INT >= 9) {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putLong(key, value)
					.apply();
		} else {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putLong(key, value)
					.commit();
		}
	}

    /**
     * Api 要求 VERSION_CODES.GINGERBREAD
     */
	public static void putString(String name, String key, String value) {
		if (Build.VERSION.SDK_INT >= 9) {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putString(key, value)
					.apply();
		} else {
			PreferenceUtils
					.getPreferences(name)
					.edit()
					.putString(key, value)
					.commit();
		}
	}

	/**
	 * A stored -1 cannot be told apart from a missing key.
	 */
	public static int getInt(String name, String key) {
		return PreferenceUtils
					.getPreferences(name)
					.getInt(key, -1);
	}
	
	public static boolean getBoolean(String name, String key, boolean defaultValue) {
		return PreferenceUtils
				.getPreferences(name)
				.getBoolean(key, defaultValue);
	}
	
	/**
	 * Behaves exactly like getBoolean.
	 */
	public static boolean getBooleanValue(String name, String key, boolean defaultValue) {
		return PreferenceUtils
				.getPreferences(name)
				.getBoolean(key, defaultValue);
	}

	public static int getIntWithDefault(String name, String key, int defaultValue) {
		return PreferenceUtils
				.getPreferences(name)
				.getInt(key, defaultValue);
	}
	
	/**
	 * SharedPreferences throws ClassCastException if the key holds a value of another type, and
	 * the same applies to the other getters.
	 */
	public static long getLong(String name, String key, long defaultValue) {
		return PreferenceUtils
				.getPreferences(name)
				.getLong(key, defaultValue);
	}
	
	public static String getString(String name, String key, String defaultValue) {
		return PreferenceUtils
				.getPreferences(name)
				.getString(key, defaultValue);
	}
}
