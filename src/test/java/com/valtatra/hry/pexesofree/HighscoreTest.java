/*
 * Before each test, stored score lists are written to the preferences. The tests open the
 * high-score screen from the menu and read the rows of its tables. They check the ranks and blanks
 * of each tab, the tab labels, and that the type button switches every table to the next type's
 * levels.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu's high-score entry shows the stored top-5 tables.
 */
@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	@Before
	public void storeLists() {
		// Keys ending in Z belong to the sounds type; the second test shows level 4 in the first
		// table once Sounds is chosen.
		RuntimeEnvironment.getApplication().getSharedPreferences(MenuFragment.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(MenuFragment.HIGHSCORE_LEVEL_1, "1;900;Eva;800;Jan;")
				.putString(MenuFragment.HIGHSCORE_LEVEL_2, "2;700;Ola;")
				.putString(MenuFragment.HIGHSCORE_LEVEL_4Z, "4;500;Petr;")
				.commit();
	}

	/** Rank and score of row (1 to 5) of a table. */
	private static String row(Player player, int tableId, int rank) {
		// Rank n is child n of the table, so child 0 is not a rank row; columns 1 and 2 of a row
		// hold the numbered name and the score.
		TableRow row = (TableRow) ((TableLayout) player.activity.findViewById(tableId)).getChildAt(rank);
		return ((TextView) row.getChildAt(1)).getText() + "|" + ((TextView) row.getChildAt(2)).getText();
	}

	@Test
	public void tabsShowTheStoredListsOfEachLevel() {
		Player player = new Player();
		player.click(R.id.score_menu);
		assertEquals("1. Eva|900", row(player, R.id.tableLayout1, 1));
		assertEquals("2. Jan|800", row(player, R.id.tableLayout1, 2));
		// Ranks with no entry still show their number, with an empty name and a single space as
		// the score.
		assertEquals("3. | ", row(player, R.id.tableLayout1, 3));
		assertEquals("5. | ", row(player, R.id.tableLayout1, 5));

		// Robolectric's TabHost keeps the tabs to itself: a tap on a tab is setCurrentTab
		TabHost host = (TabHost) player.activity.findViewById(android.R.id.tabhost);
		View indicator = shadowOf(shadowOf(host).getSpecByTag(HighscoreFragment.TAB_3)).getIndicatorAsView();
		assertEquals("Level 3", ((TextView) indicator.findViewById(R.id.text)).getText().toString());
		// Tab index 1 is level 2, whose table is tableLayout2.
		host.setCurrentTab(1);
		assertEquals("1. Ola|700", row(player, R.id.tableLayout2, 1));

		player.activity.onBackPressed();
		player.idle();
		assertTrue(MenuTest.menu(player.activity) != null);
	}

	@Test
	public void typeButtonSwitchesToTheNextTypesLists() {
		Player player = new Player();
		player.click(R.id.score_menu);
		Button type = (Button) player.activity.findViewById(R.id.switchType1);
		assertEquals("Pictures", type.getText().toString());
		type.performClick();
		assertEquals("Sounds", type.getText().toString());
		// The button on the third tab shows Sounds as well, so all tabs share one type.
		assertEquals("Sounds", ((Button) player.activity.findViewById(R.id.switchType3)).getText().toString());
		// Under Sounds, the first table lists level 4.
		assertEquals("1. Petr|500", row(player, R.id.tableLayout1, 1));
		type.performClick();
		// The next type's first level has no stored list; trim removes the blank score.
		assertEquals("1. |", row(player, R.id.tableLayout1, 1).trim());
	}
}
