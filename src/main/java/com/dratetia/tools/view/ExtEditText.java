package com.dratetia.tools.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText whose keyboard can be kept from popping up until the field is touched.
 */
public class ExtEditText extends EditText {
	public ExtEditText(Context context) {
		super(context);
	}

	public void invisibleKeyboardFirst() {
		setFocusable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isFocusable())
			setFocusableInTouchMode(true);
		return super.onTouchEvent(event);
	}
}
