package com.dratetia.service;

/**
 * A product in the store: its key and whether it is consumed (DYNAMIC), bought once (STATIC) or
 * subscribed to (SUBSCRIBE).
 */
public class BillItem {
	public enum BILL_TYPE {
		DYNAMIC, STATIC, SUBSCRIBE
	}

	private final String key;
	private final BILL_TYPE type;

	public BillItem(String _key, BILL_TYPE _type) {
		key = _key;
		type = _type;
	}

	public String getKey() {
		return key;
	}

	public BILL_TYPE getType() {
		return type;
	}
}
