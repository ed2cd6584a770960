/*
 * Builds the panel of completed items: a title bar, a one-unit divider line under it, and an
 * ExtListView filled from DBManager's complete list through LogListAdapter. Row clicks are routed
 * by the button ID the row reports as pressed, which re-adds the name through MainActivity,
 * deletes the item, or opens the edit layout. The edit layout is given this panel as its
 * OnModifyCompleteListener, so later deletes and renames update both the list view and the
 * database.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

public class LogLayout extends VirtualLayout implements AdapterView.OnItemClickListener, OnModifyCompleteListener {

	private Context context;
	private ExtListView listView;

	
	public LogLayout(Context _context) {
		super(_context);
		context = _context;
		
		init();
	}

	private void init() {
		
		setBackgroundResource(R.drawable.left_background);

		TextView titlebar = new TextView(context);
		titlebar.setText(Utility.getStringRes(MainActivity.getObject(), R.string.log_layout_title));
		titlebar.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(50));
		titlebar.setTextColor(Color.WHITE);
		titlebar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		titlebar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titlebar.setPadding(0, 0, 0, VirtualLayoutParam.toReal(36));
		titlebar.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.LAYER_WIDTH, Env.TITLEBAR_HEIGHT));
		addView(titlebar);
		
		TextView lineView = new TextView(context);
		lineView.setBackgroundColor(Env.LOG_LINE_COLOR);
		// The divider starts at y = TITLEBAR_HEIGHT, directly under the title bar, and is 1 unit
		// tall.
		lineView.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.TITLEBAR_HEIGHT, Env.LAYER_WIDTH, 1));
		addView(lineView);
		
		listView = new ExtListView(context, 1);
		listView.setDuration(Env.ANIMATE_TIME_ITEM_INSERT);
		listView.setDividerHeight(VirtualLayoutParam.toReal(0));
		// The top is the literal 151, while the height comes from TITLEBAR_HEIGHT plus the 1-unit
		// divider, so changing TITLEBAR_HEIGHT alone moves the divider but not the list's top.
		listView.setLayoutParams(VirtualLayoutParam.newInstance(0, 151, Env.LAYER_WIDTH, Env.FULL_HEIGHT - Env.TITLEBAR_HEIGHT - 1));
		addView(listView);
		
		LogListAdapter listViewAdapter = new LogListAdapter(DBManager.getObject(context).getCompleteList(), context);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(this);
		listView.setScrollbarDisableFirst();

	}
	
	/**
	 * Inserts into the list view only; unlike delete and modify, this method does not write to the
	 * database.
	 */
	public void addCompleteItem(DBItem item) {
		listView.insert(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogListItem item = (LogListItem)view;
		// The pressed button ID stored on the row picks the action; an ID that matches none of the
		// three branches does nothing.
		int buttonID = item.getPressedButtonID();
		// Mapping used here: a right swipe re-adds the name, a left swipe deletes, a tap opens the
		// edit layout with this panel as the callback.
		if(buttonID == ShoppingListItem.ID_BUTTON_MOVE_RIGHT) {
			MainActivity.getObject().addItem(item.getItem().name, true);
		} else if(buttonID == ShoppingListItem.ID_BUTTON_MOVE_LEFT) {
			onDeleteItem(item.getItem(), position);
		} else if(buttonID == ShoppingListItem.ID_BUTTON_THIS) {
			MainActivity.getObject().editLayout.show(item.getItem(), position, this);
		}
	}

	@Override
	public void onDeleteItem(DBItem item, int position) {
		// The view row is removed by its list position, and the stored row is deleted by the
		// item's database id; the two keys are not interchangeable.
		listView.remove(position);
		DBManager.getObject(context).deleteCompleteItem(item.id);
	}

	@Override
	public void onModifyItem(DBItem item, int position) {
		listView.change(position, item);
		DBManager.getObject(context).changeCompleteItemName(item.id, item.name);
		// The new name is also offered to the text input layout as a keyword.
		MainActivity.getObject().textInputLayout.addKeyword(item.name);
	}
}
