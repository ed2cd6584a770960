/*
 * Tests GooglePurchaser against IabHelper, which answers from the static IabHelper.ownedPurchases
 * map. The anonymous PurchaseListener turns each callback into a short string in heard, so each
 * test checks what was reported and in what order. The first test runs with nothing owned. The
 * second fills the map with purchases whose payload or state differ, then checks which are
 * restored and which are consumed. The map is static and outlives a test, so forget clears it
 * after each one.
 */
package com.dratetia.shoppingmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dratetia.service.BillItem;
import com.dratetia.tools.billing.GooglePurchaser;
import com.dratetia.tools.billing.PurchaseListener;
import com.dratetia.tools.billing.Purchaser;
import com.google.android.vending.billing.IabHelper;
import com.google.android.vending.billing.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GooglePurchaserTest {
	static final String PAYLOAD = "DEVELOPER_PAYLOAD_KEY_PLACEHOLDER";
	final Screen screen = new Screen();
	/**
	 * Callback log in arrival order; both tests expect "setup true" as its first entry.
	 */
	final List<String> heard = new ArrayList<>();
	/**
	 * One item per BillItem.BILL_TYPE; only the DYNAMIC one is expected to be consumed on restore.
	 */
	final BillItem coin = new BillItem("coin", BillItem.BILL_TYPE.DYNAMIC);
	final BillItem skin = new BillItem("skin", BillItem.BILL_TYPE.STATIC);
	final BillItem club = new BillItem("club", BillItem.BILL_TYPE.SUBSCRIBE);

	GooglePurchaser purchaser = new GooglePurchaser(VersionControl.SERVICE, screen.activity, new PurchaseListener() {
		public void purchaseSetupComplete(Purchaser purchaser, boolean isSuccess) {
			heard.add("setup " + isSuccess);
		}

		public void purchaseRestore(Vector<BillItem> items) {
			List<String> keys = new ArrayList<>();
			for (BillItem item : items)
				keys.add(item.getKey());
			heard.add("restore " + keys);
		}

		public void purchase(BillItem item) {
			heard.add("purchase " + item.getKey());
		}

		public void alreadyPurchased(BillItem item) {
			heard.add("owned " + item.getKey());
		}

		public void purchaseCancel(BillItem item) {
			heard.add("cancel " + item.getKey());
		}
	});

	@After
	public void forget() {
		IabHelper.ownedPurchases.clear();
		screen.close();
	}

	@Test
	public void unpaidUserRestoresNothingAndHisPurchaseEndsCancelled() throws Exception {
		purchaser.requestRestore(new BillItem[] { coin, skin });
		// skin is not in ownedPurchases, so launchPurchaseFlow answers RESPONSE_USER_CANCELED at
		// once, which is heard as "cancel skin".
		purchaser.requestPurchase(skin, false);
		// The cancelled activity result adds no second entry to heard.
		purchaser.onActivityResult(12345, Activity.RESULT_CANCELED, null);
		purchaser.dispose();
		Thread.sleep(600);
		// After dispose this restore reports nothing: the expected list holds a single restore
		// entry.
		purchaser.requestRestore(new BillItem[] { coin });
		assertEquals(Arrays.asList("setup true", "restore []", "cancel skin"), heard);
		assertFalse(purchaser.isVirtualStore(VersionControl.SERVICE));
	}

	@Test
	public void restoreListsOwnPaidPurchasesAndConsumesTheDynamicOne() {
		// coin is bought (state 0) under PAYLOAD with a suffix, skin carries another payload, and
		// club has PAYLOAD but state 1; only coin is expected back.
		IabHelper.ownedPurchases.put("coin", new Purchase(PAYLOAD + "-1", 0));
		IabHelper.ownedPurchases.put("skin", new Purchase("someone else's", 0));
		IabHelper.ownedPurchases.put("club", new Purchase(PAYLOAD, 1));
		purchaser.requestRestore(new BillItem[] { coin, skin, club });
		assertEquals("restore [coin]", heard.get(1));
		// consumeAsync removed coin from the map, while the rejected skin and club stay.
		assertEquals(new HashSet<>(Arrays.asList("skin", "club")), IabHelper.ownedPurchases.keySet());

		// skin is still in the map, so the purchase flow answers RESPONSE_ITEM_ALREADY_OWNED.
		purchaser.requestPurchase(skin, false);
		assertEquals("owned skin", heard.get(2));
	}
}
