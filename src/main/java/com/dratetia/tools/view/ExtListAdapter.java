package com.dratetia.tools.view;

import android.widget.BaseAdapter;

import java.util.Vector;

/**
 * Adapter over the items of an ExtListView. One item can be kept hidden while its row animates
 * in.
 */
public abstract class ExtListAdapter extends BaseAdapter {
	protected Vector<ExtListItem> items;
	private Long invisibleItemID;

	public ExtListAdapter(Vector<ExtListItem> _items) {
		items = (_items == null) ? new Vector<ExtListItem>() : _items;
	}

	/**
	 * Makes a header row for a label that the list does not hold yet, or null for none.
	 */
	public abstract ExtListItem getDynamicLabelItem(String label);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ExtListItem getItem(int position) {
		return (position >= 0 && position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getItemId();
	}

	public boolean hasInvisibleItem() {
		return invisibleItemID != null;
	}

	public boolean isInvisibleItem(long id) {
		return invisibleItemID != null && invisibleItemID == id;
	}

	void setInvisibleItem(Long id) {
		invisibleItemID = id;
		notifyDataSetChanged();
	}
}
