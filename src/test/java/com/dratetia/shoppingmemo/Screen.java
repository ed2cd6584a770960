/*
 * Builds MainActivity through Robolectric and gives tests a way to wait, look up views and replay
 * touches. The constructor waits until the shopping list view can be found. find walks the view
 * tree depth first and returns the first visible match. rows and the two table readers turn items
 * into names, with headers as bracketed labels, so screen and database contents compare as plain
 * string lists. pass pairs a real sleep with advancing the main looper, so both timers and posted
 * work run.
 */
package com.dratetia.shoppingmemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtListItem;
import com.dratetia.tools.view.ExtListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Test helper: MainActivity from its own start, driven through its views and touch events.
 */
class Screen {
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	/**
	 * setup() takes the activity through create, start and resume before get returns it.
	 */
	final MainActivity activity = controller.setup().get();

	Screen() {
		// Waits at most 100 rounds of 20 ms; if the list never shows, the loop simply ends.
		for (int i = 0; i < 100 && list() == null; i++)
			pass(20);
	}

	/** Lets real time pass for the app's timers, then runs what they and the clock posted. */
	void pass(int ms) {
		Utility.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void close() {
		// Tests that close and then build a new Screen leave the latest one for their @After to
		// close.
		controller.pause().stop().destroy();
	}

	<T extends View> T find(Class<T> type, Predicate<T> test) {
		return find(activity.getWindow().getDecorView(), type, test);
	}

	<T extends View> T text(Class<T> type, String text) {
		return find(type, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
		// Only the matching view itself must be visible: children of an invisible group are still
		// searched.
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && test.test(type.cast(view)))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, test);
			if (found != null)
				return found;
		}
		return null;
	}

	ExtListView list() {
		return find(ExtListView.class, v -> v.getAdapter() instanceof ShoppingListAdapter);
	}

	static List<String> names(List<ExtListItem> items) {
		List<String> names = new ArrayList<>();
		// Items of type 0 that are not a Keyword are cast to DBItem; any other type is shown as
		// its label in brackets.
		for (ExtListItem item : items)
			names.add(item instanceof Keyword ? ((Keyword) item).getName() : item.getType() == 0 ? ((DBItem) item).name : "[" + item.getLabel() + "]");
		return names;
	}

	static List<String> rows(ExtListView list) {
		List<ExtListItem> items = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			items.add(list.getItem(i));
		return names(items);
	}

	List<String> shoppingTable() {
		return names(DBManager.getObject(activity).getShoppingList());
	}

	List<String> completeTable() {
		return names(DBManager.getObject(activity).getCompleteList());
	}

	/** The row of a list that shows this name. */
	static ShoppingListItem row(ExtListView list, String name) {
		return find(list, ShoppingListItem.class, v -> name.equals(v.getItem().name));
	}

	/** A finger put on the view's centre, moved by dx, dy in steps, and lifted after the hold. */
	void touch(View view, int dx, int dy, int holdMs) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		dispatch(down, MotionEvent.ACTION_DOWN, x, y);
		pass(holdMs);
		// Four equal steps: a dx of 150 moves to 37.5, 75, 112.5 and 150.
		for (int step = 1; step <= 4; step++)
			dispatch(down, MotionEvent.ACTION_MOVE, x + dx * step / 4f, y + dy * step / 4f);
		dispatch(down, MotionEvent.ACTION_UP, x + dx, y + dy);
		// Every touch ends with 800 ms passed, so callers add no wait of their own.
		pass(800);
	}

	private void dispatch(long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
