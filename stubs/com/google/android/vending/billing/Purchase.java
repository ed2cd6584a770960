/*
 * STAND-IN for the billing client's purchase record (see IabHelper). State 0 is bought, 1
 * cancelled, 2 refunded.
 */
package com.google.android.vending.billing;

public class Purchase {
	private final String developerPayload;
	private final int purchaseState;

	public Purchase(String _developerPayload, int _purchaseState) {
		developerPayload = _developerPayload;
		purchaseState = _purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
