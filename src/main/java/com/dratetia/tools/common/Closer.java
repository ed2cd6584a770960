/*
 * Closes a cursor and does nothing for null, so callers need no null check.
 */
package com.dratetia.tools.common;

import android.database.Cursor;

public class Closer {
	public static void close(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}
}
