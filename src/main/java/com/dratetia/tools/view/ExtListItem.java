package com.dratetia.tools.view;

/**
 * An item of an ExtListView: a header row when its type is the list's label type.
 */
public interface ExtListItem {
	int getType();

	String getLabel();

	long getItemId();
}
