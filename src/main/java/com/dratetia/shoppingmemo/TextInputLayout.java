/*
 * Provides a text entry bar that suggests matching stored item names while the user types and
 * submits the chosen text as a new shopping item. The constructor loads every item name from
 * DBManager into itemVector, then init builds the edit field, the write, input and cancel buttons,
 * and a hidden label used for the insert animation. Each text change filters itemVector through
 * Keyword.isInclude into tempVector and hands the result to the ExtListView attached with link;
 * without that call, suggestions never appear. The input button, the Enter key and a click on a
 * suggestion all end in addTextComplete, which passes the text to MainActivity.addItem and then
 * clears the field through done.
 */
package com.dratetia.shoppingmemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dratetia.tools.common.AnimateTool;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.AutoSizingLabel;
import com.dratetia.tools.view.ExtEditText;
import com.dratetia.tools.view.ExtListItem;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.HighlightButton;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

import java.util.Vector;

/**
 * The class is its own click, text-change, list-click and key listener, so every input path is
 * handled in this class.
 */
public class TextInputLayout extends VirtualLayout implements OnClickListener, TextWatcher, OnItemClickListener, OnKeyListener{
	public final static int ID_BUTTON_CANCEL = 101;
	public final static int ID_BUTTON_INPUT = 102;
	public final static int ID_BUTTON_WRITE = 104;
	
	private ExtEditText editText;
	private HighlightButton inputButton;
	private HighlightButton cancelButton;
	private ExtListView listView;
	private AutoSizingLabel animationItem;
	/**
	 * Scratch list that is cleared and refilled on each text change and then handed to the list
	 * view; 1000 is only the starting capacity, and the list grows past it.
	 */
	private Vector<ExtListItem> tempVector = new Vector<ExtListItem>(1000);
	/**
	 * addKeyword's ordered insert assumes this list is ascending by String.compareTo, while the
	 * constructor keeps whatever order getAllItemName returns.
	 */
	private Vector<Keyword> itemVector;
	private Context context;
	/**
	 * Guards showListView and hideListView, so repeated calls do not toggle the view again.
	 */
	private boolean isListViewVisible = false;
	/**
	 * Starts true and is cleared by the first text change; nothing sets it back.
	 */
	private boolean isHintVisible = true;
	public TextInputLayout(Context _context, VirtualLayout highlightLayout){
		super(_context);
		context = _context;
		itemVector = new Vector<Keyword>();
		Vector<String> itemsName = DBManager.getObject(context).getAllItemName();
		for( int i=0;i<itemsName.size();i++){
			itemVector.add(new Keyword(itemsName.get(i)));
		}
		init(highlightLayout);
	}
	
	private void init(VirtualLayout highlightLayout){
		
		setBackgroundResource(R.drawable.center_input_text_background);
		// EditText
		editText = new ExtEditText(context);
		editText.invisibleKeyboardFirst();
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setSingleLine(true);
		// Caps typed or pasted input at 200 characters.
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
		// Positions are in virtual units: the field spans x 115 to 555, between the write button
		// (0 to 90) and the cancel button (558 to 628), with the input button at 630 to 720.
		editText.setLayoutParams(VirtualLayoutParam.newInstance(115, 0,
								440,100));
		editText.addTextChangedListener(this);
		editText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		editText.setPadding(0, VirtualLayoutParam.toReal(3), 0 ,0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(30));
		editText.setHint(Utility.getStringRes(MainActivity.getObject(), R.string.common_edit_hint));
		editText.setHintTextColor(Color.argb(255, 191, 220, 239));
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.WHITE);
		editText.setOnKeyListener(this);
		addView(editText);
		
		// Write_Button
		HighlightButton btnWrite = new HighlightButton(context);
		btnWrite.setHighlightLayout(highlightLayout);
		btnWrite.setId(ID_BUTTON_WRITE);
		btnWrite.setOnClickListener(this);
		btnWrite.setBackgroundResource(R.drawable.center_button_input_text_write_normal);
		btnWrite.setLayoutParams(VirtualLayoutParam.newInstance(0, 0,
								90,100));
		addView(btnWrite);
		// Input_Button
		inputButton = new HighlightButton(context);
		inputButton.setBackgroundResource(R.drawable.center_button_input_text_ok_normal);
		inputButton.setHighlightLayout(highlightLayout);
		inputButton.setId(ID_BUTTON_INPUT);
		inputButton.setOnClickListener(this);
		inputButton.setLayoutParams(VirtualLayoutParam.newInstance(630,0,
								90,100));
		addView(inputButton);
		// Cancel_Button
		cancelButton = new HighlightButton(context);
		cancelButton.setHighlightLayout(highlightLayout);
		cancelButton.setId(ID_BUTTON_CANCEL);
		cancelButton.setOnClickListener(this);
		cancelButton.setBackgroundResource(R.drawable.center_button_input_text_cancel_normal);
		// Stays hidden until the field holds non-blank text; onTextChanged switches it on and off.
		cancelButton.setVisibility(View.INVISIBLE);
		cancelButton.setLayoutParams(VirtualLayoutParam.newInstance(558, 0,
									70,100));
		
		addView(cancelButton);
		
