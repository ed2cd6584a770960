/*
 * Manages a single shared SQLite database with a SHOPPING_LIST table of open items and a
 * COMPLETE_LIST table of finished items. getObject lazily builds the instance, and init opens the
 * database, creates the tables and seeds example rows once. Insert, rename, regroup and delete
 * calls write straight to the tables. The list readers return DBItem rows with header rows placed
 * between them. Within a group, open items are shown by order_id descending. A new item gets the
 * current maximum plus Integer.MAX_VALUE so it lands on top, and a drag places an item at the
 * midpoint of its neighbours' order_ids. close clears the shared instance, so the next getObject
 * opens the database again.
 */
package com.dratetia.shoppingmemo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratetia.tools.common.Closer;
import com.dratetia.tools.common.Config;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtListItem;
import com.dratetia.tools.view.ExtListView;

import java.sql.Timestamp;
import java.util.Vector;

public class DBManager {
	public static final int GROUP_NEAR = 0;
	public static final int GROUP_MIDDLE = 1;
	public static final int GROUP_FAR = 2;
	
	public static String getGroupName(int group) {
	    // Any value other than GROUP_NEAR or GROUP_MIDDLE falls through to the far name. The
	    // strings are read through MainActivity.getObject(), so that object must already exist.
	    return (group == GROUP_NEAR) ? Utility.getStringRes(MainActivity.getObject(), R.string.group_near) :
        	   (group == GROUP_MIDDLE ? Utility.getStringRes(MainActivity.getObject(), R.string.group_middle) :
        	   Utility.getStringRes(MainActivity.getObject(), R.string.group_far));
	}
	
	private static DBManager me = null;
	
	private SQLiteDatabase db;
	
	private DBManager(Context context) {
		init(context);
	}
	
	/**
	 * synchronized so that two threads calling at once cannot build two instances. After the first
	 * call, the context argument is ignored.
	 */
	public static synchronized DBManager getObject(Context context) {
		if (me == null) {
			me = new DBManager(context);
		}
		
		return me;
	}
	
	public void init(Context context) {
		if (db == null) {
			// The table creation has to run before the seeding below, because the seeding inserts
			// rows into both tables.
			db = context.openOrCreateDatabase("SHOPPING_DB", SQLiteDatabase.OPEN_READWRITE, null);
			createTable();
			insertDefaultItem(context, false);
		}
	}
	
	private void createTable() {
		String query;
		
		// 구매 목록
		query = "CREATE TABLE IF NOT EXISTS SHOPPING_LIST ("
			  + "\t_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			  + "\tgrp INTEGER NOT NULL, "
			  + "\tname VARCHAR(1000) NOT NULL, "
			  + "\twrite_time VARCHAR(25) NOT NULL, "
			  + "\torder_id LONG NOT NULL) ";
		
		db.execSQL(query);
		
		// 완료 목록
		query = "CREATE TABLE IF NOT EXISTS COMPLETE_LIST ("
			  + "\t_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			  + "\tgrp INTEGER NOT NULL, "
			  + "\tname VARCHAR(1000) NOT NULL, "
			  + "\twrite_time VARCHAR(25) NOT NULL ) "; 
		
		db.execSQL(query);
	}
	
	public static String getDate() {
        return (new Timestamp(System.currentTimeMillis())).toString();
	}
	
