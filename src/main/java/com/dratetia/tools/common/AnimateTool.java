/*
 * Starts one-shot alpha and translate animations on a view, with a shared setup for duration,
 * fill-after and an optional interpolator.
 */
package com.dratetia.tools.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Starts view animations; moves are in real pixels.
 */
public class AnimateTool {
	/**
	 * Shows the view, so that one that starts INVISIBLE can be faded in.
	 */
	public static void alphaAnimate(float from, float to, int ms, boolean fillAfter, View view, Interpolator interpolator) {
		view.setVisibility(View.VISIBLE);
		start(new AlphaAnimation(from, to), ms, fillAfter, view, interpolator);
	}

	public static void translateAnimate(float fromX, float toX, float fromY, float toY, int ms, boolean fillAfter, View view, Interpolator interpolator) {
		start(new TranslateAnimation(fromX, toX, fromY, toY), ms, fillAfter, view, interpolator);
	}

	private static void start(Animation animation, int ms, boolean fillAfter, View view, Interpolator interpolator) {
		animation.setDuration(ms);
		animation.setFillAfter(fillAfter);
		// A null interpolator keeps the animation's default easing.
		if (interpolator != null)
			animation.setInterpolator(interpolator);
		// With fillAfter false the view snaps back to its laid-out state when the animation ends.
		// For example, translateAnimate(0, 0, -40, 0, …) slides a view down from 40 px above into
		// its place.
		view.startAnimation(animation);
	}
}
