/*
 * Drives the main shopping list through its input box, keyword suggestions, swipes, the tap editor
 * and long-press drag. Most tests compare the rows on screen with the stored shopping table, which
 * checks that each action reached both. Expectations build on StartTest.SAMPLES. JUnit makes a new
 * instance per test, so each test starts its own activity.
 */
package com.dratetia.shoppingmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dratetia.tools.view.ExtEditText;
import com.dratetia.tools.view.ExtListView;
import com.dratetia.tools.view.HighlightButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
	Screen screen = new Screen();
	ExtListView list = screen.list();
	/**
	 * The first visible ExtEditText is the item input box.
	 */
	ExtEditText input = screen.find(ExtEditText.class, v -> true);

	@After
	public void close() {
		screen.close();
	}

	/**
	 * Index 1 is just under the first header of SAMPLES, where the expected rows show new items,
	 * newest first.
	 */
	List<String> samplesWith(int index, String... names) {
		List<String> rows = new ArrayList<>(StartTest.SAMPLES);
		rows.addAll(index, Arrays.asList(names));
		return rows;
	}

	HighlightButton button(int id) {
		// The parent check limits the match to the button inside TextInputLayout.
		return screen.find(HighlightButton.class, v -> v.getId() == id && v.getParent() instanceof TextInputLayout);
	}

	@Test
	public void addsByOkButtonAndEnterKeyButNotBlankInput() {
		// Blank input adds nothing; only the two later entries appear.
		input.setText("   ");
		button(TextInputLayout.ID_BUTTON_INPUT).performClick();
		input.setText("Milk tea");
		button(TextInputLayout.ID_BUTTON_INPUT).performClick();
		input.setText("바나나");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		screen.pass(400);

		List<String> expected = samplesWith(1, "바나나", "Milk tea");
		assertEquals(expected, Screen.rows(list));
		assertEquals(expected, screen.shoppingTable());
		assertEquals("", input.getText().toString());
		// The new row is at full alpha once 400 ms have passed.
		assertEquals(1f, Screen.row(list, "바나나").getAlpha(), 0);
	}

	@Test
	public void suggestsStoredNamesAndAddsTheTappedOne() {
		input.setText("Milk tea");
		button(TextInputLayout.ID_BUTTON_INPUT).performClick();
		// Matching ignores case: "mILK" finds the stored "Milk tea", while "MILKY" finds nothing
		// and hides the list.
		input.setText("mILK");
		ExtListView keywords = screen.find(ExtListView.class, v -> v.getAdapter() instanceof KeywordListAdapter);
		assertEquals(Arrays.asList("Milk tea"), Screen.rows(keywords));
		input.setText("MILKY");
		assertEquals(View.INVISIBLE, keywords.getVisibility());
		// 식빵 was not typed in this test, so suggestions also draw on names stored at start.
		input.setText("식");
		assertEquals(Arrays.asList("식빵"), Screen.rows(keywords));
		screen.pass(100);
		// Tapping a suggestion adds it as the OK button would and clears the input.
		keywords.performItemClick(keywords.getChildAt(0), 0, 0);
		screen.pass(400);
		assertEquals(samplesWith(1, "식빵", "Milk tea"), screen.shoppingTable());
		assertEquals("", input.getText().toString());

		input.setText("우");
		// Cancel clears the input and hides the suggestions.
		button(TextInputLayout.ID_BUTTON_CANCEL).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.INVISIBLE, keywords.getVisibility());
	}

	@Test
	public void swipeRightCompletesIntoTheLogSwipeLeftDeletesShortSwipeDoesNothing() {
		screen.activity.toggleLeftLayer();
		screen.pass(400);
		screen.activity.toggleLeftLayer();
		screen.pass(400);
		// A 150 right swipe completes 계란, a 150 left swipe deletes 두부, and a 40 swipe leaves 우유 in
		// place.
		screen.touch(Screen.row(list, "계란"), 150, 0, 0);
		screen.touch(Screen.row(list, "두부"), -150, 0, 0);
		screen.touch(Screen.row(list, "우유"), 40, 0, 0);

		List<String> expected = new ArrayList<>(StartTest.SAMPLES);
		expected.removeAll(Arrays.asList("계란", "두부"));
		assertEquals(expected, Screen.rows(list));
		assertEquals(expected, screen.shoppingTable());
		List<String> log = screen.completeTable();
		assertEquals(Arrays.asList("[" + DBManager.getDate().substring(0, 10) + "]", "계란"), log.subList(0, 2));
		// The log held 4 rows at start; 계란 joins under the existing header for today, making 5.
		assertEquals(5, log.size());
		ExtListView logList = screen.find(ExtListView.class, v -> v.getAdapter() instanceof LogListAdapter);
		assertEquals(log, Screen.rows(logList));
	}

	ModifyLayout openEditor(String name) {
		// A touch with no move and no hold acts as a tap; editLayout at top 0 means the editor is
		// open.
		screen.touch(Screen.row(list, name), 0, 0, 0);
		assertEquals(0, screen.activity.editLayout.getTop());
		return screen.activity.editLayout;
	}

	void press(ModifyLayout editor, int id) {
		Screen.find(editor, HighlightButton.class, v -> v.getId() == id).performClick();
		screen.pass(400);
	}

	@Test
	public void tapEditsRenamesDeletesAndCancels() {
		ModifyLayout editor = openEditor("계란");
		EditText name = Screen.find(editor, EditText.class, v -> true);
		assertEquals("계란", name.getText().toString());
		name.setText("유정란");
		press(editor, ModifyLayout.ID_BUTTON_EDIT_COMPLETE);
		assertTrue(editor.getTop() > 0);

		Screen.find(openEditor("두부"), EditText.class, v -> true).setText(" ");
		// openEditor always returns screen.activity.editLayout, so the earlier editor variable
		// still applies.
		press(editor, ModifyLayout.ID_BUTTON_EDIT_COMPLETE);
		press(openEditor("대파"), ModifyLayout.ID_BUTTON_DELETE);
		Screen.find(openEditor("세제"), EditText.class, v -> true).setText("비누");
		press(editor, ModifyLayout.ID_BUTTON_CANCEL);

		// 두부, renamed to blank, and the deleted 대파 are both gone, while Cancel keeps 세제 unchanged.
		List<String> expected = Arrays.asList("[가까운 곳]", "우유", "유정란", "[중간 거리]", "세제", "[먼 곳]", "운동화", "전기밥솥");
		assertEquals(expected, Screen.rows(list));
		assertEquals(expected, screen.shoppingTable());
		// The new name is suggested for a part taken from its middle.
		input.setText("정란");
		assertEquals(Arrays.asList("유정란"), Screen.rows(screen.find(ExtListView.class, v -> v.getAdapter() instanceof KeywordListAdapter)));
	}

	@Test
	public void longPressDragMovesTheItemToAnotherGroupAndKeepsIt() {
		ShoppingListItem from = Screen.row(list, "계란");
		ShoppingListItem to = Screen.row(list, "세제");
		// A 700 ms hold and then a drag by the distance between the two rows moves 계란 into the
		// middle group, under 세제.
		screen.touch(from, 0, to.getTop() - from.getTop(), 700);
		// A drag far below the list leaves 우유 where it was.
		screen.touch(Screen.row(list, "우유"), 0, 2000, 700);

		List<String> expected = Arrays.asList("[가까운 곳]", "우유", "두부", "대파", "[중간 거리]", "세제", "계란", "[먼 곳]", "운동화", "전기밥솥");
		assertEquals(expected, Screen.rows(list));
		// A fresh start shows the same order, so the move was stored.
		screen.close();
		screen = new Screen();
		assertEquals(expected, Screen.rows(screen.list()));
	}
}
