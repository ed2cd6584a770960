/*
 * STAND-IN for the billing client's inventory: the user's purchases by product key (see IabHelper).
 */
package com.google.android.vending.billing;

import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> _purchases) {
		purchases = _purchases;
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
