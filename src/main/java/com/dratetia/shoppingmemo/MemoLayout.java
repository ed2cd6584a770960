/*
 * Builds the memo side panel: a title, a multi-line memo editor filled from stored config, an
 * erase button, and a scrolling list of version, review, inquiry and privacy rows. init runs once
 * from the constructor and wires every clickable child to this object, so onClick dispatches by
 * view id. The erase button asks for confirmation in an alert before clearing the editor, review
 * and inquiry launch external intents, and privacy opens PrivacyPolicyActivity. done drops focus
 * and hides the soft keyboard and runs before the erase dialog; getMemo exposes the current editor
 * text to callers.
 */
package com.dratetia.shoppingmemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.tools.common.Config;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtActivity;
import com.dratetia.tools.view.ExtScrollView;
import com.dratetia.tools.view.HighlightButton;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

public class MemoLayout extends VirtualLayout implements OnClickListener {

	/**
	 * View ids that onClick switches on; each clickable child gets one of these so a single
	 * listener can serve them all.
	 */
	public static final int ID_BUTTON_MEMO_ERASE = 100;

	/**
	 * Row ids for the scrolling list; their order in BUTTON_ID_ARRAY, not these values, decides
	 * where each row is placed.
	 */
	public static final int ID_BUTTON_VERSION = 101;
	public static final int ID_BUTTON_REVIEW = 102;
	public static final int ID_BUTTON_INQUERY = 103;
	public static final int ID_BUTTON_PRIVACY = 104;

	/**
	 * Memo editor, kept as a field so getMemo, done and the erase dialog's listener can reach it
	 * after init.
	 */
	private EditText editText;

	/**
	 * Activity that creates every child view and supplies the input method service in done.
	 */
	private ExtActivity activity;

	public MemoLayout(ExtActivity _activity) {
		super(_activity);

		// Assigned before init because init builds every child view with this activity.
		this.activity = _activity;

		init();
	}

	private void init() {
		setBackgroundResource(R.drawable.right_background);

		TextView titlebar = new TextView(activity);
		titlebar.setText(Utility.getStringRes(MainActivity.getObject(),
				R.string.memo_layout_title));
		// Sizes and offsets here are in the layout's virtual units; toReal converts them to the
		// pixel value that COMPLEX_UNIT_PX expects.
		titlebar.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(50));
		titlebar.setTextColor(Color.WHITE);
		titlebar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		titlebar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titlebar.setPadding(0, 0, 0, VirtualLayoutParam.toReal(36));

