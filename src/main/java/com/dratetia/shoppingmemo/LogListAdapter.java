/*
 * Supplies the views for the completed-item list from a Vector of ExtListItem, and each entry is
 * read as a DBItem. Rows of type 0 become LogListItem entries and any other type becomes a
 * LabelListItem header. A recycled view is reused only when its class fits the row's type, and
 * either way the view is rebound with reset.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dratetia.tools.view.ExtListAdapter;
import com.dratetia.tools.view.ExtListItem;
import com.dratetia.tools.view.VirtualLayout;

import java.util.Vector;

public class LogListAdapter extends ExtListAdapter {
	
	protected Context context;
	
	public LogListAdapter(Vector<ExtListItem> dataSet, Context _context) {
		super(dataSet);
		
		context = _context;
	}

	@Override
	public ExtListItem getDynamicLabelItem(String labelName) {
		// Labels that ExtListAdapter creates are DBItems with id -1 and type 1, so getView draws
		// them as LabelListItem headers.
		return new DBItem(-1, labelName, 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes every entry in the data set is a DBItem; any other ExtListItem would fail this
		// cast.
		DBItem item = (DBItem)getItem(position);
		VirtualLayout layout;
		LogListItem logItem;
		LabelListItem labelItem;
		// Type 0 is a log entry, any other type is a label; recycle only a view of the matching kind
		if(convertView == null || 
				(item.getType() == 0 && convertView instanceof LabelListItem) ||
				(item.getType() != 0 && convertView instanceof LogListItem)) {
			if(item.getType() == 0) {
				// LAYER_WIDTH is the list width LogLayout gives the list.
				logItem = new LogListItem(context, Env.LAYER_WIDTH);
				layout = logItem;
				logItem.reset(item);
			} else {
				labelItem = new LabelListItem(context, Env.LAYER_WIDTH, 60, Env.LOG_LINE_COLOR);
				layout = labelItem;
				labelItem.reset(item);
			}
		} else {
			if(item.getType() == 0) {
				logItem = (LogListItem)convertView;
				layout = logItem;
				logItem.reset(item);
			} else {
				labelItem = (LabelListItem)convertView;
				layout = labelItem;
				labelItem.reset(item);
			}
		}
		return layout;
	}
	
}
