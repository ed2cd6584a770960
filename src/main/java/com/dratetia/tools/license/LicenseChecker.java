package com.dratetia.tools.license;

import android.app.Activity;

import com.dratetia.service.AppSetting;

/**
 * Asks the licence server whether this app is licensed and tells the listener. A server error is
 * asked again up to twice, unless the caller skips the first or the second retry; a refusal is
 * final.
 */
public class LicenseChecker {
	public static void checkLicense(AppSetting appSetting, Activity activity, LicenseListener listener, boolean skipFirst, boolean skipSecond) {
		String packageName = activity.getPackageName();
		int response = LicenseServer.request(packageName, appSetting.getAppKey());
		if (response == LicenseServer.ERROR && !skipFirst)
			response = LicenseServer.request(packageName, appSetting.getAppKey());
		if (response == LicenseServer.ERROR && !skipSecond)
			response = LicenseServer.request(packageName, appSetting.getAppKey());

		if (response == LicenseServer.LICENSED)
			listener.licenseCheckSuccess();
		else if (response == LicenseServer.NOT_LICENSED)
			listener.licenseCheckFail();
		else
			listener.licenseCheckError();
	}
}
