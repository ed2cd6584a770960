/*
 * STAND-IN for the billing client's result of a call (see IabHelper).
 */
package com.google.android.vending.billing;

public class IabResult {
	private final int response;

	public IabResult(int _response) {
		response = _response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.RESPONSE_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