		// The title spans the full layer width at the top, and the memo block below starts at
		// TITLEBAR_HEIGHT so the two do not overlap.
		titlebar.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.LAYER_WIDTH, Env.TITLEBAR_HEIGHT));

		addView(titlebar);

		VirtualLayout memoLayout = new VirtualLayout(activity);
		memoLayout.setBackgroundResource(R.drawable.right_memo_background);
		memoLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.TITLEBAR_HEIGHT, Env.LAYER_WIDTH,
				Env.RIGHT_MEMO_LAYOUT_HEIGHT));
		addView(memoLayout);

		// Stored memo, or null when nothing has been saved under CONFIG_KEY_MEMO yet.
		String memo = Config.getStrValue(activity, Env.CONFIG_KEY_MEMO, null);

		// decrypt
		String decryptedMemo = MainActivity.decrypt(memo);
		// Falls back to the stored string as-is when decryption returns null or an empty string,
		// so a value that does not decrypt is still shown rather than dropped.
		if (decryptedMemo != null && decryptedMemo.length() > 0)
			memo = decryptedMemo;

		editText = new EditText(activity);
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		// Caps the memo at 4000 characters; the length filter cuts off input beyond that.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4000) });
		editText.setHint(Utility.getStringRes(MainActivity.getObject(),
				R.string.memo_layout_edit_hint));
		editText.setHintTextColor(Color.argb(255, 178, 142, 114));
		// With no stored memo the editor stays empty and shows the hint.
		if (memo != null)
			editText.setText(memo);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.LAYER_WIDTH, Env.RIGHT_MEMO_EDIT_HEIGHT));
		// Bottom padding is a fixed 25 instead of RIGHT_MEMO_EDIT_PADDING, so there is less space
		// below the text than on the other three sides.
		editText.setPadding(VirtualLayoutParam.toReal(Env.RIGHT_MEMO_EDIT_PADDING),
				VirtualLayoutParam.toReal(Env.RIGHT_MEMO_EDIT_PADDING),
				VirtualLayoutParam.toReal(Env.RIGHT_MEMO_EDIT_PADDING),
				VirtualLayoutParam.toReal(25));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(30));
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.argb(255, 45, 29, 15));
		memoLayout.addView(editText);

		HighlightButton memoEraseButton = new HighlightButton(activity);
		memoEraseButton.setHighlightLayout(this);
		memoEraseButton.setBackgroundResource(R.drawable.right_button_memo_erase_normal);
		memoEraseButton.setId(ID_BUTTON_MEMO_ERASE);
		memoEraseButton.setOnClickListener(this);
		// Sits at y RIGHT_MEMO_EDIT_HEIGHT, directly under the editor inside memoLayout, as a 54
		// by 54 square at x 530.
		memoEraseButton.setLayoutParams(VirtualLayoutParam.newInstance(530,
				Env.RIGHT_MEMO_EDIT_HEIGHT, 54, 54));
		memoLayout.addView(memoEraseButton);

		ExtScrollView scrollView = new ExtScrollView(activity);
		// The list area starts at a fixed y of 590, and its height is what remains of FULL_HEIGHT
		// after the title and the memo block.
		scrollView.setLayoutParams(VirtualLayoutParam.newInstance(0, 590, Env.LAYER_WIDTH,
				(Env.FULL_HEIGHT - Env.TITLEBAR_HEIGHT - Env.RIGHT_MEMO_LAYOUT_HEIGHT)));
		scrollView.setBackgroundColor(Color.TRANSPARENT);
		addView(scrollView);

		VirtualLayout scrollLayout = new VirtualLayout(activity);
		scrollView.addView(scrollLayout);

		// Row geometry in virtual units: each row is 120 tall, and its last 1 unit is a separator
		// line.
		int BUTTON_HEIGHT = 120;
		int LINE_HEIGHT = 1;
		int VERSION_CONTENT_WIDTH = 400;
		int PADDING = 30;

		int[] BUTTON_ID_ARRAY = { ID_BUTTON_VERSION, ID_BUTTON_REVIEW,
				ID_BUTTON_INQUERY, ID_BUTTON_PRIVACY };
		String[] BUTTON_STRING_ARRAY = {
				Utility.getStringRes(MainActivity.getObject(),
						R.string.memo_layout_button_version),
				Utility.getStringRes(MainActivity.getObject(),
						R.string.memo_layout_button_review),
				Utility.getStringRes(MainActivity.getObject(),
						R.string.memo_layout_button_inquery),
				Utility.getStringRes(MainActivity.getObject(),
						R.string.memo_layout_button_privacy), };

		// Row i sits at y = i * 120 with height 119, and its separator is at y = 120 * (i + 1) -
		// 1; for i = 2 the row covers 240 to 358 and the line is at 359.
		for (int i = 0; i < BUTTON_ID_ARRAY.length; i++) {
			// The version row is display-only: it gets no click listener and is split into a
			// 200-wide label and a 400-wide version text on the right.
			if (BUTTON_ID_ARRAY[i] == ID_BUTTON_VERSION) {
				TextView button = new TextView(activity);
				button.setId(BUTTON_ID_ARRAY[i]);
				button.setText(BUTTON_STRING_ARRAY[i]);
				button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(36));
				button.setPadding(VirtualLayoutParam.toReal(PADDING), 0, 0, 0);
				button.setTextColor(Color.WHITE);
				button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				button.setLayoutParams(VirtualLayoutParam.newInstance(0, i
						* BUTTON_HEIGHT, 200, BUTTON_HEIGHT - 1));
				scrollLayout.addView(button);

				TextView versionContent = new TextView(activity);
				// Shares ID_BUTTON_VERSION with the label; onClick has no case for that id and
				// neither view has a listener, so taps here do nothing.
				versionContent.setId(BUTTON_ID_ARRAY[i]);
				versionContent.setText(Utility.getStringRes(MainActivity.getObject(),
						R.string.app_name) + " " + Env.VERSION_TEXT);
				versionContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				versionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(30));
				versionContent.setPadding(0, 0, VirtualLayoutParam.toReal(PADDING), 0);
				versionContent.setTextColor(Color.WHITE);
				versionContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				versionContent.setLayoutParams(VirtualLayoutParam.newInstance(200, i
						* BUTTON_HEIGHT, VERSION_CONTENT_WIDTH,
						BUTTON_HEIGHT - 1));
				scrollLayout.addView(versionContent);

			} else {
				TextView button = new TextView(activity);
				button.setId(BUTTON_ID_ARRAY[i]);
				button.setText(BUTTON_STRING_ARRAY[i]);
				button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(36));
				button.setPadding(VirtualLayoutParam.toReal(PADDING), 0, 0, 0);
				button.setTextColor(Color.WHITE);
				button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				button.setOnClickListener(this);
				// Clickable rows span the full layer width, so the whole row is a tap target.
				button.setLayoutParams(VirtualLayoutParam.newInstance(0, i
						* BUTTON_HEIGHT, Env.LAYER_WIDTH, BUTTON_HEIGHT - 1));
				scrollLayout.addView(button);
			}

			TextView lineView = new TextView(activity);
			lineView.setBackgroundColor(Env.MEMO_LINE_COLOR);
			lineView.setLayoutParams(VirtualLayoutParam.newInstance(0, BUTTON_HEIGHT * (i + 1) - LINE_HEIGHT , Env.LAYER_WIDTH, LINE_HEIGHT));
			scrollLayout.addView(lineView);
		}
	}

	/**
	 * Returns the editor's current text, not the stored config value; an empty editor gives an
	 * empty string.
	 */
	public String getMemo() {
		return editText.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BUTTON_MEMO_ERASE: {

			// Hides the keyboard before the confirmation dialog appears.
			done();

			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a view whose id equals Dialog.BUTTON_POSITIVE clears the memo; any
					// other id leaves the text as it is.
					if (v.getId() == Dialog.BUTTON_POSITIVE) {
						// Clears only the editor; the value stored under CONFIG_KEY_MEMO is not
						// changed here.
						editText.setText(null);
					}
				}
			};

			Utility.showAlert(
					activity,
					null,
					Utility.getStringRes(MainActivity.getObject(),
							R.string.memo_layout_dialog_contents),
					Utility.getStringRes(MainActivity.getObject(),
							R.string.common_button_ok),
					Utility.getStringRes(MainActivity.getObject(),
							R.string.common_button_cancel), listener);
		}
			break;
		case ID_BUTTON_REVIEW:
			// The store intent may be null, and in that case the tap does nothing.
			Intent intent = VersionControl.SERVICE.getStoreIntent(MainActivity
					.getObject());
			if (intent != null)
				MainActivity.getObject().startActivity(intent);
			break;
		case ID_BUTTON_INQUERY:
			// SENDTO with a mailto: address targets mail apps; the subject and a body beginning
			// with the version text are filled in beforehand.
			Intent Email = new Intent(Intent.ACTION_SENDTO);
			Email.setType("text/plain");
			Email.putExtra(
					Intent.EXTRA_SUBJECT,
					Utility.getStringRes(MainActivity.getObject(),
							R.string.memo_layout_inquerymail_title));
			Email.putExtra(
					Intent.EXTRA_TEXT,
					"Version "
							+ Env.VERSION_TEXT
							+ " "
							+ Utility.getStringRes(MainActivity.getObject(),
									R.string.memo_layout_inquerymail_header)
							+ " ");
			Email.setData(Uri.parse("mailto:" + Env.INQUERY_ADDRESS));
			// NEW_TASK lets the mail app run in its own task.
			Email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainActivity.getObject().startActivity(Email);
			break;
		case ID_BUTTON_PRIVACY:
			Intent privacyIntent = new Intent(MainActivity.getObject(), PrivacyPolicyActivity.class);
			// Goes through forwardStartActivity rather than startActivity; PrivacyPolicyActivity
			// leaves again through backwardFinish.
			MainActivity.getObject().forwardStartActivity(privacyIntent);
			break;
		}
	}

	/**
	 * Clears focus first, then hides the soft keyboard bound to the editor's window; flag 0 asks
	 * for no special hide behavior.
	 */
	public void done() {
		editText.clearFocus();

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
