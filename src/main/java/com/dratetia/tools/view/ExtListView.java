package com.dratetia.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratetia.tools.common.AnimateTool;

import java.util.Vector;

/**
 * ListView over an ExtListAdapter whose header rows are the items of type labelType (0: none).
 * An inserted item goes right under the header that carries its label. A row can be dragged to
 * another place after a long press.
 */
public class ExtListView extends ListView {
	private final int labelType;
	private int duration;
	private int slideFrom = -1, slidePx;
	private VirtualLayout sortLayout;
	private ExtListViewSortListener sortListener;
	private ImageView sortView;
	private ExtListItem sortItem;
	private int sortOffsetY;

	public ExtListView(Context context, int _labelType) {
		super(context);
		labelType = _labelType;
	}

	private ExtListAdapter getExtAdapter() {
		return (ExtListAdapter) getAdapter();
	}

	public ExtListItem getItem(int position) {
		return getExtAdapter().getItem(position);
	}

	/**
	 * Returns the position the item was put at.
	 */
	public int insert(ExtListItem item) {
		Vector<ExtListItem> items = getExtAdapter().items;
		int position = 0;
		for (int i = 0; i < items.size(); i++) {
			if (labelType != 0 && items.get(i).getType() == labelType && items.get(i).getLabel().equals(item.getLabel())) {
				position = i + 1;
				break;
			}
		}
		if (position == 0) {
			ExtListItem label = getExtAdapter().getDynamicLabelItem(item.getLabel());
			if (label != null)
				items.insertElementAt(label, position++);
		}
		items.insertElementAt(item, position);
		getExtAdapter().notifyDataSetChanged();
		return position;
	}

	/**
	 * Inserts the item and keeps its row hidden for the list's duration, while the rows under it
	 * slide down from px above.
	 */
	public void insert(ExtListItem item, int px) {
		slidePx = px;
		getExtAdapter().setInvisibleItem(item.getItemId());
		slideFrom = insert(item) + 1;
		postDelayed(new Runnable() {
			public void run() {
				showInvisibleItem();
			}
		}, duration);
	}

	private void showInvisibleItem() {
		for (int i = 0; i < getChildCount(); i++)
			ApiLevelControl.setAlpha(getChildAt(i), 1);
		getExtAdapter().setInvisibleItem(null);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; slideFrom >= 0 && i < getChildCount(); i++) {
			if (getFirstVisiblePosition() + i >= slideFrom)
				AnimateTool.translateAnimate(0, 0, -slidePx, 0, duration, false, getChildAt(i), null);
		}
		slideFrom = -1;
	}

	public void remove(int position) {
		getExtAdapter().items.remove(position);
		getExtAdapter().notifyDataSetChanged();
	}

	public void change(int position, ExtListItem item) {
		getExtAdapter().items.set(position, item);
		getExtAdapter().notifyDataSetChanged();
	}

	public void reset(Vector<ExtListItem> items) {
		getExtAdapter().items = new Vector<ExtListItem>(items);
		getExtAdapter().notifyDataSetChanged();
	}

	public void setDuration(int ms) {
		duration = ms;
	}

	/**
	 * The scroll bar stays off until the list is first touched.
	 */
	public void setScrollbarDisableFirst() {
		setVerticalScrollBarEnabled(false);
	}

	public void setSortLayout(VirtualLayout layout) {
		sortLayout = layout;
	}

	public void setExtListViewSortListener(ExtListViewSortListener listener) {
		sortListener = listener;
	}

	/**
	 * Starts dragging the row: a copy of it follows the finger in the sort layout, while the row
	 * itself is hidden. x and y are where the finger holds the row.
	 */
	public void itemSortStart(View row, float x, float y) {
		int position = getPositionForView(row);
		if (sortLayout == null || position == INVALID_POSITION)
			return;
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		if (sortListener != null)
			sortListener.sortStart();

		sortItem = getItem(position);
		sortOffsetY = (int) y;
		Bitmap image = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(image));
		sortView = new ImageView(getContext());
		sortView.setImageBitmap(image);
		sortLayout.addView(sortView, new VirtualLayout.LayoutParams(row.getWidth(), row.getHeight(), 0, 0));
		moveSortView(row.getTop());
		getExtAdapter().setInvisibleItem(sortItem.getItemId());
	}

	private void moveSortView(int top) {
		int[] list = new int[2], layout = new int[2];
		getLocationInWindow(list);
		sortLayout.getLocationInWindow(layout);
		VirtualLayout.LayoutParams params = (VirtualLayout.LayoutParams) sortView.getLayoutParams();
		params.x = list[0] - layout[0];
		params.y = list[1] - layout[1] + top;
		sortView.setLayoutParams(params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		setVerticalScrollBarEnabled(true);
		if (sortItem == null)
			return super.dispatchTouchEvent(event);

		int y = (int) event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			moveSortView(y - sortOffsetY);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			int position = -1;
			boolean inside = event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < getWidth() && y >= 0 && y < getHeight();
			if (inside) {
				position = pointToPosition((int) event.getX(), y);
				if (position == INVALID_POSITION)
					position = getCount() - 1;
				position = Math.max(position, 1);
				Vector<ExtListItem> items = getExtAdapter().items;
				items.remove(sortItem);
				items.insertElementAt(sortItem, position);
			}
			sortLayout.removeView(sortView);
			sortView = null;
			sortItem = null;
			showInvisibleItem();
			if (sortListener != null)
				sortListener.sortComplete(this, position);
		}
		return true;
	}
}
