/*
 * Callback through which ModifyLayout reports a renamed or deleted item together with its list
 * position.
 */
package com.dratetia.shoppingmemo;

public interface OnModifyCompleteListener {

	public void onModifyItem(DBItem item, int listViewPosition);

	public void onDeleteItem(DBItem item, int listViewPosition);
}
