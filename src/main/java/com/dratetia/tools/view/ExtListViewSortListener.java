package com.dratetia.tools.view;

public interface ExtListViewSortListener {
	void sortStart();

	/**
	 * position is where the moved item now stands, or -1 when it was dropped outside the list.
	 */
	void sortComplete(ExtListView listView, int position);
}