	public void insertDefaultItem(Context context, boolean forced) {
	    // The flag makes seeding happen once per install. When forced is true the flag is skipped
	    // and the examples are inserted again beside any rows that already exist.
	    if (!forced && Config.getBooleanValue(context, "SHOPPINGMEMO_DEFAULT_DBITEM", false))
	        return;
	    // The flag is set before the inserts, so seeding is not retried if an insert throws.
	    Config.setBooleanValue(context, "SHOPPINGMEMO_DEFAULT_DBITEM", true);
	    
        // 예제 아이템 넣기
        // 구매 목록
        insertShoppingItem(GROUP_FAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_far_2));
        // Each insert takes a larger order_id than the one before, and rows are read by order_id
        // descending. Inserting _2 before _1, and _4 down to _1, therefore shows _1 at the top of
        // each group.
        insertShoppingItem(GROUP_FAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_far_1));
        insertShoppingItem(GROUP_MIDDLE, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_middle_1));
        insertShoppingItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_near_4));
        insertShoppingItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_near_3));
        insertShoppingItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_near_2));
        insertShoppingItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_shopping_near_1));
        
        // 구매 완료    
        insertCompleteItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_complete_near_3), getDate());
        insertCompleteItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_complete_near_2), getDate());
        insertCompleteItem(GROUP_NEAR, Utility.getStringRes(MainActivity.getObject(), R.string.example_item_complete_near_1), getDate());
	}
	
	public DBItem insertShoppingItem(int group, String name) {
		DBItem item = null;
		
	    // A null or blank name inserts nothing and returns null.
	    if (name != null && name.trim().length() > 0) {
            String writeTime = getDate();
            // The spacing of Integer.MAX_VALUE leaves room for midpoints when an item is later
            // dragged between two others. With an empty table the maximum reads as 0, so the first
            // item gets 2147483647 and the second gets 4294967294.
            long orderID = getMaxOrderID() + Integer.MAX_VALUE;
            
            ContentValues value = new ContentValues();
            value.put("grp", group);
            value.put("name", name);
            value.put("write_time", writeTime);
            value.put("order_id", orderID);
            // SQLiteDatabase.insert returns -1 on failure, and that value becomes the item's id.
            int id = (int) db.insert("SHOPPING_LIST", null, value);
            item = new DBItem(id, group, name, writeTime, orderID, false);
	    }
	    
	    return item;
	}
	
	public DBItem insertCompleteItem(DBItem _item) {
	    DBItem item = _item;
	    
        // The same object is updated and returned. isCompleteItem switches its label to the date,
        // and its id becomes the new COMPLETE_LIST row id. A blank name returns null and writes
        // nothing.
        if (item.name != null && item.name.trim().length() > 0) {
            item.writeTime = getDate();
            item.isCompleteItem = true;
            item.id = insertCompleteItem(item.group, item.name, item.writeTime);
        } else {
            item = null;
        }
        
        return item;
	}
	
	private int insertCompleteItem(int group, String name, String writeTime) {
	    ContentValues value = new ContentValues();
	    value.put("grp", group);
	    value.put("name", name);
	    value.put("write_time", writeTime);
	    
	    return (int) db.insert("COMPLETE_LIST", null, value);
	}
	
	private long getMaxOrderID() {
		long maxOrderID = 0;
		String query = "SELECT MAX(order_id) AS order_id FROM SHOPPING_LIST";
		
		Cursor cursor = null;
		try {
			// Any query error is swallowed and 0 is returned, which makes the next insert start
			// from Integer.MAX_VALUE.
			cursor = db.rawQuery(query, null);
			
			while (cursor.moveToNext()) {
				maxOrderID = cursor.getLong(0);
				break;
			}
		} catch (Exception e) {
		} finally {
			Closer.close(cursor);
		}
		
		return maxOrderID;
	}
	
	public void deleteShoppingItem(int id) {
		String query = "DELETE FROM SHOPPING_LIST WHERE _id = ?";
		String[] param = {String.valueOf(id)};
		
		db.execSQL(query, param);
	}
	
	public void deleteCompleteItem(int id) {
		String query = "DELETE FROM COMPLETE_LIST WHERE _id = ?";
        String[] param = {String.valueOf(id)};
        
        db.execSQL(query, param);
	}
	
	public DBItem complete(DBItem _item) {
		// The open row is deleted before the completed row is inserted, so a blank name leaves the
		// item in neither table and returns null.
		deleteShoppingItem(_item.id);
		return insertCompleteItem(_item);
	}
	
	public void changeShoppingItemName(int id, String name) {
		String update= "UPDATE SHOPPING_LIST SET name = ? WHERE _id = ?";
		String[] param = {name, String.valueOf(id)};
		
		db.execSQL(update, param);
	}
	
	public void changeCompleteItemName(int id, String name) {
		String update = "UPDATE COMPLETE_LIST SET name = ? WHERE _id = ?";
		String[] param = {name, String.valueOf(id)};
		
		db.execSQL(update, param);
	}
	
	public void changeGroup(int id, int group) {
		String update = "UPDATE SHOPPING_LIST SET grp = ? WHERE _id = ?";
		String[] param = {String.valueOf(group), String.valueOf(id)};
		
		db.execSQL(update, param);
	}
	
	public void changeOrderID(int id, long orderID) {
		String update = "UPDATE SHOPPING_LIST SET order_id = ? WHERE _id = ?";
		String[] param = {String.valueOf(orderID), String.valueOf(id)};
		
		db.execSQL(update, param);
	}
	
	public void changeLocation(ExtListView listView, int position) {
		// position must be at least 1, because the row above is always read. If that row is a
		// group header, its group field is the header's group, so dropping an item just under a
		// header moves it into that group.
		DBItem prevItem = (DBItem)listView.getItem(position-1);
		DBItem meItem = (DBItem)listView.getItem(position);
		
		if (meItem.group != prevItem.group) {
			meItem.group = prevItem.group;
			changeGroup(meItem.id, meItem.group);
		}
		
		changeOrder(listView, position);
	}

	/**
	 * Rows in a group are sorted by order_id descending, so the row above holds a larger order_id
	 * than the row below. This method gives meItem a value between them, updating both the
	 * in-memory item and its database row.
	 */
	public void changeOrder(ExtListView listView, int position) {
		DBItem prevItem = (DBItem)listView.getItem(position - 1);
		DBItem meItem = (DBItem)listView.getItem(position);
		DBItem nextItem = (DBItem)listView.getItem(position + 1);
		
		// A non-zero type above means meItem is first in its group. It is placed Integer.MAX_VALUE
		// above the next item of the same group, or at Integer.MAX_VALUE if it has no such item.
		if (prevItem.getType() != 0) {
			if (nextItem != null && meItem.group == nextItem.group) {
				meItem.orderID = nextItem.orderID + Integer.MAX_VALUE;
				changeOrderID(meItem.id, meItem.orderID);
			} else {
				meItem.orderID = Integer.MAX_VALUE;
				changeOrderID(meItem.id, meItem.orderID);
			}
		} else {
			// If there is no next row, or the next row is in another group, 0 acts as the lower
			// bound.
			long nextOrderID = 0;
			if (nextItem != null && meItem.group == nextItem.group) {
				nextOrderID = nextItem.orderID;
			}
			
			long middle = (prevItem.orderID + nextOrderID) / 2;
			// If there is no gap, the integer midpoint equals one of the bounds. For example, prev
			// 10 and next 9 give 9. In that case meItem takes prev's value and the method recurses
			// on the row above, which then needs a value above meItem. If that row's own neighbour
			// above is 20, it gets 15, giving the order 15, 10, 9. The recursion stops at a
			// midpoint with room or at the group header.
			if (middle != prevItem.orderID && middle != nextOrderID) {
				meItem.orderID = middle;
				changeOrderID(meItem.id, meItem.orderID);
			} else {
				meItem.orderID = prevItem.orderID;
				changeOrderID(meItem.id, meItem.orderID);
				changeOrder(listView, position - 1);
			}
		}
	}
	
	public Vector<Integer> getGroupList() {
	    // A new vector is built on every call because getShoppingList consumes it by removing
	    // elements.
	    Vector<Integer> groupVector = new Vector<Integer>();
	    groupVector.addElement(GROUP_NEAR);
	    groupVector.addElement(GROUP_MIDDLE);
        groupVector.addElement(GROUP_FAR);
        return groupVector;
	}
	
	public Vector<ExtListItem> getShoppingList() {
		Vector<ExtListItem> vector = new Vector<ExtListItem>();
		
		Cursor cursor = null;
		// Rows come grouped by ascending group id, and newest-first within each group.
		String query = "SELECT _id, grp, name, write_time, order_id FROM SHOPPING_LIST ORDER BY grp ASC, order_id DESC";
		
		try {
			int groupID;
			cursor = db.rawQuery(query, null);
			
			Vector<Integer> groupVector = getGroupList();
			
			int id;
			int group;
			String name;
			String writeTime;
			long orderID;
			boolean isCompleteItem = false;
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				group = cursor.getInt(1);
				name = cursor.getString(2);
				writeTime = cursor.getString(3);
				orderID = cursor.getLong(4);
				
                // Before each row, headers are emitted for every group up to and including that
                // row's group, so each group gets exactly one header even when it has no rows. For
                // example, if only group 2 has rows, the headers for 0, 1 and 2 come before the
                // first row.
                while (groupVector.size() > 0 && groupVector.elementAt(0) <= group) {
                    groupID = groupVector.remove(0);
                    vector.add(new DBItem(groupID, getGroupName(groupID), 2));
                }
			    
				vector.add(new DBItem(id, group, name, writeTime, orderID, isCompleteItem));
			}
			
            // Groups after the last row's group still get their headers. With an empty table, all
            // three headers are returned.
            while (groupVector.size() > 0) {
                groupID = groupVector.remove(0);
                vector.add(new DBItem(groupID, getGroupName(groupID), 2));
            }
		} catch (Exception e) {
		} finally {
			Closer.close(cursor);
		}
		
		return vector;
	}
	
	public void tempinsert() {
		insertCompleteItem(GROUP_NEAR, "감자1", "2013-12-10 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자2", "2013-12-10 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자3", "2013-12-11 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자4", "2013-12-11 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자5", "2013-12-12 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자6", "2013-12-12 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자7", "2013-12-13 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자8", "2013-12-13 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자9", "2013-12-14 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자10", "2013-12-14 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자11", "2013-12-15 10:10:10.000");
		insertCompleteItem(GROUP_NEAR, "감자12", "2013-12-15 10:10:10.000");
	}
	
	public Vector<ExtListItem> getCompleteList() {
		Vector<ExtListItem> vector = new Vector<ExtListItem>();
		
		Cursor cursor = null;
		// Rows are sorted by the text of write_time, newest first.
		String query = "SELECT _id, grp, name, write_time FROM COMPLETE_LIST ORDER BY write_time DESC";
		
		try {
			cursor = db.rawQuery(query, null);
			
			int id;
			int group;
			String name;
			String writeTime;
			long orderID = -1;
			
			String lastLabelName = null;
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				group = cursor.getInt(1);
				name = cursor.getString(2);
				writeTime = cursor.getString(3);
				
				DBItem item = new DBItem(id, group, name, writeTime, orderID, true);
				
				// A date header with group -1 and type 1 is added whenever a row's date differs
				// from the previous row's date. For example, rows dated 15, 15 and 14 produce a
				// header, two rows, a header and one row.
				if (lastLabelName == null || !(item.getLabel().equals(lastLabelName))) {
					vector.add(new DBItem(-1, item.getLabel(), 1));
				}
				
				lastLabelName = item.getLabel();
				
				vector.add(item);
			}
		} catch (Exception e) {
		} finally {
			Closer.close(cursor);
		}
		
		return vector;
	}
	
	public Vector<String> getAllItemName() {
	    Vector<String> vector = new Vector<String>();
        
        Cursor cursor = null;
        // UNION ALL joins both tables' names, and GROUP BY reduces them to one entry per distinct
        // name.
        String query = "SELECT name FROM ( "
                     + "\tSELECT name FROM SHOPPING_LIST UNION ALL " 
                     + "\tSELECT name FROM COMPLETE_LIST "
                     + ") A GROUP BY name";
        
        try {
            cursor = db.rawQuery(query, null);
                       
            String name;
            while (cursor.moveToNext()) {
                name = cursor.getString(0);
                vector.add(name);
            }
        } catch (Exception e) {
        } finally {
            Closer.close(cursor);
        }
        
        return vector;
	}
	
	public void close() {
		if (me != null) {
			// The static reference is cleared first, so a getObject call made after this point
			// builds a fresh instance. The database closed here is the shared instance's database,
			// whichever object this is called on.
			DBManager meBackup = me;
			me = null;
			
			meBackup.db.close();
		}
	}
}
