/*
 * STAND-IN for the store's in-app billing client, which no registry here serves. It answers as
 * the store does for a user who has paid for nothing: setup succeeds, the inventory is empty, a
 * purchase flow ends cancelled by the user and consuming what is not owned fails. Only a test's
 * own call puts a purchase in ownedPurchases.
 */
package com.google.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_USER_CANCELED = 1;
	public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
	public static final int RESPONSE_ITEM_NOT_OWNED = 8;

	/** Purchases owned by the user, by product key. */
	public static final Map<String, Purchase> ownedPurchases = new HashMap<String, Purchase>();

	public boolean mAsyncInProgress = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(RESPONSE_OK));
	}

	public boolean isVirtualStore(String appId) {
		return false;
	}

	public boolean subscriptionsSupported() {
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK), new Inventory(new HashMap<String, Purchase>(ownedPurchases)));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean owned = ownedPurchases.values().remove(purchase);
		listener.onConsumeFinished(purchase, new IabResult(owned ? RESPONSE_OK : RESPONSE_ITEM_NOT_OWNED));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		launchPurchaseFlow(activity, sku, "inapp", requestCode, listener, payload);
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		int response = ownedPurchases.containsKey(sku) ? RESPONSE_ITEM_ALREADY_OWNED : RESPONSE_USER_CANCELED;
		listener.onIabPurchaseFinished(new IabResult(response), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
