/*
 * Turns raw touch events into a long press. ACTION_DOWN records the point and posts a timer on the
 * main thread. Moving beyond the touch slop, lifting or cancelling removes the timer. If the timer
 * fires, the listener gets the down point.
 */
package com.dratetia.tools.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells its listener of a long press: a finger held down for the platform's long-press time
 * without moving past the touch slop.
 */
public class MotionDetector {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MotionListener listener;
	private float downX, downY;

	private final Runnable longClick = new Runnable() {
		// Reads downX and downY when it fires, so it reports the latest down point.
		public void run() {
			if (listener != null)
				listener.onLongClick(downX, downY);
		}
	};

	public void setMotionListener(MotionListener _listener) {
		listener = _listener;
	}

	@SuppressWarnings("deprecation")
	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Clears any earlier timer so a new down never leaves two pending.
			cancelLongClickTimer();
			handler.postDelayed(longClick, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			// With a slop of 8, a move of (6, 6) is 8.49 away and cancels. Moving back does not
			// restart the timer.
			if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.getTouchSlop())
				cancelLongClickTimer();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancelLongClickTimer();
			break;
		}
	}

	public void cancelLongClickTimer() {
		handler.removeCallbacks(longClick);
	}
}
