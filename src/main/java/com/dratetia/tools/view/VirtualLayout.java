/*
 * An AbsoluteLayout that also reports its own size changes to one optional listener.
 */
package com.dratetia.tools.view;

import android.content.Context;
import android.widget.AbsoluteLayout;

/**
 * ViewGroup that places each child where its VirtualLayoutParam puts it.
 */
@SuppressWarnings("deprecation")
public class VirtualLayout extends AbsoluteLayout {
	private OnSizeChangeListener onSizeChangeListener;

	public VirtualLayout(Context context) {
		super(context);
	}

	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		onSizeChangeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Called after super, with this layout, so the listener sees the final size.
		if (onSizeChangeListener != null)
			onSizeChangeListener.onSizeChanged(this, w, h);
	}
}
