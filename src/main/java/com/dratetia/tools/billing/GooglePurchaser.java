/*
 * Wraps IabHelper to run Google Play in-app purchase, restore and consume flows and reports their
 * outcomes to a PurchaseListener. Each request stores its item or items and a mode in fields, then
 * starts an async helper call. The matching callback (onQueryInventoryFinished,
 * onIabPurchaseFinished or onConsumeFinished) reads those shared fields, which is why requests
 * check mHelper.mAsyncInProgress first. Purchase results arrive only after the hosting activity
 * forwards onActivityResult here. Helper calls that throw are retried after a sleep, and DYNAMIC
 * items are consumed after purchase so they can be bought again.
 */
package com.dratetia.tools.billing;

import android.content.Intent;

import com.google.android.vending.billing.IabHelper;
import com.google.android.vending.billing.IabHelper.OnConsumeFinishedListener;
import com.google.android.vending.billing.IabHelper.OnIabPurchaseFinishedListener;
import com.google.android.vending.billing.IabHelper.QueryInventoryFinishedListener;
import com.google.android.vending.billing.IabResult;
import com.google.android.vending.billing.Inventory;
import com.google.android.vending.billing.Purchase;
import com.dratetia.service.AppSetting;
import com.dratetia.service.BillItem;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtActivity;

import java.util.Vector;

public class GooglePurchaser extends Purchaser implements QueryInventoryFinishedListener, OnIabPurchaseFinishedListener,OnConsumeFinishedListener {

	/**
	 * Request code passed to launchPurchaseFlow and matched by handleActivityResult.
	 */
	private static final int RC_REQUEST = 12345; 
	/**
	 * Sent as the developer payload with every purchase; verifyDeveloperPayload accepts only
	 * purchases whose payload begins with it.
	 */
	private static final String PAY_PRIVATE_KEY = "DEVELOPER_PAYLOAD_KEY_PLACEHOLDER";
	
	private IabHelper mHelper;
	private BillItem billItem;
	private BillItem consumeItem;
	private BillItem[] billItems;
	/**
	 * Kept so that onIabPurchaseFinished and the re-purchase in onConsumeFinished use the caller's
	 * choice.
	 */
	private boolean isForcedConsume;
	/**
	 * Restore and consume both use queryInventoryAsync, so this field picks which branch of
	 * onQueryInventoryFinished runs.
	 */
	private int restoreMode = 0;
	/**
	 * Timestamps behind the 500 ms debounce in requestRestore and requestPurchase.
	 */
	private long lastRestoreTime = 0;
	private long lastPurchaseTime = 0;
	/**
	 * Once this becomes false it stays false, and later calls return early.
	 */
	private boolean isVirtualStore = true;
	
	/**
	 * Set only on the already-owned path, so that onConsumeFinished retries the purchase.
	 */
	private boolean isErrorConsume = false;
	private static int RESTORE_MODE_RESTORE = 0;
	private static int RESTORE_MODE_CONSUME = 1;
	
