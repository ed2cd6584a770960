/*
 * Converts between virtual units and real pixels with a static ratio, the screen's pixel width
 * divided by the virtual width. setRatio also records the display density and height. Every
 * conversion uses the ratio set most recently, so setRatio must run before any params are built.
 */
package com.dratetia.tools.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.AbsoluteLayout;

/**
 * Layout params of a VirtualLayout, given in units of a screen setRatio's virtual width wide,
 * and the conversions between those units and real pixels.
 */
@SuppressWarnings("deprecation")
public class VirtualLayoutParam extends AbsoluteLayout.LayoutParams {
	/**
	 * Both start at 1, so conversions return their input unchanged until setRatio runs.
	 */
	private static float ratio = 1;
	private static float density = 1;
	/**
	 * Stays 0 before setRatio, so getVirtualHeight returns 0 until then.
	 */
	private static int realHeight;

	private VirtualLayoutParam(int x, int y, int width, int height) {
		// Reorders the virtual (x, y, width, height) into AbsoluteLayout's (width, height, x, y),
		// each converted.
		super(toReal(width), toReal(height), toReal(x), toReal(y));
	}

	public static VirtualLayoutParam newInstance(int x, int y, int width, int height) {
		return new VirtualLayoutParam(x, y, width, height);
	}

	public static void setRatio(int virtualWidth, Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// A 1080 px wide screen with virtual width 720 gives ratio 1.5, so toReal(100) = 150 and
		// toVirtual(150) = 100.
		ratio = (float) metrics.widthPixels / virtualWidth;
		density = metrics.density;
		realHeight = metrics.heightPixels;
	}

	public static int getVirtualHeight() {
		return toVirtual(realHeight);
	}

	/**
	 * Replaces the recorded screen height with a real height the caller measured.
	 */
	public static int resetHeight(int _realHeight) {
		realHeight = _realHeight;
		return getVirtualHeight();
	}

	public static int pixelFromDP(int dp) {
		// Uses the display density, not the virtual ratio.
		return Math.round(dp * density);
	}

	public static int toReal(int virtual) {
		return Math.round(virtual * ratio);
	}

	public static int toVirtual(int real) {
		return Math.round(real / ratio);
	}
}
