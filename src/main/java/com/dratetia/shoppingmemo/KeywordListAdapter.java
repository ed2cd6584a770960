/*
 * Adapts a vector of list items into KeywordListItem views for a list. Each call reuses the
 * recycled view when one is given, and fills it with the name of the Keyword at that position.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dratetia.tools.view.ExtListAdapter;
import com.dratetia.tools.view.ExtListItem;

import java.util.Vector;

public class KeywordListAdapter extends ExtListAdapter {
	protected Context context;
	public KeywordListAdapter(Vector<ExtListItem> _items, Context _context) {
		super(_items);
		context = _context;
	}

	@Override
	public ExtListItem getDynamicLabelItem(String str) {
		// No label item is produced for any string.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordListItem item;
		
		if (convertView != null) {
			// This cast assumes that any recycled view came from this adapter.
			item = (KeywordListItem) convertView;
		} else {
			item = new KeywordListItem(context);
		}
		
		Keyword keywordItem = (Keyword)getItem(position);
		if (keywordItem != null) {
			item.reset(keywordItem.getName());
		} else {
			// When there is no Keyword at the position, null is returned instead of the view.
			item = null;
		}
		
		return item;
	}

}
