/*
 * Drives the title-bar buttons: the light toggle, the left layer with the log of completed items,
 * and the right layer with the memo and info rows. Each test checks the lasting effect of a
 * button, such as window flags, config values, database tables, dialogs or started intents.
 * Several tests close and rebuild the Screen to check what survives a restart. press and erase
 * wait after each click so that posted work has run.
 */
package com.dratetia.shoppingmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.tools.common.Config;
import com.dratetia.tools.view.ExtEditText;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.HighlightButton;
import com.dratetia.tools.view.ScaleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
	Screen screen = new Screen();

	@After
	public void close() {
		screen.close();
	}

	void press(int id) {
		screen.find(HighlightButton.class, v -> v.getId() == id).performClick();
		screen.pass(400);
	}

	boolean screenKeptOn() {
		// True while the keep-screen-on bit is set in the window's layout flags.
		return (screen.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	View showing(int drawable) {
		// Finds a visible view whose background Robolectric records as created from this drawable
		// resource.
		return screen.find(View.class, v -> v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == drawable);
	}

	@Test
	public void lightButtonKeepsTheScreenOnAcrossStartsAndShowsTheGuide() {
		press(MainActivity.ID_BUTTON_LIGHT);
		// The first press sets the flag, stores true under CONFIG_KEY_LIGHT_BUTTON and shows the
		// light-on guide.
		assertTrue(screenKeptOn());
		assertTrue(Config.getBooleanValue(screen.activity, Env.CONFIG_KEY_LIGHT_BUTTON, false));
		assertTrue(showing(R.drawable.guide_light_on_background) instanceof TextView);

		screen.close();
		// After a restart, the stored setting turns the flag back on and the button shows its
		// light-on image.
		screen = new Screen();
		assertTrue(screenKeptOn());
		assertTrue(showing(R.drawable.center_button_light_on_normal) instanceof HighlightButton);
		press(MainActivity.ID_BUTTON_LIGHT);
		assertFalse(screenKeptOn());
		assertTrue(showing(R.drawable.guide_light_off_background) instanceof TextView);
	}

	ExtListView logList() {
		return screen.find(ExtListView.class, v -> v.getAdapter() instanceof LogListAdapter);
	}

	@Test
	public void logPanelReregistersDeletesAndRenamesCompletedItems() {
		press(MainActivity.ID_BUTTON_LEFT_LAYER);
		ExtListView log = logList();
		List<String> rows = Screen.rows(log);
		assertEquals("[" + DBManager.getDate().substring(0, 10) + "]", rows.get(0));
		// The three completed samples follow today's header in any order, so they are compared as
		// a set.
		assertEquals(new HashSet<>(Arrays.asList("사과", "식빵", "치약")), new HashSet<>(rows.subList(1, 4)));
		assertTrue(screen.find(ImageView.class, v -> v.isClickable()) != null);
		press(MainActivity.ID_BUTTON_RIGHT_LAYER);
		// find returns only visible views, so no memo panel shows after this press.
		assertNull(screen.find(MemoLayout.class, v -> true));

		// A right swipe re-registers 식빵 into the shopping list and keeps it in the log, a left
		// swipe deletes 치약, and a tap on 사과 opens the editor.
		screen.touch(Screen.row(log, "식빵"), 150, 0, 0);
		screen.touch(Screen.row(log, "치약"), -150, 0, 0);
		screen.touch(Screen.row(log, "사과"), 0, 0, 0);
		Screen.find(screen.activity.editLayout, EditText.class, v -> true).setText("풋사과");
		Screen.find(screen.activity.editLayout, HighlightButton.class, v -> v.getId() == ModifyLayout.ID_BUTTON_EDIT_COMPLETE).performClick();
		screen.pass(400);

		List<String> expected = new ArrayList<>(rows);
		expected.remove("치약");
		expected.set(expected.indexOf("사과"), "풋사과");
		assertEquals(expected, Screen.rows(log));
		assertEquals(expected, screen.completeTable());
		// The re-registered item lands at index 1, the top of the first group.
		assertEquals("식빵", screen.shoppingTable().get(1));
		press(MainActivity.ID_BUTTON_LEFT_LAYER);
		// The renamed log item becomes a suggestion for the input box.
		screen.find(ExtEditText.class, v -> true).setText("풋");
		assertEquals(Arrays.asList("풋사과"), Screen.rows(screen.find(ExtListView.class, v -> v.getAdapter() instanceof KeywordListAdapter)));
	}

	EditText openMemo() {
		press(MainActivity.ID_BUTTON_RIGHT_LAYER);
		// Searches for the EditText inside the now visible MemoLayout.
		return Screen.find(screen.find(MemoLayout.class, v -> true), EditText.class, v -> true);
	}

	/**
	 * Clicks the erase button, then the given button of the newest AlertDialog, and lets posted
	 * work run.
	 */
	void erase(int button) {
		screen.find(HighlightButton.class, v -> v.getId() == MemoLayout.ID_BUTTON_MEMO_ERASE).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		screen.pass(0);
	}

	@Test
	public void memoIsStoredEncryptedShownAgainAndErasedOnlyAfterOk() {
		openMemo().setText("우유 두 개\n빵");
		// Pausing is expected to write the memo to config; the stored string differs from the text
		// and holds none of it.
		screen.controller.pause();
		String stored = Config.getStrValue(screen.activity, Env.CONFIG_KEY_MEMO, null);
		assertNotEquals("우유 두 개\n빵", stored);
		assertFalse(stored.contains("우유"));
		screen.close();

		screen = new Screen();
		EditText memo = openMemo();
		assertEquals("우유 두 개\n빵", memo.getText().toString());
		// The memo panel also shows a version label.
		assertTrue(screen.text(TextView.class, "장보기 메모 1.0") != null);
		// The negative button keeps the memo; only the positive one clears it.
		erase(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("우유 두 개\n빵", memo.getText().toString());
		erase(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", memo.getText().toString());
	}

	@Test
	public void plainStoredMemoIsShownAsItIs() {
		// A stored value that does not decrypt is shown as it stands; EncryptionTest expects
		// decryptHex to give null for this same string.
		Config.setStrValue(screen.activity, Env.CONFIG_KEY_MEMO, "cafe");
		assertEquals("cafe", openMemo().getText().toString());
	}

	/**
	 * Returns the next intent the main activity started after a memo-panel row was tapped.
	 */
	Intent tapRow(String text) {
		openMemo();
		screen.text(TextView.class, text).performClick();
		return shadowOf(screen.activity).getNextStartedActivity();
	}

	@Test
	public void reviewRowOpensTheStorePage() {
		Intent intent = tapRow("리뷰 남기기");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store page opens as a view intent on the app's market details URI.
		assertEquals("market://details?id=com.dratetia.shoppingmemo", intent.getDataString());
	}

	@Test
	public void inquiryRowWritesAMail() {
		Intent intent = tapRow("문의하기");
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:contact@mail.example", intent.getDataString());
		assertEquals("[장보기 메모] 문의", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body starts with the app version.
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version 1.0 "));
	}

	@Test
	public void privacyRowShowsThePolicyThatBackButtonAndBackKeyClose() {
		Intent intent = tapRow("개인정보 처리방침");
		assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
		// Opening the policy screen uses the forward_enter transition.
		assertEquals(com.dratetia.R.anim.forward_enter, shadowOf(screen.activity).getPendingTransitionEnterAnimationResourceId());

		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
		assertTrue(Screen.find(policy.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().startsWith("장보기 메모은(는)")) != null);
		// The policy screen's ScaleButton finishes it with the backward_enter transition.
		Screen.find(policy.getWindow().getDecorView(), ScaleButton.class, v -> true).performClick();
		assertTrue(policy.isFinishing());
		assertEquals(com.dratetia.R.anim.backward_enter, shadowOf(policy).getPendingTransitionEnterAnimationResourceId());

		policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
		// A full back key press, down then up, also finishes a fresh policy screen.
		policy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		policy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(policy.isFinishing());
	}

	@Test
	public void pauseClosesTheDatabaseAndLaterUseReopensIt() {
		// After pause and resume, adding an item and opening the log both still work against the
		// database.
		screen.controller.pause().resume();
		screen.find(ExtEditText.class, v -> true).setText("김");
		screen.find(HighlightButton.class, v -> v.getId() == TextInputLayout.ID_BUTTON_INPUT && v.getParent() instanceof TextInputLayout).performClick();
		press(MainActivity.ID_BUTTON_LEFT_LAYER);
		// The log still has its 4 rows, and the shopping table has one more row, placed at index
		// 1.
		assertEquals(4, Screen.rows(logList()).size());
		assertEquals(StartTest.SAMPLES.size() + 1, screen.shoppingTable().size());
		assertEquals("김", screen.shoppingTable().get(1));
	}
}
