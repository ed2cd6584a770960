package com.dratetia.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An app of this maker: its package, its store key and the store it is sold in.
 */
public class AppSetting {
	public static final AppSetting DOBUY = new AppSetting("com.dratetia.shoppingmemo", "APP_PUBLIC_KEY_PLACEHOLDER");

	private static final int VENDOR_PLAY_STORE = 0;
	public static final int PRIVACY_POLICY_SHOPPING_MEMO = 0;

	private final String packageName;
	private final String appKey;
	private int vendor = -1;

	private AppSetting(String _packageName, String _appKey) {
		packageName = _packageName;
		appKey = _appKey;
	}

	/**
	 * vendorAppID is the app's id in a vendor's store where that is not its package; the Play
	 * store needs none.
	 */
	public AppSetting setVendor(int _vendor, String vendorAppID) {
		vendor = _vendor;
		return this;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getPlayStoreAppID() {
		return packageName;
	}

	/**
	 * The app's page in its vendor's store, or null where the vendor has no store.
	 */
	public Intent getStoreIntent(Context context) {
		if (vendor != VENDOR_PLAY_STORE)
			return null;
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPlayStoreAppID()));
	}

	public static String getPrivacyPolicy(String appName, int key) {
		if (key != PRIVACY_POLICY_SHOPPING_MEMO)
			return "";
		return "<b>" + appName + "</b>은(는) 사용자가 입력한 구매 목록과 메모를 이 기기 안에만 저장합니다.<br/><br/>"
				+ "저장한 내용은 외부로 보내지 않으며, 앱을 지우면 함께 지워집니다.";
	}
}
