package com.dratetia.tools.view;

import android.content.Context;
import android.widget.Button;

/**
 * Button that shrinks a little while it is pressed.
 */
public class ScaleButton extends Button {
	public ScaleButton(Context context) {
		super(context);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		setScaleX(pressed ? 0.9f : 1);
		setScaleY(pressed ? 0.9f : 1);
	}
}
