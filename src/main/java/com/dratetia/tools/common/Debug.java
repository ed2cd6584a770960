/*
 * Writes a debug-level message to the Android log under one fixed tag.
 */
package com.dratetia.tools.common;

import android.util.Log;

public class Debug {
	public static void print(String message) {
		Log.d("dratetia", message);
	}
}
