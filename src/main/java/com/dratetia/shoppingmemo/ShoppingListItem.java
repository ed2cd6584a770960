/*
 * A list row whose sliding bar shows the item name. A horizontal swipe drags the bar and fades in
 * a ProgressView on the side the bar uncovers. Releasing past PROGRESS_WIDTH slides the bar off
 * screen and reports a left or right action to the parent ListView as an item click; a tap reports
 * ID_BUTTON_THIS. The path runs onTouchEvent, then moveBar while dragging, then completeBar on
 * release, then timerTask, which blocks touch in MainActivity for the animation's length before
 * calling onClick on the UI thread. reset rebinds a recycled row to a new DBItem.
 */
package com.dratetia.shoppingmemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.tools.common.AnimateTool;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.AutoSizingLabel;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.MotionDetector;
import com.dratetia.tools.view.MotionListener;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

import java.util.TimerTask;

@SuppressLint("ViewConstructor")
public class ShoppingListItem extends VirtualLayout
		implements MotionListener {
	protected Context context;
	protected VirtualLayout barLayout;
	protected TextView underlineView;
	protected AutoSizingLabel titleLabel;
	/**
	 * -1 means no action. onClick sets it, and getPressedButtonID exposes it to the click handler.
	 */
	protected int pressedID = -1;
	protected ProgressView progressView;
	protected String leftButtonText;
	protected String rightButtonText;
	protected int leftButtonColor = 0;
	protected int rightButtonColor = 0;
	protected DBItem item;
	protected MotionDetector motionDetector = new MotionDetector();
	/**
	 * Controls whether touches reach motionDetector. reset enables it only for type-0 items.
	 */
	private boolean possibleLongClick;
	private int downX;
	private int downY;
	private boolean isSwipe = false;
	protected int width;
	/**
	 * Current bar offset in virtual units, positive to the right. moveBar skips animation when the
	 * target equals it.
	 */
	protected int nowBarX = 0;
	/**
	 * Last value sent to progressView, kept so an unchanged value does not repaint its buffer.
	 */
	protected float nowProgressPersent = 0;

	public static int THIS_HEIGHT = 100;
	/**
	 * Drag distance in virtual units at which progress reaches 1 and a release commits the action.
	 */
	public static int PROGRESS_WIDTH = 200;
	public final static int ID_BUTTON_THIS = 101;
	public final static int ID_BUTTON_MOVE_LEFT = 102;
	public final static int ID_BUTTON_MOVE_RIGHT = 103;

	public ShoppingListItem(Context _context, int _width) {
		super(_context);
		width = _width;
		context = _context;
		setButtonText(Utility.getStringRes(MainActivity.getObject(),
				R.string.process_complete), Utility.getStringRes(MainActivity.getObject(),
				R.string.process_delete));
		setButtonColor(Color.argb(255, 59, 255, 47),
				Color.argb(255, 255, 64, 64));
		motionDetector.setMotionListener(this);
		init();
	}

	public void setLongClick(boolean _possibleLongClick) {
		possibleLongClick = _possibleLongClick;
	}

	/**
	 * The parent must be an ExtListView; a long press starts its sort drag for this row.
	 */
	@Override
	public void onLongClick(float x, float y) {
		((ExtListView) getParent()).itemSortStart(this, x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		// Only type-0 items react to touch; other rows consume the event and do nothing. item must
		// be set by reset before the first touch.
		if (item.getType() == 0) {
			if (possibleLongClick)
				motionDetector.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// finger pressed down
				isSwipe = false;
				downX = (int) event.getX();
				downY = (int) event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// finger moving
				int diffX = VirtualLayoutParam.toVirtual((int) event.getX() - downX);
				int diffY = VirtualLayoutParam.toVirtual((int) event.getY() - downY);
				// A swipe starts once the horizontal move is at least 16 virtual units and at
				// least twice the vertical. For example, dx 20 with dy 9 starts (20 >= 18), but dy
				// 11 does not (20 < 22). Starting cancels the long-press timer and stops the
				// parent from intercepting, so the list does not scroll.
				if (!isSwipe && Math.abs(diffX) >= 16
						&& Math.abs(diffX) >= Math.abs(diffY) * 2) {
					// Swipe start
					isSwipe = true;
					motionDetector.cancelLongClickTimer();
					titleLabel.setBackgroundColor(Color.argb(64, 255, 255, 255));
					AnimateTool.alphaAnimate(0, 1, 200, true, progressView, null);
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// from equals to and the duration is zero, so the bar jumps to follow the finger.
				if (isSwipe)
					moveBar(diffX, diffX, 0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// finger lifted
				if (isSwipe) {
					isSwipe = false;
					int diffX = VirtualLayoutParam.toVirtual((int) event.getX() - downX);
					// With PROGRESS_WIDTH 200, a release at diffX 250 slides the bar to width over
					// 300 ms and then clicks ID_BUTTON_MOVE_RIGHT. A release at -250 goes left.
					// Anything in between springs back to 0 in 200 ms with -1, so no click
					// follows.
					if (diffX > PROGRESS_WIDTH)
						completeBar(nowBarX, width, 300, ID_BUTTON_MOVE_RIGHT);
					else if (diffX < -PROGRESS_WIDTH)
						completeBar(nowBarX, -width, 300, ID_BUTTON_MOVE_LEFT);
					else
						completeBar(nowBarX, 0, 200, -1);
				} else {
					// A plain tap highlights the row, then clicks ID_BUTTON_THIS after 100 ms.
					titleLabel.setBackgroundColor(Color.argb(64, 255, 255, 255));
					timerTask(ID_BUTTON_THIS, 100);
				}
			} else {
				result = super.onTouchEvent(event);
			}
		}
		return result;
	}

	protected void moveBar(int from, int to, int duration) {
		// When the bar crosses from zero or below to the right, the progress circle moves to the
		// left edge with the left text and color. Crossing to the left moves it to the right edge.
		// The incomplete part of the ring is translucent white.
		if (nowBarX <= 0 && to > 0) {
			progressView.setText(leftButtonText);
			progressView.setColor(leftButtonColor, Color.argb(100, 255, 255, 255));
			progressView
					.setLayoutParams(VirtualLayoutParam.newInstance(VirtualLayoutParam.toReal(6), 0, THIS_HEIGHT, THIS_HEIGHT));
		} else if (nowBarX >= 0 && to < 0) {
			progressView.setText(rightButtonText);
			progressView.setColor(rightButtonColor, Color.argb(100, 255, 255, 255));
			progressView.setLayoutParams(VirtualLayoutParam.newInstance(width
					- THIS_HEIGHT - VirtualLayoutParam.toReal(6), 0, THIS_HEIGHT, THIS_HEIGHT));
		}

		if (to != nowBarX) {
			AnimateTool.translateAnimate(VirtualLayoutParam.toReal(from), VirtualLayoutParam.toReal(to),
					0, 0, duration, true, barLayout, null);
			nowBarX = to;
			// Progress is |to| / PROGRESS_WIDTH capped at 1; for example, to = -100 gives 0.5.
			float persent = Math.min((float) Math.abs(to) / PROGRESS_WIDTH, 1.0f);
			if (persent != nowProgressPersent) {
				progressView.setProgress(persent);
				nowProgressPersent = persent;
			}
		}
	}

	protected void completeBar(int from, int to, int duration, int _pressedID) {
		AnimateTool.translateAnimate(VirtualLayoutParam.toReal(from), VirtualLayoutParam.toReal(to),
				0, 0, duration, true, barLayout, null);
		// The final position is recorded so later moveBar calls animate from it.
		nowBarX = to;
		AnimateTool.alphaAnimate(1, 0, 300, true, progressView, null);
		timerTask(_pressedID, duration);
	}

	protected void timerTask(final int _pressedID, int duration) {
		// Touch stays disabled in MainActivity until the timer fires. The timer thread is not the
		// UI thread, so its work is posted through runOnUiThread.
		MainActivity.getObject().setTouchEnable(false);
		
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				MainActivity.getObject().runOnUiThread(
						new Runnable() {
							public void run() {
								MainActivity.getObject().setTouchEnable(true);
								titleLabel
										.setBackgroundColor(Color.TRANSPARENT);
								// -1 marks a snap-back, which produces no click.
								if (_pressedID != -1)
									onClick(_pressedID);
							}
						});
			}
		};

		Utility.timerTask(timerTask, duration);
	}

	protected void init() {
		// The bar holds the title so both slide together. The underline and the progress view sit
		// on this layout and stay in place.
		barLayout = new VirtualLayout(context);
		barLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, width,
				THIS_HEIGHT));
		barLayout.setBackgroundResource(R.drawable.center_list_background);
		addView(barLayout);

		titleLabel = new AutoSizingLabel(context);
		titleLabel.setTextSizeRange(VirtualLayoutParam.toReal(30), VirtualLayoutParam.toReal(36));
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setSingleLine(true);
		titleLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleLabel.setPadding(VirtualLayoutParam.toReal(115), 0, VirtualLayoutParam.toReal(115), 0);
		titleLabel.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, width,
				THIS_HEIGHT));
		barLayout.addView(titleLabel);

		underlineView = new TextView(context);
		underlineView.setBackgroundColor(Color.TRANSPARENT);
		underlineView.setLayoutParams(VirtualLayoutParam.newInstance(Env.SHADOW_WIDTH,
				THIS_HEIGHT - 1, width - 40, 1));

		addView(underlineView);

		progressView = new ProgressView(context);
		progressView.setLayoutParams(VirtualLayoutParam.newInstance(width
				- THIS_HEIGHT - VirtualLayoutParam.toReal(6), 0, THIS_HEIGHT, THIS_HEIGHT));
		// Inserting at index 0 draws the progress view beneath the bar, so it shows only where the
		// bar has moved away.
		addView(progressView, 0);
	}

	public int getPressedButtonID() {
		return pressedID;
	}

	public void onClick(int _pressedID) {
		pressedID = _pressedID;
		// The list position excludes header views, and item.id is passed as the row id.
		ListView parent = (ListView) getParent();
		if (parent != null)
			parent.performItemClick(this,
					parent.getPositionForView(this)
							- parent.getHeaderViewsCount(), item.id);
	}

	public DBItem getItem() {
		return item;
	}

	public void setButtonText(String _leftButtonText, String _rightButtonText) {
		leftButtonText = _leftButtonText;
		rightButtonText = _rightButtonText;
	}

	public void setButtonColor(int _leftButtonColor, int _rightButtonColor) {
		leftButtonColor = _leftButtonColor;
		rightButtonColor = _rightButtonColor;
	}

	public void reset(DBItem _item) {
		item = _item;
		// A recycled row that was swiped is moved back to 0 at once. Its ring is then cleared with
		// progress 0.
		moveBar(0, 0, 0);
		titleLabel.setBackgroundColor(Color.TRANSPARENT);
		progressView.setProgress(0);
		titleLabel.setText(item.name);
		pressedID = -1;

		// Type 0 is a normal item with long press. Other types render as a label row: transparent
		// bar, bottom-aligned item.getLabel() text replacing the name, and a white underline.
		if (item.getType() == 0) {
			setLongClick(true);
			barLayout.setBackgroundResource(R.drawable.center_list_background);
			titleLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			titleLabel.setPadding(VirtualLayoutParam.toReal(115), 0,
					VirtualLayoutParam.toReal(115), 0);
			titleLabel.setTextSizeRange(VirtualLayoutParam.toReal(30), VirtualLayoutParam.toReal(36));
			underlineView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			setLongClick(false);
			barLayout.setBackgroundColor(Color.TRANSPARENT);
			titleLabel.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			titleLabel.setPadding(VirtualLayoutParam.toReal(22), 0, VirtualLayoutParam.toReal(22),
					VirtualLayoutParam.toReal(4));
			titleLabel.setTextSizeRange(VirtualLayoutParam.toReal(24), VirtualLayoutParam.toReal(24));
			titleLabel.setText(item.getLabel());
			underlineView.setBackgroundColor(Color.WHITE);
		}
	}
}
