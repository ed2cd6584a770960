/*
 * A ScrollView with only the context constructor and no behaviour of its own.
 */
package com.dratetia.tools.view;

import android.content.Context;
import android.widget.ScrollView;

public class ExtScrollView extends ScrollView {
	public ExtScrollView(Context context) {
		super(context);
	}
}
