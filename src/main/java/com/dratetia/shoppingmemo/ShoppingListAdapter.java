/*
 * Supplies ShoppingListItem rows for the list. It binds each DBItem from the item vector to a row
 * and hides rows marked invisible by setting their alpha to 0.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dratetia.tools.view.ApiLevelControl;
import com.dratetia.tools.view.ExtListAdapter;
import com.dratetia.tools.view.ExtListItem;

import java.util.Vector;

public class ShoppingListAdapter extends ExtListAdapter {

	protected Context context;
	
	public ShoppingListAdapter(Vector<ExtListItem> items, Context _context) {
		super(items);
		context = _context;
	}

	@Override
	public ExtListItem getDynamicLabelItem(String name) {
		// This adapter has no dynamic label items.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. New rows are built full width.
		ShoppingListItem buttonWidget;
		if (convertView != null) {
			buttonWidget = (ShoppingListItem) convertView;
		} else {
			buttonWidget = new ShoppingListItem(context, Env.FULL_WIDTH);
		}

		// A row whose item is null keeps whatever content it was last bound with.
		DBItem item = (DBItem)getItem(position);
		if (item != null)
			buttonWidget.reset(item);

		// Alpha is set only while some item is invisible; otherwise a recycled row keeps the alpha
		// it last had.
		if (item != null && hasInvisibleItem()) {
			if(isInvisibleItem(item.id))
				ApiLevelControl.setAlpha(buttonWidget, 0);
			else
				ApiLevelControl.setAlpha(buttonWidget, 1);
		}

		return buttonWidget;
	}

}
