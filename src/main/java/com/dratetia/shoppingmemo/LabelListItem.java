/*
 * Draws a header row in a list: the item's label sits at the bottom left, with a one-pixel line
 * along the bottom inset by Env.SHADOW_WIDTH on each side. The constructor stores the size and
 * line colour before init builds the child views, because init reads them. reset attaches a DBItem
 * and shows its getLabel text, which is a date, a group name or a stored label.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

public class LabelListItem extends VirtualLayout {
	protected int width;
	protected int height;
	
	protected Context context;
	protected TextView dateLabel;
	
	protected int lineColor;
	
	protected DBItem item;
	
	public LabelListItem(Context _context, int _width, int _height, int _lineColor) {
		super(_context);
		
		width = _width;
		height = _height;
		context = _context;
		lineColor = _lineColor;
		
		init();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so a header row cannot start a drag or tap.
		return true;
	}
	
	protected void init() {
		dateLabel = new TextView(context);
		dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(24));
		dateLabel.setTextColor(Color.WHITE);
		dateLabel.setBackgroundColor(Color.TRANSPARENT);
		dateLabel.setSingleLine(true);
		dateLabel.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		dateLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		dateLabel.setPadding(
				VirtualLayoutParam.toReal(22), 
				0, 
				VirtualLayoutParam.toReal(22), 
				VirtualLayoutParam.toReal(4));
		// The text view fills the whole row, and the bottom gravity plus four units of bottom
		// padding keep the text just above the line.
		dateLabel.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, width, height));
		addView(dateLabel);

		TextView bottomLine = new TextView(context);
		bottomLine.setBackgroundColor(lineColor);
		bottomLine.setLayoutParams(VirtualLayoutParam.newInstance(
				Env.SHADOW_WIDTH, height - 1, width - Env.SHADOW_WIDTH * 2, 1));
		addView(bottomLine);
	}
	
	public DBItem getItem() {
		return item;
	}

	public void reset(DBItem _item) {
		// _item must not be null, because its label is read at once.
		item = _item;
		dateLabel.setText(item.getLabel());
	}
}
