/*
 * Activity base that filters touches in dispatchTouchEvent before any view sees them.
 * setTouchEnable turns all input off or on, either at once or after a delay posted to the main
 * thread. setTouchEnableOnResume sets a value applied on each resume. Screen changes go through
 * forwardStartActivity and backwardFinish, which add the app's transitions.
 */
package com.dratetia.tools.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.dratetia.R;

/**
 * Activity that can drop touches, or all but the first finger, and that moves between screens
 * with forward and backward transitions.
 */
public class ExtActivity extends Activity {
	/**
	 * Bound to the main looper, so delayed changes run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean touchEnable = true;
	private boolean multiTouchEnable = true;
	/**
	 * null means onResume leaves touchEnable unchanged.
	 */
	private Boolean touchEnableOnResume;

	public void setTouchEnable(boolean enable) {
		touchEnable = enable;
	}

	/**
	 * The posted change is never cancelled, so it overrides any immediate call made before the
	 * delay ends.
	 */
	public void setTouchEnable(final boolean enable, int ms) {
		handler.postDelayed(new Runnable() {
			public void run() {
				touchEnable = enable;
			}
		}, ms);
	}

	public void setTouchEnableOnResume(boolean enable) {
		touchEnableOnResume = enable;
	}

	public void setMultiTouchEnable(boolean enable) {
		multiTouchEnable = enable;
	}

	public boolean isMultiTouchEnable() {
		return multiTouchEnable;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (touchEnableOnResume != null)
			touchEnable = touchEnableOnResume;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Returning true consumes the event. With multi-touch off, only extra fingers' down and up
		// events are dropped.
		if (!touchEnable || (!multiTouchEnable && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)))
			return true;
		return super.dispatchTouchEvent(event);
	}

	@SuppressWarnings("deprecation")
	public void forwardStartActivity(Intent intent) {
		startActivity(intent);
		// Must follow startActivity or finish to apply to that transition.
		overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
	}

	@SuppressWarnings("deprecation")
	public void backwardFinish() {
		finish();
		overridePendingTransition(R.anim.backward_enter, R.anim.backward_exit);
	}
}
