/*
 * Sets the text size after each width or text change. It steps down one pixel at a time from
 * maxSize until the text fits on one line or minSize is reached.
 */
package com.dratetia.tools.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text shrinks from the largest size towards the smallest until one line fits.
 */
public class AutoSizingLabel extends TextView {
	private float minSize, maxSize;

	public AutoSizingLabel(Context context) {
		super(context);
	}

	public void setTextSizeRange(float min, float max) {
		minSize = min;
		maxSize = max;
		fit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fit(getWidth());
	}

	private void fit(int width) {
		// maxSize stays 0 until setTextSizeRange is called, so before that the platform's size is
		// left alone.
		if (maxSize <= 0)
			return;
		int room = width - getPaddingLeft() - getPaddingRight();
		// Measuring on a copy leaves the view's own paint unchanged until the final size is
		// chosen.
		Paint paint = new Paint(getPaint());
		float size = maxSize;
		paint.setTextSize(size);
		// room ≤ 0, as before layout when the width is 0, skips shrinking and uses maxSize. For
		// max 20, min 12, and text 110 px wide at size 20 in a 100 px room, sizes 19, 18 and so on
		// are tried until one fits.
		while (room > 0 && size > minSize && paint.measureText(getText().toString()) > room) {
			size = Math.max(size - 1, minSize);
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
