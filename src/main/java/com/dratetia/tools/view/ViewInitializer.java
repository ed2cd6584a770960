/*
 * Sets up text views and buttons in one call. Sizes, paddings and line heights are given in
 * virtual units and converted to pixels through VirtualLayoutParam. The enums map short names onto
 * platform typeface styles and gravity flags.
 */
package com.dratetia.tools.view;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Sets up views in one call; sizes and paddings are virtual units.
 */
public class ViewInitializer {
	public enum TYPE_FACE {
		NORMAL(Typeface.NORMAL);

		final int style;

		TYPE_FACE(int _style) {
			style = _style;
		}
	}

	public enum GRAVITY {
		/**
		 * Vertical and horizontal gravity flags are combined with OR into one value.
		 */
		TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL), TOP_LEFT(Gravity.TOP | Gravity.LEFT);

		final int gravity;

		GRAVITY(int _gravity) {
			gravity = _gravity;
		}
	}

	public static void initText(TextView view, CharSequence text, int color, TYPE_FACE typeFace, GRAVITY gravity, int size, Rect padding) {
		view.setText(text);
		view.setTextColor(color);
		view.setTypeface(Typeface.defaultFromStyle(typeFace.style));
		view.setGravity(gravity.gravity);
		// The size is already in pixels, so the pixel unit keeps the platform from scaling it
		// again.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(size));
		// padding must not be null. Its left, top, right and bottom fields are read as virtual
		// units.
		view.setPadding(VirtualLayoutParam.toReal(padding.left), VirtualLayoutParam.toReal(padding.top),
				VirtualLayoutParam.toReal(padding.right), VirtualLayoutParam.toReal(padding.bottom));
	}

	public static void initButton(View view, int id, View.OnClickListener listener) {
		view.setId(id);
		view.setOnClickListener(listener);
	}

	public static void setLineSpacing(TextView view, int lineHeight) {
		view.setLineHeight(VirtualLayoutParam.toReal(lineHeight));
	}
}
