/*
 * Main screen of a shopping-list app. onCreate sets the virtual-to-real scale and shows a
 * placeholder layout. It then polls until the real screen height is known, and only then does init
 * build the full layered view tree and replace the content. Row button presses in the list are
 * routed to delete, complete or edit actions that update both the list view and DBManager. Two
 * side panels, a log on the left and a memo on the right, are created on first use and revealed by
 * sliding the shadow strip, with layerMode recording which one is open. onPause stores the memo
 * encrypted and closes the database.
 */
package com.dratetia.shoppingmemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.tools.common.AnimateTool;
import com.dratetia.tools.common.Config;
import com.dratetia.tools.common.Debug;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.encrypt.Encryption;
import com.dratetia.tools.license.LicenseChecker;
import com.dratetia.tools.license.LicenseListener;
import com.dratetia.tools.view.ExtActivity;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.ExtListViewSortListener;
import com.dratetia.tools.view.HighlightButton;
import com.dratetia.tools.view.OnSizeChangeListener;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

import java.sql.Timestamp;
import java.util.TimerTask;

public class MainActivity extends ExtActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnModifyCompleteListener, ExtListViewSortListener, LicenseListener
{
	/**
	 * Set in onCreate and returned by getObject so other classes can reach the running activity;
	 * it holds the most recently created instance and is not cleared here.
	 */
	private static MainActivity me;
	/**
	 * Public so other layouts can reach these; both stay null until init has run after the real
	 * height is known.
	 */
	public ModifyLayout editLayout;
	public TextInputLayout textInputLayout;
	private ExtListView listView;
	private VirtualLayout mainLayout, shadowLayout;
	private HighlightButton lightButton;
	private ImageView centerLayerDisabler;
	private LogLayout logLayout;
	private MemoLayout memoLayout;
	private TextView guideDisplay;
	
	public static final int ID_BUTTON_LEFT_LAYER = 101;
	public static final int ID_BUTTON_RIGHT_LAYER = 102;
	public static final int ID_BUTTON_LIGHT = 103;
	/**
	 * Only CENTER can move to a side and only that side returns to CENTER, so the right toggle
	 * does nothing while the left panel is open and vice versa.
	 */
	private int layerMode = LAYER_MODE_CENTER;
	public static final int LAYER_MODE_CENTER = 0;
	public static final int LAYER_MODE_LEFT = 1;
	public static final int LAYER_MODE_RIGHT = 2;
	/**
	 * Written by the placeholder layout's size callback and read by the polling task in timerInit
	 * on the UI thread; init runs only after it becomes true.
	 */
	private boolean isGetRealHeight = false;
	/**
	 * Multi-touch setting captured in sortStart and restored in sortComplete.
	 */
	private boolean isMultiTouchBackup;
	
	@Override
	protected void onPause()
	{
		// 메모 저장
		if(memoLayout != null) {
			// Saved only if the memo panel was ever opened, because memoLayout is created lazily
			// in toggleRightLayer; the config holds the hex string from encrypt, not plain text.
			String encryptMemo = encrypt(memoLayout.getMemo());
			Config.setStrValue(this, Env.CONFIG_KEY_MEMO, encryptMemo);
		}
		
		// DB 닫기
		DBManager.getObject(this).close();
		
		super.onPause();
	}
	
	protected static MainActivity getObject()
	{
		return me;
	}
	
	@Override
	public void sortStart()
	{
		// Multi-touch is switched off for the duration of a row drag and the previous value is
		// kept for sortComplete.
		isMultiTouchBackup = isMultiTouchEnable();
		setMultiTouchEnable(false);
	}
	