	public GooglePurchaser(AppSetting _appSetting, ExtActivity _activity, PurchaseListener _listener){
		super(_appSetting, _activity, _listener);
		IabHelper.OnIabSetupFinishedListener mIabSetupListener = new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// Reports only while mHelper is non-null, so nothing is reported after dispose.
				if( mHelper != null)
					listener.purchaseSetupComplete(GooglePurchaser.this, result.isSuccess());
			}
		};
		
		// Makes up to three attempts with 100 ms pauses; if all three throw, failure is reported
		// at once.
		for( int i=0;i<3;i++) {
			try {
				mHelper = new IabHelper(activity,  appSetting.getAppKey());
				mHelper.enableDebugLogging(false);
				mHelper.startSetup(mIabSetupListener);
				return;
			} catch(Exception e) {
				if( i < 2 )
					Utility.sleep(100);
			}
		}
		listener.purchaseSetupComplete(GooglePurchaser.this, false);
	}
	public boolean isVirtualStore(AppSetting appSetting){
		if( !isVirtualStore )
			return false;
		// While the helper is busy this returns false without updating the cached value.
		if( mHelper != null && !mHelper.mAsyncInProgress ){
			isVirtualStore =  mHelper.isVirtualStore(appSetting.getPlayStoreAppID());
			
		}
		else
			return false;
		return isVirtualStore;
	}
	@Override
	public void requestRestore(BillItem[] _billItems) {
		requestRestore(_billItems, true);
	}
	private void requestRestore(BillItem[] _billItems, boolean isRecursive) {
		long nowTime = System.currentTimeMillis();
		// A call within 500 ms of the previous one is dropped; for example, a second tap 300 ms
		// later is ignored. The timestamp is set before the busy check.
		if( nowTime - lastRestoreTime < 500 ){
			return;
		}
		lastRestoreTime = nowTime;
		try {
			if( mHelper != null && !mHelper.mAsyncInProgress ){
				restoreMode = RESTORE_MODE_RESTORE;
				billItems = _billItems;
				mHelper.queryInventoryAsync(GooglePurchaser.this);
			}
		}
		catch(Exception e) {
			// Retries once after 1 s; since 1000 > 500, the retry passes the debounce.
			if( isRecursive ) {
				Utility.sleep(1000);
				requestRestore(_billItems, false);
			}
			
		}
	}
	
	public void requestConsume(BillItem _consumeItem){
		requestConsume(_consumeItem, true);
	}
	private void requestConsume(BillItem _consumeItem, boolean isRecursive){
		try {
			if( mHelper != null && !mHelper.mAsyncInProgress){
				restoreMode = RESTORE_MODE_CONSUME; 
				// A null item switches the mode but starts no query.
				if( _consumeItem != null){
					consumeItem = _consumeItem;
					mHelper.queryInventoryAsync(GooglePurchaser.this);
				}
			}
		}
		catch(Exception e) {
			if( isRecursive ) {
				Utility.sleep(1000);
				requestConsume(_consumeItem, false);
			}
			
		}
	}
	public void requestPurchase(BillItem _billItem, boolean _isForcedConsume){
		requestPurchase(_billItem, _isForcedConsume, true);
	}
	private void requestPurchase(BillItem _billItem, boolean _isForcedConsume, boolean isRecursive){
		long nowTime = System.currentTimeMillis();
		if( nowTime - lastPurchaseTime < 500 ){
			return;
		}
		lastPurchaseTime = nowTime;
		
		try {
			if( mHelper != null && !mHelper.mAsyncInProgress ) {
				isForcedConsume = _isForcedConsume;
				billItem = _billItem; 
				// Subscriptions need device support, so the user is alerted and nothing is
				// launched.
				if( billItem.getType() == BillItem.BILL_TYPE.SUBSCRIBE && !mHelper.subscriptionsSupported() ) {
					Utility.showAlert(activity, null, "Subscriptions not supported on your device yet. Sorry!", "OK", null, null );
					return;
				}
				if( billItem.getType() != BillItem.BILL_TYPE.SUBSCRIBE ){
					mHelper.launchPurchaseFlow(activity, billItem.getKey(), RC_REQUEST, this, PAY_PRIVATE_KEY);
				}
				else{
					// The "subs" item type selects the subscription purchase flow.
					mHelper.launchPurchaseFlow(activity, billItem.getKey(), "subs", RC_REQUEST, this, PAY_PRIVATE_KEY);
				}
				
			}
		}
		catch(Exception e){
			if( isRecursive ) {
				Utility.sleep(1000);
				requestPurchase(_billItem, _isForcedConsume, false);
			}
			
		}
		
		
	}
    private void requestConsumeInner(Purchase purchase) {
    	requestConsumeInner(purchase, 1);
    }
    /**
     * count starts at 1 and a retry happens while count <= 5, so up to six attempts are made, 1 s
     * apart.
     */
    private void requestConsumeInner(Purchase purchase, int count) {

    	try {
	    	if( mHelper != null) {
	    		mHelper.consumeAsync(purchase, this);	
	    	}
    	} catch(Exception e) {
    		if( count <= 5) {
    			Utility.sleep(1000);
    			requestConsumeInner(purchase, count+1);
    		}
    	    	
    	}
        
    }
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// Consumes the owned purchase of consumeItem; if the query failed or the item is not
		// owned, nothing is reported.
		if( restoreMode == RESTORE_MODE_CONSUME){
			if( !result.isFailure() && consumeItem != null){
				Purchase purchase = inventory.getPurchase(consumeItem.getKey());
				if (purchase != null  ){
					requestConsumeInner(purchase);
				}
			}
		}
		else if( restoreMode == RESTORE_MODE_RESTORE){
			if (result.isFailure()){
				Utility.showAlert(activity, null, "구매내역 확인 실패. 네트웍 상태를 확인해주세요", "OK", null, null);
            }
            else if( billItems != null && billItems.length > 0 ){
            	Vector<BillItem> resultVector = new Vector<BillItem>(); 
            	for( int i =0;i<billItems.length;i++){
            		Purchase purchase = inventory.getPurchase(billItems[i].getKey());
	            		if (purchase != null && verifyDeveloperPayload(purchase) ){
	            			if (purchase.getPurchaseState() != 1 && purchase.getPurchaseState() != 2){  // 1은 취소됨 0은 구매됨
	            				resultVector.add(billItems[i]);
	            				// A DYNAMIC item is consumed only when it is the first entry added
	            				// to resultVector.
	            				if( billItems[i].getType() == BillItem.BILL_TYPE.DYNAMIC && resultVector.size() == 1 )
	            					requestConsumeInner(purchase);
	            			}
	            		}
            	}
            	// Called even when nothing matched, with an empty vector.
            	listener.purchaseRestore(resultVector);
            }
		}
		
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.isFailure()) {
        	// 7: item already owned
        	if( result.getResponse() == 7){
            	// For a forced DYNAMIC purchase, the owned copy is consumed first;
            	// onConsumeFinished then starts the purchase again.
            	if( isForcedConsume && billItem.getType() == BillItem.BILL_TYPE.DYNAMIC){
            		isErrorConsume = true;
            		requestConsume(billItem);
            	}
            	else{
            		listener.alreadyPurchased(billItem);
            	}
            	 
            }
        	else{
        		listener.purchaseCancel(billItem);
        	}
            // handle error
            return;
        }

        if( !verifyDeveloperPayload(purchase) ){
        	listener.purchaseCancel(billItem);
        	return;
        }
        // Listener exceptions are swallowed so that consumption of DYNAMIC items still runs.
        try{
        	listener.purchase(billItem);
        }catch(Exception e){
        	
        }
        if( billItem != null && billItem.getType() == BillItem.BILL_TYPE.DYNAMIC ){
        	requestConsumeInner(purchase);
        }
    }

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// Acts only after the already-owned path; a successful consume waits 1 s and then
		// relaunches the same purchase.
		if( isErrorConsume){
			isErrorConsume = false;
			if( result != null && result.isSuccess() ){
				Utility.sleep(1000);
				requestPurchase(billItem, isForcedConsume);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		onActivityResult(requestCode, resultCode, data, true);
	}
	/**
	 * Retries handleActivityResult once after 1 s if it throws.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, boolean isRecursive){
		try{
			if( mHelper != null){
	
				mHelper.handleActivityResult(requestCode, resultCode, data);
			}
		}
		catch(Exception e){
			if( isRecursive ) {
				Utility.sleep(1000);
				onActivityResult(requestCode, resultCode, data, false);
			}
			
		}
	}
	/**
	 * Prefix match: a null purchase, a null payload or a payload shorter than PAY_PRIVATE_KEY
	 * returns false.
	 */
	private boolean verifyDeveloperPayload(Purchase p) {
		if( p != null){
			String payload = p.getDeveloperPayload();
			if( payload != null && payload.length() >= PAY_PRIVATE_KEY.length()
				&& payload.substring(0, PAY_PRIVATE_KEY.length()).equals(PAY_PRIVATE_KEY)){
				return true;
			}
		}
		
        return false;
    }
	@Override
	public void dispose() {
		try{
			if( mHelper != null) {
				// Nulling mHelper makes later requests and the setup callback do nothing; any
				// Throwable here is swallowed.
				mHelper.dispose();
				mHelper = null;
			}
		}
		catch(Throwable e){
			
		}
	}
}
