/*
 * Receives a long press at the point where the finger went down.
 */
package com.dratetia.tools.view;

public interface MotionListener {
	void onLongClick(float x, float y);
}
