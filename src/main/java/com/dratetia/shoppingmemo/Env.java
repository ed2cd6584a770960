/*
 * Holds values shared across the app: layout sizes in a virtual coordinate space 720 units wide,
 * Config key names, line colours and animation durations. The non-final fields FULL_HEIGHT,
 * STATUSBAR_HEIGHT, PACKAGE_NAME and VERSION_TEXT are not set here. They stay 0 or null until
 * other code assigns them.
 */
package com.dratetia.shoppingmemo;

import android.graphics.Color;

public class Env {
    public static final int FULL_WIDTH = 720;
    public static       int FULL_HEIGHT;
    public static       int STATUSBAR_HEIGHT;
    
    public static String PACKAGE_NAME;
	public static String VERSION_TEXT;
    
    public static String CONFIG_KEY_MEMO = "SHOPPINGMEMO_CONFIG_MEMO";
	public static String CONFIG_KEY_LIGHT_BUTTON = "SHOPPINGMEMO_CONFIG_LIGHT";
	
    public static String INQUERY_ADDRESS = "contact@mail.example";
	
	// layercontrol
	public static final int LAYER_WIDTH = 600;
	/**
	 * The sizes here and below are virtual units that views pass through
	 * VirtualLayoutParam.toReal.
	 */
	public static final int TITLEBAR_HEIGHT = 150;
	public static final int SHADOW_WIDTH = 20;
	
	public static final int TEXTINPUT_HEIGHT = 100;
	public static final int KEYWORDITEM_HEIGHT = 58;
	
	// KeywordBox
	public static final int KEYWORDLIST_X = 105;
	public static final int KEYWORDLIST_Y = 240;
	public static final int KEYWORDLIST_WIDTH = 510;
	public static final int KEYWORDLIST_HEIGHT = 340;
	public static final int KEYWORDLIST_PADDING_HORIZONTAL = 10;
	public static final int KEYWORDLIST_PADDING_VERTICAL = 10; 
	public static final int KEYWORDLIST_OUTLINE_WIDTH = 2;
	
	public static final int RIGHT_MEMO_LAYOUT_HEIGHT = 440;
	public static final int RIGHT_MEMO_EDIT_PADDING = 40;
	public static final int RIGHT_MEMO_EDIT_HEIGHT = 386;
	
	/**
	 * This colour is white at alpha 64 of 255, which is about one quarter opaque.
	 */
	public static int LOG_LINE_COLOR = Color.argb(64, 255, 255, 255);
    public static int MEMO_LINE_COLOR = Color.argb(64, 255, 255, 255);
	
	// animate time
	public static final int ANIMATE_TIME_MOVE_LAYER = 300;
	public static final int ANIMATE_TIME_ITEM_INSERT = 300;
}