		animationItem = new AutoSizingLabel(context);
		// The label sits ShoppingListItem.THIS_HEIGHT + 100 below the bar, the same distance
		// showInsertAnimation moves it by.
		animationItem.setLayoutParams(VirtualLayoutParam.newInstance(0, ShoppingListItem.THIS_HEIGHT + 100, 
																	Env.FULL_WIDTH,
																	100));
		animationItem.setPadding(VirtualLayoutParam.toReal(115), 0, VirtualLayoutParam.toReal(115), 0);
		animationItem.setTextSizeRange(VirtualLayoutParam.toReal(30), VirtualLayoutParam.toReal(36));
		animationItem.setSingleLine(true);
		animationItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		animationItem.setTextColor(Color.WHITE);
		animationItem.setClickable(false);
		animationItem.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		animationItem.setVisibility(View.INVISIBLE);
		addView(animationItem);
	}
	
	public void showListView(){
		// listView stays null until link is called, so both show and hide do nothing before then.
		if( listView != null && isListViewVisible == false){
			isListViewVisible = true;
			listView.setScrollbarDisableFirst();
			listView.setVisibility(View.VISIBLE);
			
		}
	}
	public void hideListView(){
		if( listView != null && isListViewVisible == true){
			isListViewVisible = false;
			listView.setVisibility(View.INVISIBLE);
			
		}
	}
	/**
	 * Clearing the text fires onTextChanged with empty text, which hides the cancel button and the
	 * list. Only when isVisibleDelay is true is the soft keyboard dismissed.
	 */
	public void done(boolean isVisibleDelay){
		if( editText != null){
			editText.setText(null);
			if( isVisibleDelay == true )
				editText.invisibleKeyboardFirst();
		}
		if( isVisibleDelay == true){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	/**
	 * Must be called before typing for suggestions to show.
	 */
	public void link(ExtListView _listView){
		listView = _listView;
	}
	/**
	 * Walks the list until it finds an equal name (then it returns) or the first larger name (then
	 * it inserts there). For example, with [apple, milk], adding "egg" compares apple (negative)
	 * and then milk (positive), so it is inserted at index 1. A null name is ignored.
	 */
	public void addKeyword(String itemName){
		if( itemName != null){
			// keep the keyword list sorted and free of duplicates
			for( int i=0;i<itemVector.size();i++){
				int result = itemVector.get(i).getName().compareTo(itemName);
				if( result == 0 ){
					return;
				}
				else if( result > 0 ){
					itemVector.insertElementAt(new Keyword(itemName), i);
					return;
				}
			}
			itemVector.add(new Keyword(itemName));
		}
			
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
        // Assumes the rows of the linked list are KeywordListItem views; a blank label is ignored.
        KeywordListItem selectedItem = (KeywordListItem)view;
        String strText = selectedItem.getText();
        if( strText != null && strText.trim().length() > 0){
        	addTextComplete(strText);
        }
        
	}
	public void addTextComplete(String text){
		
		MainActivity.getObject().addItem(text,false);
    	// Passes false, so the field is cleared but the keyboard stays up for the next entry.
    	done(false);
	}
	/**
	 * Shows the given name in the label and runs a 300 ms translation on it, using the same
	 * vertical distance the label was laid out at.
	 */
	public void showInsertAnimation(String itemName){
		animationItem.setText(itemName);
		AnimateTool.translateAnimate(0, 0, -VirtualLayoutParam.toReal(ShoppingListItem.THIS_HEIGHT+100), 0,
										300, true, animationItem, null);
	}


	public void onClick(View v) {
		int id = v.getId();
		switch( id ){
		case ID_BUTTON_CANCEL:
			done(false);
			break;
		case ID_BUTTON_INPUT:
			// Trimming is used only for the emptiness test; the untrimmed text is what gets added.
			String text = editText.getText().toString();
			if( text != null && text.trim().length() > 0){
				addTextComplete(text);
				
			}
			break;
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The first change swaps the hint style for bold 36-unit text, and this happens only once.
		if( true == isHintVisible ){
			isHintVisible = false;
			editText.setHint(null);
			editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(36));
		}
		// Three cases: empty text, whitespace-only text and real text; the first two hide the
		// cancel button and the list.
		if( s != null && s.length() > 0){
			if( s.toString().trim().length() > 0){
				if( cancelButton != null)
					cancelButton.setVisibility(View.VISIBLE);
				// Filters on the trimmed text, so "  milk " matches the same keywords as "milk".
				String sText = s.toString().trim();
				tempVector.clear();
				Keyword item;
				for( int i=0;i< itemVector.size();i++){
					item = itemVector.get(i);
					if( item.isInclude(sText))
						tempVector.add(item);
				}
				if( tempVector.size() >= 1){
					
					if( listView != null){
						
						listView.reset(tempVector);
						// The height grows with the number of matches and is capped. With 2
						// matches it is 2 × KEYWORDITEM_HEIGHT + 20, unless that exceeds
						// KEYWORDLIST_HEIGHT.
						listView.setLayoutParams(VirtualLayoutParam.newInstance(Env.KEYWORDLIST_X, Env.KEYWORDLIST_Y, Env.KEYWORDLIST_WIDTH, 
								Math.min(Env.KEYWORDLIST_HEIGHT,(Env.KEYWORDITEM_HEIGHT*tempVector.size()+20)) ));
						
						listView.setPadding(0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_PADDING_VERTICAL), 0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_PADDING_VERTICAL));
						showListView();
						// Scrolls back to the first match each time the list is refilled.
						listView.setSelection(0);
					}
				}
				else{
					hideListView();
				}
			}
			else{
				if( cancelButton != null)
					cancelButton.setVisibility(View.INVISIBLE);
				hideListView();
			}
			
		}
	
		else{
			if( cancelButton != null)
				cancelButton.setVisibility(View.INVISIBLE);
			hideListView();
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on key-down. Returning true consumes Enter, which submits through the same
		// path as the input button; all other keys return false and are passed on.
		if( event.getAction() == KeyEvent.ACTION_DOWN){
			if( keyCode == KeyEvent.KEYCODE_ENTER ){
				inputButton.performClick();
				return true;
			}
		}
		return false;
	}
	
}
