/*
 * Checks list rules against the database: the orderID that DBManager.changeOrder gives a moved
 * row, and where ExtListView.insert places a new row in the log and shopping lists. In the lists
 * built here, rows with a larger orderID stand higher.
 */
package com.dratetia.shoppingmemo;

import static org.junit.Assert.assertEquals;

import com.dratetia.tools.view.ExtListItem;
import com.dratetia.tools.view.ExtListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
	Screen screen = new Screen();
	DBManager db = DBManager.getObject(screen.activity);

	@After
	public void close() {
		screen.close();
	}

	/**
	 * Inserts a far-group row and sets its orderID both in the database and on the returned
	 * object, so the list handed to changeOrder carries the same value.
	 */
	DBItem stored(String name, long orderID) {
		DBItem item = db.insertShoppingItem(DBManager.GROUP_FAR, name);
		db.changeOrderID(item.id, orderID);
		item.orderID = orderID;
		return item;
	}

	ExtListView list(ExtListItem... items) {
		ExtListView list = new ExtListView(screen.activity, 2);
		list.setAdapter(new ShoppingListAdapter(new Vector<>(Arrays.asList(items)), screen.activity));
		return list;
	}

	/**
	 * Reads the row's orderID back from the database; gives -1 when the row is not in the shopping
	 * list.
	 */
	long storedOrder(DBItem item) {
		for (ExtListItem row : db.getShoppingList())
			if (row.getItemId() == item.id)
				return ((DBItem) row).orderID;
		return -1;
	}

	@Test
	public void changeOrderPlacesTheRowBetweenItsNeighbours() {
		DBItem header = new DBItem(DBManager.GROUP_FAR, "far", 2);
		DBItem above = stored("a", 20), prev = stored("p", 10), me = stored("m", 0), next = stored("n", 9), last = stored("l", 2);

		// me at position 2 sits between prev 10 and last 2, so it gets (10 + 2) / 2 = 6.
		db.changeOrder(list(header, prev, me, last), 2);
		assertEquals(6, storedOrder(me));

		// Here me takes prev's old 10, and prev moves to (20 + 10) / 2 = 15, halfway to above.
		db.changeOrder(list(header, above, prev, me, next), 3);
		assertEquals(10, storedOrder(me));
		assertEquals(15, storedOrder(prev));
	}

	@Test
	public void changeOrderRightUnderAHeaderGoesAboveTheNextRowOfItsGroup() {
		DBItem header = new DBItem(DBManager.GROUP_FAR, "far", 2);
		DBItem me = stored("m", 0), next = stored("n", 5);
		DBItem otherGroup = db.insertShoppingItem(DBManager.GROUP_NEAR, "o");

		// Directly under the header with next at 5, me gets 5 + Integer.MAX_VALUE, which the long
		// sum here shows exceeds the int range.
		db.changeOrder(list(header, me, next), 1);
		assertEquals(5L + Integer.MAX_VALUE, storedOrder(me));
		// When the next row is in another group, or there is none, me gets Integer.MAX_VALUE.
		db.changeOrder(list(header, me, otherGroup), 1);
		assertEquals(Integer.MAX_VALUE, storedOrder(me));
		db.changeOrder(list(header, me), 1);
		assertEquals(Integer.MAX_VALUE, storedOrder(me));
	}

	@Test
	public void insertGoesUnderItsHeaderOrUnderANewHeaderOnTop() {
		DBItem today = new DBItem(1, 0, "가", "2026-12-17 10:00:00.0", -1, true);
		DBItem before = new DBItem(2, 0, "나", "2026-12-16 10:00:00.0", -1, true);
		ExtListView log = new ExtListView(screen.activity, 1);
		log.setAdapter(new LogListAdapter(new Vector<>(Arrays.asList(new DBItem(-1, "2026-12-16", 1), before)), screen.activity));
		// A row from a day with no header gets a new header on top; within a day, later rows go
		// above earlier ones.
		log.insert(today);
		log.insert(new DBItem(3, 0, "다", "2026-12-17 11:00:00.0", -1, true));
		log.insert(new DBItem(4, 0, "라", "2026-12-16 12:00:00.0", -1, true));
		assertEquals(Arrays.asList("[2026-12-17]", "다", "가", "[2026-12-16]", "라", "나"), Screen.rows(log));

		ExtListView shopping = list(new DBItem(DBManager.GROUP_FAR, DBManager.getGroupName(DBManager.GROUP_FAR), 2));
		// There is no middle-group header here; the expected rows show this item on top with no
		// header added.
		shopping.insert(new DBItem(5, DBManager.GROUP_MIDDLE, "마", "", 0, false));
		shopping.insert(new DBItem(6, DBManager.GROUP_FAR, "바", "", 0, false));
		assertEquals(Arrays.asList("마", "[먼 곳]", "바"), Screen.rows(shopping));
	}
}
