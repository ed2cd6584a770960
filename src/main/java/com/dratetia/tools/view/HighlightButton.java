/*
 * Shows a square highlight in a separate VirtualLayout while the button is pressed. Its side is
 * the button's larger dimension, it is centred on the button and shifted by a gap in virtual
 * units. The highlight is created on the first press and removed on release.
 */
package com.dratetia.tools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.dratetia.R;

/**
 * Button that, while pressed, shows a highlight in its highlight layout, centred on itself and
 * moved by the centre gap.
 */
public class HighlightButton extends Button {
	private VirtualLayout highlightLayout;
	private ImageView highlightView;
	/**
	 * Virtual units, converted with VirtualLayoutParam.toReal when the highlight is placed.
	 */
	private int gapX, gapY;

	public HighlightButton(Context context) {
		super(context);
	}

	public void setHighlightLayout(VirtualLayout layout) {
		highlightLayout = layout;
	}

	public void setCenterGap(int x, int y) {
		gapX = x;
		gapY = y;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// The null check keeps repeated setPressed(true) calls from adding a second highlight.
		if (pressed && highlightView == null && highlightLayout != null) {
			int[] me = new int[2], layout = new int[2];
			getLocationInWindow(me);
			highlightLayout.getLocationInWindow(layout);
			int size = Math.max(getWidth(), getHeight());
			int x = me[0] - layout[0] + (getWidth() - size) / 2 + VirtualLayoutParam.toReal(gapX);
			// A 100×60 button at window (50, 200), in a layout at (0, 80), with no gap gives size
			// 100, x = 50 and y = 120 − 20 = 100.
			int y = me[1] - layout[1] + (getHeight() - size) / 2 + VirtualLayoutParam.toReal(gapY);
			highlightView = new ImageView(getContext());
			highlightView.setBackgroundResource(R.drawable.button_background_highlight);
			highlightLayout.addView(highlightView, new VirtualLayout.LayoutParams(size, size, x, y));
		} else if (!pressed && highlightView != null) {
			highlightLayout.removeView(highlightView);
			highlightView = null;
		}
	}
}