	@Override
	public void sortComplete(ExtListView listView, int sortAreaID)
	{
		setMultiTouchEnable(isMultiTouchBackup);
		
		// A negative area ID skips the DB write; otherwise the list is handed to
		// DBManager.changeLocation with that ID to record the new order.
		if(sortAreaID >= 0) {
			DBManager.getObject(this).changeLocation(listView, sortAreaID);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 사용 기한 검사 : 2019년 10월 1일 부터 라이선스 검사 수행
		if(System.currentTimeMillis() >= Timestamp.valueOf("2019-10-01 00:00:00").getTime()) {
			// The check runs only once the current time is past the timestamp above, with both
			// skip flags passed as true; results arrive through the three license callbacks below.
			boolean skipFirst = true;
			boolean skipSecond = true;
			LicenseChecker.checkLicense(VersionControl.SERVICE, this, this, skipFirst, skipSecond);
		}
		
		me = this;
		
		setMultiTouchEnable(false);
		setTouchEnableOnResume(true);
		
		// FULL_HEIGHT here is provisional; getRealHeight replaces it with the measured value
		// before init reads it. Status bar height is taken as 25 dp in pixels.
		VirtualLayoutParam.setRatio(Env.FULL_WIDTH, this);
		Env.FULL_HEIGHT = VirtualLayoutParam.getVirtualHeight();
		Env.STATUSBAR_HEIGHT = VirtualLayoutParam.pixelFromDP(25);
		
		Env.VERSION_TEXT = Utility.getVersionName(this);
		Env.PACKAGE_NAME = getPackageName();
		
		// 화면 점등 버튼 Config 가 On이라면 화면 점등 잠금 수행
		if(Config.getBooleanValue(this, Env.CONFIG_KEY_LIGHT_BUTTON, false)) {
			// Restores the saved keep-screen-on choice at startup so it matches the light button
			// icon that init draws from the same config key.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		getRealHeight();
	}
	
	@Override
	public void licenseCheckSuccess()
	{
		Debug.print("인증 성공");
	}

	@Override
	public void licenseCheckFail()
	{
		// The alert is shown only when the device ID is non-null and equals one of the two listed
		// values; any other ID, including null, leads to Utility.exit.
		Debug.print("인증 실패");
		
		// 테스트폰일 경우는 종료하지 않고 패스함
		if(Utility.getDeviceID(this) != null && (Utility.getDeviceID(this).equals("AndroidID_c2caa98b79fa3b31") || Utility.getDeviceID(this).equals("AndroidID_d2de4c76c8b3cb2d"))) {
			Utility.showAlert(this, "안  내", "인증 실패했으나, 테스트폰이라 패스함", "확인", null, null);
		}
		else {
			Utility.exit();
		}
	}

	@Override
	public void licenseCheckError()
	{
		Debug.print("인증 에러");
	}
	
	public void addItem(String item, boolean guide)
	{
		// Blank or whitespace-only input is ignored. The DB insert comes before the list insert so
		// the row receives the DBItem it returns; the row is inserted at list height THIS_HEIGHT +
		// 100 virtual units, converted to pixels.
		if(item != null && item.trim().length() > 0) {
			// 아이템 삽입 Animation 시작
			textInputLayout.showInsertAnimation(item);
			
			// DB 에 삽입
			DBItem dbItem = DBManager.getObject(this).insertShoppingItem(0, item);
			
			// 미리 삽입할 뷰를 만듬
			listView.insert(dbItem, VirtualLayoutParam.toReal(ShoppingListItem.THIS_HEIGHT + 40 + 60));
			
			// 키워드 추가
			textInputLayout.addKeyword(item);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public void guide(int backgroundResID)
	{
		// The same guide view is reused for every message, so a new call replaces the image and
		// restarts the 1000 fade from opaque to transparent.
		guideDisplay.setBackgroundResource(backgroundResID);
		
		AnimateTool.alphaAnimate(1, 0, 1000, true, guideDisplay, new AnticipateInterpolator(5));
	}
	
	public void getRealHeight()
	{
		// Placeholder shown only so its onSizeChanged reports the real available height;
		// resetHeight turns that into the virtual FULL_HEIGHT and the flag releases timerInit.
		VirtualLayout tempLayout = new VirtualLayout(this);
		tempLayout.setOnSizeChangeListener(new OnSizeChangeListener() {
			public void onSizeChanged(View changedView, int newWidth, int newHeight)
			{
				Env.FULL_HEIGHT = VirtualLayoutParam.resetHeight(newHeight);
				isGetRealHeight = true;
			}
		});
		setContentView(tempLayout);
		
		timerInit();
	}

	private void timerInit()
	{
		Debug.print("timerInit");
		
		// 실제 높이를 얻을 때까지 반복 대기 후 초기화
		Utility.timerTask(new TimerTask() {
			public void run()
			{
				runOnUiThread(new Runnable() {
					public void run()
					{
						if(isGetRealHeight) {
							init();
						}
						else {
							timerInit();
						}
					}
				});
			}
		}, 10);
	}
	
	private void init()
	{
		// Children added later draw on top, so the order below matters: in centerLayout the
		// disabler covers title input, list, keyword popup and guide, and editLayout is the last
		// child of mainLayout.
		mainLayout = new VirtualLayout(this);
		
		// 그림자 영역을 담을 레이아웃
		shadowLayout = new VirtualLayout(this);
		// The 760-wide strip holds the left shadow at 0, the center at SHADOW_WIDTH and the right
		// shadow at 740; starting at x = -SHADOW_WIDTH puts the center's left edge at screen x 0.
		shadowLayout.setLayoutParams(VirtualLayoutParam.newInstance(-Env.SHADOW_WIDTH, 0, 760, Env.FULL_HEIGHT));
		mainLayout.addView(shadowLayout);
		
		// 좌측 그림자 생성
		TextView leftShadowView = new TextView(this);
		leftShadowView.setBackgroundDrawable(Utility.getShadowImage(this, VirtualLayoutParam.toReal(Env.SHADOW_WIDTH), VirtualLayoutParam.toReal(Env.FULL_HEIGHT), Utility.SHADOW_DIRECTION.LEFT, Color.argb(192, 0, 0, 0)));
		leftShadowView.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.SHADOW_WIDTH, Env.FULL_HEIGHT));
		shadowLayout.addView(leftShadowView);

		// 우측 그림자 생성
		TextView rightShadowView = new TextView(this);
		rightShadowView.setBackgroundDrawable(Utility.getShadowImage(this, VirtualLayoutParam.toReal(Env.SHADOW_WIDTH), VirtualLayoutParam.toReal(Env.FULL_HEIGHT), Utility.SHADOW_DIRECTION.RIGHT, Color.argb(192, 0, 0, 0)));
		rightShadowView.setLayoutParams(VirtualLayoutParam.newInstance(740, 0, Env.SHADOW_WIDTH, Env.FULL_HEIGHT));
		shadowLayout.addView(rightShadowView);
		
		// 중간 영역
		VirtualLayout centerLayout = new VirtualLayout(this);
		centerLayout.setLayoutParams(VirtualLayoutParam.newInstance(Env.SHADOW_WIDTH, 0, Env.FULL_WIDTH, Env.FULL_HEIGHT));
		shadowLayout.addView(centerLayout);
		centerLayout.setBackgroundResource(R.drawable.center_background);

		// 상단 타이틀 레이아웃
		VirtualLayout upperLayout = new VirtualLayout(this);
		upperLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH, Env.TITLEBAR_HEIGHT));
		centerLayout.addView(upperLayout);
		
		// 타이틀 박스
		TextView titlebar = new TextView(this);
		titlebar.setBackgroundResource(R.drawable.center_title_background);
		titlebar.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH, Env.TITLEBAR_HEIGHT));
		upperLayout.addView(titlebar);
		
		// 중간 좌측 버튼(로그 영역 보여주기)
		HighlightButton leftLayerButton = new HighlightButton(this);
		leftLayerButton.setBackgroundResource(R.drawable.center_button_log_layout_normal);
		leftLayerButton.setHighlightLayout(centerLayout);
		leftLayerButton.setId(ID_BUTTON_LEFT_LAYER);
		leftLayerButton.setOnClickListener(this);
		// All three title buttons share y 36 and size 100 by 120 and highlight centerLayout; only
		// their x values (0, 520, 620) differ.
		leftLayerButton.setLayoutParams(VirtualLayoutParam.newInstance(0, 36, 100, 120));
		upperLayout.addView(leftLayerButton);
		
		// 중간 중앙 버튼(화면 꺼짐 방지 ON/OFF)
		lightButton = new HighlightButton(this);
		lightButton.setHighlightLayout(centerLayout);
		lightButton.setCenterGap(20, 0);
		if(Config.getBooleanValue(this, Env.CONFIG_KEY_LIGHT_BUTTON, false)) lightButton.setBackgroundResource(R.drawable.center_button_light_on_normal);
		else lightButton.setBackgroundResource(R.drawable.center_button_light_off_normal);
		lightButton.setId(ID_BUTTON_LIGHT);
		lightButton.setOnClickListener(this);
		lightButton.setLayoutParams(VirtualLayoutParam.newInstance(520, 36, 100, 120));
		upperLayout.addView(lightButton);
		
		// 중간 우측 버튼(메모장 영역 보여주기)
		HighlightButton rightLayerButton = new HighlightButton(this);
		rightLayerButton.setHighlightLayout(centerLayout);
		rightLayerButton.setId(ID_BUTTON_RIGHT_LAYER);
		rightLayerButton.setOnClickListener(this);
		rightLayerButton.setBackgroundResource(R.drawable.center_button_memo_layout_normal);
		rightLayerButton.setLayoutParams(VirtualLayoutParam.newInstance(620, 36, 100, 120));
		upperLayout.addView(rightLayerButton);
		
		// 텍스트 입력 레이아웃
		textInputLayout = new TextInputLayout(this, centerLayout);
		textInputLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.TITLEBAR_HEIGHT, Env.FULL_WIDTH, Env.TEXTINPUT_HEIGHT));
		centerLayout.addView(textInputLayout);
		
		// 메인 리스트뷰
		listView = new ExtListView(this, 2);
		listView.setDuration(Env.ANIMATE_TIME_ITEM_INSERT);
		listView.setDividerHeight(VirtualLayoutParam.toReal(0));
		listView.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.TITLEBAR_HEIGHT + Env.TEXTINPUT_HEIGHT, Env.FULL_WIDTH, Env.FULL_HEIGHT - Env.TITLEBAR_HEIGHT - Env.TEXTINPUT_HEIGHT));
		listView.setExtListViewSortListener(this);
		listView.setSortLayout(centerLayout);
		centerLayout.addView(listView);
		// The adapter starts from the shopping list as currently stored in the database.
		ShoppingListAdapter adapter = new ShoppingListAdapter(DBManager.getObject(this).getShoppingList(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// 텍스트 입력 시 나올 키워드 버튼 뷰
		ExtListView keywordView = new ExtListView(this, 0);
		// Only the pressed state gets a translucent white overlay; all other states draw no
		// selector.
		StateListDrawable listDraw = new StateListDrawable();
		listDraw.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.argb(64, 255, 255, 255)));
		keywordView.setSelector(listDraw);
		keywordView.setLayoutParams(VirtualLayoutParam.newInstance(Env.KEYWORDLIST_X, Env.KEYWORDLIST_Y, Env.KEYWORDLIST_WIDTH, Env.KEYWORDLIST_HEIGHT));
		keywordView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		keywordView.setDividerHeight(0);
		keywordView.setAdapter(new KeywordListAdapter(null, this));
		// Keyword taps go straight to textInputLayout, which is also linked to this view below and
		// starts it invisible.
		keywordView.setOnItemClickListener(textInputLayout);
		keywordView.setVisibility(View.INVISIBLE);
		keywordView.setPadding(0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_PADDING_VERTICAL), 0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_PADDING_VERTICAL));
		// Background is a filled blue rectangle with a white stroke of 4 virtual units; because
		// Canvas centres strokes on the edge, only the inner half of that stroke lands inside the
		// bitmap. It is then wrapped in a NinePatchDrawable using a chunk built from the outline
		// width and the 508 and 338 values.
		Bitmap image = Bitmap.createBitmap(VirtualLayoutParam.toReal(Env.KEYWORDLIST_WIDTH), VirtualLayoutParam.toReal(Env.KEYWORDLIST_HEIGHT), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(255, 110, 177, 218));
		canvas.drawRect(0, 0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_WIDTH), VirtualLayoutParam.toReal(Env.KEYWORDLIST_HEIGHT), paint);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(VirtualLayoutParam.toReal(4));
		canvas.drawRect(0, 0, VirtualLayoutParam.toReal(Env.KEYWORDLIST_WIDTH), VirtualLayoutParam.toReal(Env.KEYWORDLIST_HEIGHT), paint);
		byte[] chunk = Utility.getNinePatchChunk(VirtualLayoutParam.toReal(Env.KEYWORDLIST_OUTLINE_WIDTH), VirtualLayoutParam.toReal(508), VirtualLayoutParam.toReal(Env.KEYWORDLIST_OUTLINE_WIDTH), VirtualLayoutParam.toReal(338));
		keywordView.setBackgroundDrawable(new NinePatchDrawable(image, chunk, new Rect(0, 0, 0, 0), null));
		textInputLayout.link(keywordView);
		centerLayout.addView(keywordView);
		
		// 가이드 디스플레이
		guideDisplay = new TextView(this);
		guideDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, VirtualLayoutParam.toReal(30));
		guideDisplay.setTextColor(Color.argb(255, 81, 77, 20));
		guideDisplay.setGravity(Gravity.CENTER);
		guideDisplay.setPadding(VirtualLayoutParam.toReal(20), VirtualLayoutParam.toReal(60), VirtualLayoutParam.toReal(20), VirtualLayoutParam.toReal(60));
		guideDisplay.setLayoutParams(VirtualLayoutParam.newInstance(330, 90, 250, 250));
		guideDisplay.setClickable(false);
		guideDisplay.setVisibility(View.INVISIBLE);
		centerLayout.addView(guideDisplay);
		
		// 비 활성 가림 영역
		centerLayerDisabler = new ImageView(this);
		// Half-transparent black cover over everything below the title bar. The toggles make it
		// clickable and fade it in while a side panel is open, so taps on the center area do not
		// reach the list.
		centerLayerDisabler.setBackgroundColor(Color.argb(128, 0, 0, 0));
		centerLayerDisabler.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.TITLEBAR_HEIGHT, Env.FULL_WIDTH, Env.FULL_HEIGHT - Env.TITLEBAR_HEIGHT));
		centerLayerDisabler.setClickable(false);
		centerLayerDisabler.setSoundEffectsEnabled(false);
		centerLayerDisabler.setVisibility(View.INVISIBLE);
		centerLayout.addView(centerLayerDisabler);
		
		// 최 상위에 있는 수정 레이아웃
		editLayout = new ModifyLayout(this);
		// Placed at y = FULL_HEIGHT, just below the visible area, as the topmost child of
		// mainLayout.
		editLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, Env.FULL_HEIGHT, Env.FULL_WIDTH, Env.FULL_HEIGHT));
		mainLayout.addView(editLayout);
		
		// 리스트 스크롤 상태 결정
		listView.setScrollbarDisableFirst();
		
		// 화면 출력
		setContentView(mainLayout);
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id)
	{
		// Assumes every row view is a ShoppingListItem. Any other pressed-button ID is ignored.
		ShoppingListItem item = (ShoppingListItem)v;
		int buttonId = item.getPressedButtonID();
		
		if(buttonId == ShoppingListItem.ID_BUTTON_MOVE_LEFT) { // Delete 버튼 이벤트(리스트와 DB 에서 항목 삭제)
			onDeleteItem(item.getItem(), position);
		}
		else if(buttonId == ShoppingListItem.ID_BUTTON_MOVE_RIGHT) { // Complete 버튼 이벤트(리스트에서 항목 삭제, DB에서 완료 표시, 로그에 추가)
			// 리스트뷰에서 해당 아이템 삭제, DB 에 완료 처리
			listView.remove(position);
			// The row is removed from the list before the DB marks it complete; the returned
			// DBItem is added to the log only if the log panel has already been created.
			DBItem dbItem = DBManager.getObject(this).complete(item.getItem());
			
			// 로그에 완료 아이템 추가
			if(logLayout != null) logLayout.addCompleteItem(dbItem);
		}
		else if(buttonId == ShoppingListItem.ID_BUTTON_THIS) { // Edit 버튼 이벤트(수정 레이아웃 보여주기)
			// Text input is finished before the edit panel opens; show gets this activity as its
			// listener, so onModifyItem and onDeleteItem come back here with the same position.
			textInputLayout.done(true);
			editLayout.show(item.getItem(), position, this);
		}
	}
	
	public void toggleLeftLayer()
	{
		// Touch is blocked for the slide and re-enabled after ANIMATE_TIME_MOVE_LAYER. The log
		// layout is created on first open and inserted at index 0 of mainLayout, so it lies
		// beneath the shadow strip and shows once the strip moves aside.
		if(layerMode == LAYER_MODE_CENTER) {
			setTouchEnable(false);
			layerMode = LAYER_MODE_LEFT;
			
			if(logLayout == null) {
				logLayout = new LogLayout(this);
				logLayout.setLayoutParams(VirtualLayoutParam.newInstance(0, 0, Env.LAYER_WIDTH, Env.FULL_HEIGHT));
				mainLayout.addView(logLayout, 0);
			}

			logLayout.setVisibility(View.VISIBLE);
			if(memoLayout != null) memoLayout.setVisibility(View.INVISIBLE);
			
			textInputLayout.done(true);
			
			centerLayerDisabler.setClickable(true);
			AnimateTool.alphaAnimate(0, 1, Env.ANIMATE_TIME_MOVE_LAYER, true, centerLayerDisabler, null);
			// Layout params jump straight to the final x of 580; the translation then starts at an
			// offset of minus LAYER_WIDTH and ends at 0, so the strip appears to slide from its
			// old place to the new one.
			shadowLayout.setLayoutParams(VirtualLayoutParam.newInstance(580, 0, 760, Env.FULL_HEIGHT));
			AnimateTool.translateAnimate(-VirtualLayoutParam.toReal(Env.LAYER_WIDTH), 0, 0, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, shadowLayout, null);
			setTouchEnable(true, Env.ANIMATE_TIME_MOVE_LAYER);
		}
		else if(layerMode == LAYER_MODE_LEFT) {
			setTouchEnable(false);
			layerMode = LAYER_MODE_CENTER;
			centerLayerDisabler.setClickable(false);
			AnimateTool.alphaAnimate(1, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, centerLayerDisabler, null);
			shadowLayout.setLayoutParams(VirtualLayoutParam.newInstance(-Env.SHADOW_WIDTH, 0, 760, Env.FULL_HEIGHT));
			AnimateTool.translateAnimate(VirtualLayoutParam.toReal(Env.LAYER_WIDTH), 0, 0, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, shadowLayout, null);
			setTouchEnable(true, Env.ANIMATE_TIME_MOVE_LAYER);
		}
	}
	
	/**
	 * Mirrors toggleLeftLayer: the memo layout sits at x 120 under the strip, and the strip moves
	 * to x -620 with a translation that starts at plus LAYER_WIDTH.
	 */
	public void toggleRightLayer()
	{
		if(layerMode == LAYER_MODE_CENTER) {
			setTouchEnable(false);
			layerMode = LAYER_MODE_RIGHT;
			
			if(memoLayout == null) {
				memoLayout = new MemoLayout(this);
				memoLayout.setLayoutParams(VirtualLayoutParam.newInstance(120, 0, Env.LAYER_WIDTH, Env.FULL_HEIGHT));
				mainLayout.addView(memoLayout, 0);
			}
			memoLayout.setVisibility(View.VISIBLE);
			if(logLayout != null) logLayout.setVisibility(View.INVISIBLE);
			
			textInputLayout.done(true);
			
			centerLayerDisabler.setClickable(true);
			AnimateTool.alphaAnimate(0, 1, Env.ANIMATE_TIME_MOVE_LAYER, true, centerLayerDisabler, null);
			shadowLayout.setLayoutParams(VirtualLayoutParam.newInstance(-620, 0, 760, Env.FULL_HEIGHT));
			AnimateTool.translateAnimate(VirtualLayoutParam.toReal(Env.LAYER_WIDTH), 0, 0, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, shadowLayout, null);
			setTouchEnable(true, Env.ANIMATE_TIME_MOVE_LAYER);
		}
		else if(layerMode == LAYER_MODE_RIGHT) {
			setTouchEnable(false);
			layerMode = LAYER_MODE_CENTER;
			
			// The memo layout is finished before the strip slides back; memoLayout is non-null
			// here because RIGHT mode is entered only after it is created.
			memoLayout.done();
			
			centerLayerDisabler.setClickable(false);
			AnimateTool.alphaAnimate(1, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, centerLayerDisabler, null);
			shadowLayout.setLayoutParams(VirtualLayoutParam.newInstance(-Env.SHADOW_WIDTH, 0, 760, Env.FULL_HEIGHT));
			AnimateTool.translateAnimate(-VirtualLayoutParam.toReal(Env.LAYER_WIDTH), 0, 0, 0, Env.ANIMATE_TIME_MOVE_LAYER, true, shadowLayout, null);
			setTouchEnable(true, Env.ANIMATE_TIME_MOVE_LAYER);
		}
	}
	
	public void onClick(View v)
	{
		// Dispatch is by the IDs assigned in init; clicks from any other view fall through with no
		// effect.
		int viewId = v.getId();
		
		if(viewId == ID_BUTTON_LEFT_LAYER) { // 좌측 로그 보여주기 버튼
			toggleLeftLayer();
		}
		else if(viewId == ID_BUTTON_RIGHT_LAYER) { // 우측 메모장 버튼
			toggleRightLayer();
		}
		else if(viewId == ID_BUTTON_LIGHT) { // 화면 점등 고정 버튼
			// 화면 점등 버튼 Config 가 On이라면 화면 점등 잠금 해제
			if(Config.getBooleanValue(this, Env.CONFIG_KEY_LIGHT_BUTTON, false)) {
				Config.setBooleanValue(this, Env.CONFIG_KEY_LIGHT_BUTTON, false);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				lightButton.setBackgroundResource(R.drawable.center_button_light_off_normal);
				
				guide(R.drawable.guide_light_off_background);
			}
			else {
				Config.setBooleanValue(this, Env.CONFIG_KEY_LIGHT_BUTTON, true);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				lightButton.setBackgroundResource(R.drawable.center_button_light_on_normal);
				
				guide(R.drawable.guide_light_on_background);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding any items, so the menu has no entries.
		return true;
	}

	@Override
	public void onDeleteItem(DBItem item, int position)
	{
		// Reached both from a row's delete button and from the edit panel through the listener;
		// the row at position is removed, then the DB row is deleted by item.id.
		listView.remove(position);
		DBManager.getObject(this).deleteShoppingItem(item.id);
	}

	@Override
	public void onModifyItem(DBItem item, int position)
	{
		// The row at position is replaced with the edited item, the new name is saved by id, and
		// the name is added as a keyword for later input suggestions.
		listView.change(position, item);
		DBManager.getObject(this).changeShoppingItemName(item.id, item.name);
		
		// 키워드 추가
		textInputLayout.addKeyword(item.name);
	}
	
	public static String encrypt(String str)
	{
		// Hex-encoded result of Encryption.encryptHex using the fixed key constant and the UTF8
		// charset; onPause uses it to store the memo.
		return Encryption.encryptHex(Encryption.DRATETIA_KEY, str, "UTF8");
	}
	
	public static String decrypt(String str)
	{
		// Reverses encrypt using the same key constant and UTF8 charset.
		return Encryption.decryptHex(Encryption.DRATETIA_KEY, str, "UTF8");
	}
}
