/*
 * Activity that shows the app's privacy policy: a fixed title bar with a back button above a
 * scroll view that holds the policy as formatted HTML text. init builds the whole view tree in
 * code and sets it as the content view last. The back button and the system back key both leave
 * through backwardFinish.
 */
package com.dratetia.shoppingmemo;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.service.AppSetting;
import com.dratetia.tools.common.Utility;
import com.dratetia.tools.view.ExtActivity;
import com.dratetia.tools.view.ExtScrollView;
import com.dratetia.tools.view.ScaleButton;
import com.dratetia.tools.view.ViewInitializer;
import com.dratetia.tools.view.VirtualLayout;
import com.dratetia.tools.view.VirtualLayoutParam;

public class PrivacyPolicyActivity extends ExtActivity implements OnClickListener {
	
	public static final int ID_BUTTON_BACK = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	public void init() {
		
		VirtualLayout mainLayout = new VirtualLayout(this);
		mainLayout.setBackgroundColor(Color.argb(255, 234, 229, 199));
		
		TextView titleBar = new TextView(this);
		// Title text and color are fixed constants, and the Rect passed in gives a top offset of
		// 42 inside the 120-tall bar.
		ViewInitializer.initText(titleBar, "\uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac\ubc29\uce68", -14933978
				, ViewInitializer.TYPE_FACE.NORMAL
				, ViewInitializer.GRAVITY.TOP_CENTER, 36, new Rect(0, 42, 0, 0));
		titleBar.setBackgroundColor(0xFFF8D22C);
		mainLayout.addView(titleBar, VirtualLayoutParam.newInstance(0, 0, Env.FULL_WIDTH, 120));
		
		ScaleButton backButton = new ScaleButton(this);
		ViewInitializer.initButton(backButton, ID_BUTTON_BACK, this);
		backButton.setBackgroundResource(R.drawable.common_title_button_back);
		// Added after the title so it draws on top of the bar's left 100 units.
		mainLayout.addView(backButton, VirtualLayoutParam.newInstance(0, 0, 100, 120));
		
		ExtScrollView scrollView = new ExtScrollView(this);
		scrollView.setVerticalFadingEdgeEnabled(false);
		// The scroll area fills the space below the 120-tall title.
		mainLayout.addView(scrollView, VirtualLayoutParam.newInstance(0, 120, Env.FULL_WIDTH, Env.FULL_HEIGHT - 120));
		
		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setPadding(VirtualLayoutParam.toReal(20), VirtualLayoutParam.toReal(20), VirtualLayoutParam.toReal(20), VirtualLayoutParam.toReal(20));
		scrollView.addView(scrollLayout);
		
		TextView privacyView = new TextView(this);
		// Html.fromHtml renders the policy markup that AppSetting builds for this app name into
		// styled text.
		ViewInitializer.initText(privacyView, Html.fromHtml(AppSetting.getPrivacyPolicy(
				Utility.getStringRes(this, R.string.app_name), AppSetting.PRIVACY_POLICY_SHOPPING_MEMO)), -14933978
				, ViewInitializer.TYPE_FACE.NORMAL
				, ViewInitializer.GRAVITY.TOP_LEFT, 30, new Rect(0, 0, 0, 0));
		ViewInitializer.setLineSpacing(privacyView, 60);
		// Full width lets the text wrap to the screen, and wrap-content height lets it grow past
		// the viewport so the scroll view can scroll.
		scrollLayout.addView(privacyView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		setContentView(mainLayout);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case ID_BUTTON_BACK:
			backwardFinish();
			break;
		}
	}
	
	/**
	 * Sends the system back key through backwardFinish, the same exit the back button uses.
	 */
	@Override
	public void onBackPressed() {
		backwardFinish();
	}
}
