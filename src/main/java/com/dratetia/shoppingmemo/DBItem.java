/*
 * Represents one row of the shopping or completed list, or a header row placed between rows, as an
 * ExtListItem. The six-argument constructor builds a data row (type 0) from stored columns, while
 * the three-argument one builds a header whose id comes from a shared counter, so list views can
 * tell rows apart by getItemId.
 */
package com.dratetia.shoppingmemo;

import com.dratetia.tools.view.ExtListItem;

public class DBItem implements ExtListItem {
    /**
     * Header ids start at Integer.MIN_VALUE and count upward, so they stay negative for the first
     * 2^31 headers.
     */
    private static int LABEL_ID = Integer.MIN_VALUE;

    public int id;
    public int group;
    public int type = 0;

    public String name;
    public String writeTime;
    public long orderID;
    public boolean isCompleteItem;

    public String label;

    public DBItem(int _id, int _group, String _name, String _writeTime, long _orderID, boolean _isCompleteItem) {
        id = _id;
        group = _group;
        name = _name;
        writeTime = _writeTime;
        orderID = _orderID;
        isCompleteItem = _isCompleteItem;
    }

    private static synchronized int getLabelID() {
        return LABEL_ID++;
    }

    public DBItem(int _group, String _label, int _type) {
        id = getLabelID();
        group = _group;
        label = _label;
        type = _type;
        orderID = 0;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getLabel() {
        // Completed rows show the first ten characters of writeTime, which is the yyyy-mm-dd date
        // part, for example "2013-12-10" from "2013-12-10 10:10:10.0". Open rows show their
        // group's name, and headers show their stored label.
        return type == 0 ? (isCompleteItem ? writeTime.substring(0, 10) : DBManager.getGroupName(group)) : label;
    }

    @Override
    public long getItemId() {
        return id;
    }
}
