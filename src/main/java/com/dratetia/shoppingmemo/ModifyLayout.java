/*
 * Full-screen editor that opens over the list to rename or delete one DBItem. show stores the
 * item, its list position and a callback, copies the name into the editor and animates the panel
 * into place; hide animates it away and hides the keyboard. onClick turns the three buttons into
 * results: cancel only hides, complete reports a changed name through onModifyItem or a blank name
 * through onDeleteItem, and delete reports onDeleteItem. Touch input is switched off in
 * MainActivity for each 300-long transition.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.tools.common.AnimateTool;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.HighlightButton;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

public class ModifyLayout extends VirtualLayout implements OnClickListener {

	/**
	 * Item, position and callback are set by show and read by onClick, so show must run before any
	 * button is used.
	 */
	private DBItem item;
	private int listViewPosition;
	private OnModifyCompleteListener listener;
	
	/**
	 * Ids that let onClick tell the three buttons apart.
	 */
	public static final int ID_BUTTON_EDIT_COMPLETE = 101;
	public static final int ID_BUTTON_CANCEL = 102;
	public static final int ID_BUTTON_DELETE = 103;

	private EditText editText;

	private Context context;

	public ModifyLayout(Context _context) {
		super(_context);

		this.context = _context;

		init();
	}

	private void init() {
		// Clickable so the panel consumes touches instead of letting them fall through to the list
		// behind it; sound effects are off so taps on empty space stay silent.
		setClickable(true);
		setSoundEffectsEnabled(false);
		setBackgroundResource(R.drawable.center_background);

		VirtualLayout upperLayout = new VirtualLayout(context);
		upperLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH,
				Env.TITLEBAR_HEIGHT));
		addView(upperLayout);

		TextView titlebar = new TextView(context);
		titlebar.setText(Utility.getStringRes(MainActivity.getObject(),
				R.string.modify_layout_title));
		titlebar.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(50));
		titlebar.setTextColor(Color.WHITE);
		titlebar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		titlebar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titlebar.setPadding(0, 0, 0, VirtualLayoutParam.toReal(36));

		titlebar.setLayoutParams(VirtualLayoutParam
				.newInstance(0, 0, Env.FULL_WIDTH, Env.TITLEBAR_HEIGHT));
		upperLayout.addView(titlebar);

		HighlightButton cancelButton = new HighlightButton(context);
		cancelButton.setHighlightLayout(this);
		cancelButton.setBackgroundResource(R.drawable.modify_button_box_normal);
		cancelButton.setId(ID_BUTTON_CANCEL);
		cancelButton.setText(Utility.getStringRes(MainActivity.getObject(),
				R.string.common_button_cancel));
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(24));
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		cancelButton.setOnClickListener(this);
		// Cancel sits at the left of the title band and complete at x 620, each 100 by 120.
		cancelButton.setLayoutParams(VirtualLayoutParam.newInstance(0, 40, 100,
				120));
		upperLayout.addView(cancelButton);

		HighlightButton editCompleteButton = new HighlightButton(context);
		editCompleteButton.setHighlightLayout(this);
		editCompleteButton.setId(ID_BUTTON_EDIT_COMPLETE);
		editCompleteButton.setOnClickListener(this);
		editCompleteButton.setText(Utility.getStringRes(
				MainActivity.getObject(), R.string.common_button_complete));
		editCompleteButton.setGravity(Gravity.CENTER);
		editCompleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(24));
		editCompleteButton.setPadding(0, 0, 0, 0);
		editCompleteButton.setTextColor(Color.WHITE);
		editCompleteButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		editCompleteButton
				.setBackgroundResource(R.drawable.modify_button_box_normal);
		editCompleteButton.setLayoutParams(VirtualLayoutParam.newInstance(620,
				40, 100, 120));
		upperLayout.addView(editCompleteButton);

		VirtualLayout editLayout = new VirtualLayout(context);
		editLayout.setBackgroundResource(R.drawable.modify_edit_background);
		editLayout.setLayoutParams(VirtualLayoutParam.newInstance(10, Env.TITLEBAR_HEIGHT, 700,
				370));
		addView(editLayout);

		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		// Item names are capped at 200 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		editText.setHint(Utility.getStringRes(MainActivity.getObject(),
				R.string.common_edit_hint));
		editText.setHintTextColor(Color.argb(255, 178, 142, 114));
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH, 386));
		editText.setPadding(VirtualLayoutParam.toReal(40),
				VirtualLayoutParam.toReal(40),
				VirtualLayoutParam.toReal(40),
				VirtualLayoutParam.toReal(25));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(30));
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.argb(255, 45, 29, 15));
		editLayout.addView(editText);

		HighlightButton eraseButton = new HighlightButton(context);
		eraseButton.setHighlightLayout(this);
		eraseButton.setId(ID_BUTTON_DELETE);
		eraseButton.setText(Utility.getStringRes(MainActivity.getObject(),
				R.string.common_button_delete));
		eraseButton.setGravity(Gravity.CENTER);
		eraseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(36));
		eraseButton.setPadding(0, 0, 0, 0);
		eraseButton.setTextColor(Color.WHITE);
		eraseButton
				.setBackgroundResource(R.drawable.modify_button_delete_normal);
		eraseButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		eraseButton.setOnClickListener(this);
		eraseButton.setLayoutParams(VirtualLayoutParam
				.newInstance(90, 550, 540, 90));
		addView(eraseButton);
	}

	/**
	 * Replaces any earlier item and listener; the editor is refilled from item.name on every call,
	 * which drops unsaved edits.
	 */
	public void show(DBItem _item, int _listViewPosition, OnModifyCompleteListener _listener) {
		item = _item;
		listener = _listener;
		listViewPosition = _listViewPosition;

		editText.setText(item.name);
		
		// Touch stays off while the panel moves and comes back after 300, the same length passed
		// to the animation.
		MainActivity.getObject().setTouchEnable(false);

		// The params place the panel at y 0, its final position, and the animation starts it one
		// full height away from there.
		setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH,
				Env.FULL_HEIGHT));
		AnimateTool
				.translateAnimate(0, 0, VirtualLayoutParam
						.toReal(Env.FULL_HEIGHT), 0, 300, true, this, null);

		MainActivity.getObject().setTouchEnable(true, 300);
	}

	public void hide() {
		MainActivity.getObject().setTouchEnable(false);

		// The keyboard goes away before the panel leaves.
		done();

		// The params move the panel to y FULL_HEIGHT, off the bottom, and the -FULL_HEIGHT offset
		// puts its first frame at y 0, where show left it.
		setLayoutParams(VirtualLayoutParam.newInstance(0, Env.FULL_HEIGHT, Env.FULL_WIDTH,
				Env.FULL_HEIGHT));
		AnimateTool
				.translateAnimate(0, 0, VirtualLayoutParam
						.toReal(-Env.FULL_HEIGHT), 0, 300, true, this, null);

		MainActivity.getObject().setTouchEnable(true, 300);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BUTTON_CANCEL:
			hide();
			break;
		case ID_BUTTON_EDIT_COMPLETE:

			String text = editText.getText().toString();

			// A name of only spaces, such as "   ", trims to length 0 and is handled as a delete.
			if (text != null && text.trim().length() > 0) {
				// An unchanged name sends no callback, but the panel still closes.
				if (!text.equals(item.name)) {
					// The DBItem is changed in place before the callback, so the listener already
					// sees the new name.
					item.name = text;

					if (listener != null)
						listener.onModifyItem(item, listViewPosition);
				}
			} else {

				if (listener != null)
					listener.onDeleteItem(item, listViewPosition);

			}

			// Every completion path closes the panel, whether or not a listener is set.
			hide();
			break;
		case ID_BUTTON_DELETE:
			if (listener != null)
				listener.onDeleteItem(item, listViewPosition);

			hide();
			break;
		}
	}

	/**
	 * Clears focus, then hides the soft keyboard bound to the editor's window.
	 */
	public void done() {
		editText.clearFocus();

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
