/*
 * A completed-item row that reuses ShoppingListItem's press handling, with blue re-register and
 * red delete buttons. init builds its own bar: an auto-sizing bold title and a square progress
 * view placed beneath the bar. After a press, timerTask blocks touches for the given duration,
 * then on the UI thread it restores touch, clears the highlight, fires onClick, and calls moveBar
 * for a right-move. reset rebinds a recycled row to a new DBItem.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.AutoSizingLabel;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

import java.util.TimerTask;

public class LogListItem extends ShoppingListItem {
	
	public LogListItem(Context _context, int _width) {
		super(_context, _width);
		setButtonText(Utility.getStringRes(MainActivity.getObject(), R.string.process_reregist),
				Utility.getStringRes(MainActivity.getObject(), R.string.process_delete));
		// The colours pair with the texts in order: blue goes with re-register and red with
		// delete.
		setButtonColor(Color.argb(255, 16, 64, 255), Color.argb(255, 255, 64, 64));
	}

	@Override
	protected void init() {
		barLayout = new VirtualLayout(context);
		barLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, width, THIS_HEIGHT));
		barLayout.setBackgroundResource(R.drawable.left_list_background);
		addView(barLayout);
		
		titleLabel = new AutoSizingLabel(context);
		titleLabel.setTextSizeRange(VirtualLayoutParam.toReal(30), VirtualLayoutParam.toReal(36));
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setSingleLine(true);
		titleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleLabel.setPadding(VirtualLayoutParam.toReal(115), 0, VirtualLayoutParam.toReal(115), 0);
		titleLabel.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, width, THIS_HEIGHT));
		barLayout.addView(titleLabel);
		
		progressView = new ProgressView(context);
		// The progress view is a THIS_HEIGHT square at the right edge, and adding it at index 0
		// draws it beneath barLayout.
		progressView.setLayoutParams(VirtualLayoutParam.newInstance(width - THIS_HEIGHT, 0, THIS_HEIGHT, THIS_HEIGHT));
		addView(progressView, 0);
	}
	
	@Override
	protected void timerTask(final int _pressedID, int duration) {
		// Touch stays off from now until the posted runnable turns it back on, so no other input
		// arrives while the delay runs.
		MainActivity.getObject().setTouchEnable(false);
		
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				
				// The view changes and onClick are posted with runOnUiThread because the
				// TimerTask's run may be called off the UI thread.
				MainActivity.getObject().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						MainActivity.getObject().setTouchEnable(true);
						
						titleLabel.setBackgroundColor(Color.TRANSPARENT);
						// -1 means no button was pressed, the value reset stores, so onClick is
						// skipped.
						if(_pressedID != -1)
							onClick(_pressedID);
						if(_pressedID == ID_BUTTON_MOVE_RIGHT) {
							moveBar(-width, 0, 200);
						}
					}
				});	
			}};
		
		Utility.timerTask(timerTask, duration);
	}
	
	@Override
	public void reset(DBItem _item) {
		item = _item;
		
		// Each rebind clears what a recycled row may still carry: bar offset, highlight, progress
		// and pressed ID.
		moveBar(0, 0, 0);
		titleLabel.setBackgroundColor(Color.TRANSPARENT);
		progressView.setProgress(0.0F);
		titleLabel.setText(item.name);
		
		pressedID = -1;
	}
}
