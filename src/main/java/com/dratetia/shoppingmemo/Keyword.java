package com.dratetia.shoppingmemo;

import com.dratetia.tools.view.ExtListItem;

/**
 * A name offered as a suggestion while typing.
 */
public class Keyword implements ExtListItem {
	private String name;

	public Keyword(String _name) {
		name = _name;
	}

	public String getName() {
		return name;
	}

	/**
	 * True when the name holds the text, whatever the case.
	 */
	public boolean isInclude(String text) {
		return name.toLowerCase().contains(text.toLowerCase());
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public long getItemId() {
		return name.hashCode();
	}
}
