/*
 * Receives the outcomes GooglePurchaser reports: setup result, restored items, and completed,
 * already-owned and cancelled purchases.
 */
package com.dratetia.tools.billing;

import com.dratetia.service.BillItem;

import java.util.Vector;

public interface PurchaseListener {
	void purchaseSetupComplete(Purchaser purchaser, boolean isSuccess);
	void purchaseRestore(Vector<BillItem> billItemVector);
	void purchase(BillItem billItem);
	void alreadyPurchased(BillItem billItem);
	void purchaseCancel(BillItem billItem);
}
