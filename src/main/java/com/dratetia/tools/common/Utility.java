package com.dratetia.tools.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

public class Utility {
	public enum SHADOW_DIRECTION {
		LEFT, RIGHT
	}

	public static String getStringRes(Context context, int id) {
		return context.getString(id);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * "AndroidID_" and the device's ANDROID_ID, or null where the device has none.
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return (id == null) ? null : "AndroidID_" + id;
	}

	public static void exit() {
		Process.killProcess(Process.myPid());
	}

	/**
	 * Runs the task once after ms on a Timer of its own, whose thread ends with the task.
	 */
	public static void timerTask(final TimerTask task, int ms) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				task.run();
			}
		}, ms);
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * A dialog with an OK and, where cancelText is given, a Cancel button. The listener gets a view
	 * whose id is the pressed button's: Dialog.BUTTON_POSITIVE or Dialog.BUTTON_NEGATIVE.
	 */
	public static void showAlert(final Context context, String title, String message, String okText, String cancelText, final View.OnClickListener listener) {
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					View button = new View(context);
					button.setId(which);
					listener.onClick(button);
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(okText, buttonListener);
		if (title != null)
			builder.setTitle(title);
		if (cancelText != null)
			builder.setNegativeButton(cancelText, buttonListener);
		builder.show();
	}

	/**
	 * A shadow w by h, darkest in color at the edge it falls from: the right edge of a LEFT shadow,
	 * the left edge of a RIGHT one.
	 */
	public static Drawable getShadowImage(Context context, int w, int h, SHADOW_DIRECTION direction, int color) {
		GradientDrawable shadow = new GradientDrawable(direction == SHADOW_DIRECTION.LEFT ? GradientDrawable.Orientation.RIGHT_LEFT
				: GradientDrawable.Orientation.LEFT_RIGHT, new int[] { color, color & 0x00FFFFFF });
		shadow.setSize(w, h);
		return shadow;
	}

	/**
	 * A nine-patch chunk that stretches the area from left to right and from top to bottom.
	 */
	public static byte[] getNinePatchChunk(int left, int right, int top, int bottom) {
		ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
		chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
		chunk.putInt(0).putInt(0);
		chunk.putInt(0).putInt(0).putInt(0).putInt(0);
		chunk.putInt(0);
		chunk.putInt(left).putInt(right).putInt(top).putInt(bottom);
		for (int i = 0; i < 9; i++)
			chunk.putInt(1);
		return chunk.array();
	}
}
