/*
 * Sets a view's alpha, from 0 (transparent) to 1 (opaque).
 */
package com.dratetia.tools.view;

import android.view.View;

public class ApiLevelControl {
	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
