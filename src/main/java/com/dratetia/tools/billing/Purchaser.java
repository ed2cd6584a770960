/*
 * Abstract base for a store's purchase client. It holds the app settings, the owning activity and
 * the listener where subclasses can reach them directly. Subclasses supply the restore request,
 * the handling of activity results and the release of their resources.
 */
package com.dratetia.tools.billing;

import android.content.Intent;

import com.dratetia.service.AppSetting;
import com.dratetia.service.BillItem;
import com.dratetia.tools.view.ExtActivity;

/**
 * A store's purchase client for an activity; it reports to its listener.
 */
public abstract class Purchaser {
	protected AppSetting appSetting;
	protected ExtActivity activity;
	protected PurchaseListener listener;

	public Purchaser(AppSetting _appSetting, ExtActivity _activity, PurchaseListener _listener) {
		appSetting = _appSetting;
		activity = _activity;
		listener = _listener;
	}

	public abstract void requestRestore(BillItem[] billItems);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void dispose();
}
