/*
 * Receives a view's new width and height after its size changes.
 */
package com.dratetia.tools.view;

import android.view.View;

public interface OnSizeChangeListener {
	void onSizeChanged(View changedView, int newWidth, int newHeight);
}
