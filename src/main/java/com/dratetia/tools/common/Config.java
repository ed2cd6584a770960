/*
 * Reads and writes boolean and string settings in one private SharedPreferences file named after
 * the app's package, so every caller in the app shares that file.
 */
package com.dratetia.tools.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences.
 */
public class Config {
	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
		// Returns defaultValue when the key has never been stored.
		return get(context).getBoolean(key, defaultValue);
	}

	/**
	 * commit writes synchronously, so a read right after sees the value, but the calling thread
	 * waits for the disk.
	 */
	public static void setBooleanValue(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static String getStrValue(Context context, String key, String defaultValue) {
		return get(context).getString(key, defaultValue);
	}

	public static void setStrValue(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}
}
