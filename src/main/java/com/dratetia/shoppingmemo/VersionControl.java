/*
 * Holds the app-wide AppSetting for this build: AppSetting.DOBUY with setVendor(0, null) applied.
 */
package com.dratetia.shoppingmemo;

import com.dratetia.service.AppSetting;

public class VersionControl {
	public static AppSetting SERVICE = AppSetting.DOBUY.setVendor(0, null);
	
}
