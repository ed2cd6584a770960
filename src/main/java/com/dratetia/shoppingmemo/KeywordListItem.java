/*
 * Draws one suggestion row as a single-line, bold, white, left-aligned label. The row is a fixed
 * Env.KEYWORDITEM_HEIGHT tall and spans the full parent width. reset replaces the text, and
 * getText reads back what is currently shown.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dratetia.tools.view.AutoSizingLabel;
import com.dratetia.tools.view.VirtualLayoutParam;

public class KeywordListItem extends FrameLayout { 
	private Context context;
	private AutoSizingLabel titleLabel;
	
	public KeywordListItem(Context _context) {
		super(_context);
		context = _context;
		init();
	}
	
	protected void init() {
		titleLabel = new AutoSizingLabel(context);
		// The minimum and maximum are the same value, so the range is pinned to a single size of
		// 36 virtual units.
		titleLabel.setTextSizeRange(VirtualLayoutParam.toReal(36), VirtualLayoutParam.toReal(36));
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setSingleLine(true);
		titleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleLabel.setPadding(VirtualLayoutParam.toReal(10), 0, VirtualLayoutParam.toReal(10), 0);
		// The height is converted from virtual units, and the width follows the parent.
		titleLabel.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				VirtualLayoutParam.toReal(Env.KEYWORDITEM_HEIGHT), 
				Gravity.CENTER));
		
		addView(titleLabel);
	}
	
	public void reset(String title) {
		titleLabel.setText(title);
	}
	
	public String getText() {
		return titleLabel.getText().toString();
	}
}
