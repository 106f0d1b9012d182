/*
 * Plays a full game or shows the finish dialog directly, then checks the shown score and the top-5
 * list stored in shared preferences. A stored list is the level number followed by score;name;
 * entries, each ending in a semicolon, best first. The finish helper reports whether the name
 * field was visible, and that visibility is how the tests tell that a score qualified.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The last pair ends the game with a score that may enter the level's top 5.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

	/**
	 * Returns null when the key has never been written.
	 */
	private static String stored(Player player, String key) {
		return player.activity.getSharedPreferences(MenuFragment.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(key, null);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void lastPairShowsScoreAndNamedScoreIsStored() throws Exception {
		final Player player = new Player();
		final PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		// A copy, so removing played cards does not change the board's list.
		List<Card> left = new ArrayList<Card>(board.cardsArray);
		while (!left.isEmpty()) {
			// Each card is touched together with its twin, so every attempt matches and 6 pairs
			// take 6 attempts.
			final Card card = left.remove(0);
			final Card twin = Player.twin(board, card);
			left.remove(twin);
			player.touch(card);
			// The card's state must change before its twin is touched; the touches are handled off
			// the main thread.
			assertTrue(player.waitFor(() -> card.state != 0));
			player.touch(twin);
			assertTrue(player.waitFor(() -> twin.state != 0));
		}
		assertTrue(player.waitFor(() -> player.dialog("FinishDialog") != null));
		View dialog = player.dialog("FinishDialog").getView();
		Bundle result = player.dialog("FinishDialog").getArguments();
		// The score is 1000 minus whole seconds minus attempts; for example 3500 ms truncates to 3
		// s, giving 1000 - 3 - 6 = 991.
		int score = 1000 - (int) (result.getLong(PexesoFragment.GAMETIME) / 1000) - 6;
		assertEquals("Attempts: 6", text(dialog, R.id.finishDialog_atempt));
		assertEquals("Score: " + score, text(dialog, R.id.finishDialog_score));
		assertTrue(text(dialog, R.id.finishDialog_time).startsWith("Time: 00:"));
		// An empty level-1 list has room, so the name field is shown.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.username).getVisibility());

		((EditText) dialog.findViewById(R.id.username)).setText("Eva");
		player.clickInDialog("FinishDialog", R.id.finishDialog_buttonok);
		assertTrue(MenuTest.menu(player.activity) != null);
		// OK returns to the menu and files the entry under level 1 as "1;score;Eva;".
		assertEquals("1;" + score + ";Eva;", stored(player, MenuFragment.HIGHSCORE_LEVEL_1));
	}

	/** Shows the finish dialog as the board does, types a name and presses OK. */
	private static View finish(Player player, String list, int score, String name) {
		FinishDialog finish = new FinishDialog();
		Bundle args = new Bundle();
		args.putString(PexesoFragment.HIGHSCORE, list);
		args.putInt(PexesoFragment.DATASCORE, score);
		finish.setArguments(args);
		finish.show(player.fragments(), "FinishDialog");
		player.idle();
		View view = finish.getView();
		// The visibility is read before OK, because OK dismisses the dialog.
		int shown = view.findViewById(R.id.username).getVisibility();
		((EditText) view.findViewById(R.id.username)).setText(name);
		player.clickInDialog("FinishDialog", R.id.finishDialog_buttonok);
		return shown == View.VISIBLE ? view : null;
	}

	@Test
	public void scoreListKeepsFiveBestAndNameFieldShowsOnlyForThem() {
		Player player = new Player();
		String full = "2;90;a;80;b;70;c;60;d;50;e;";
		// 75 goes between 80 and 70, and the fifth entry, 50;e, drops out.
		assertTrue(finish(player, full, 75, "x") != null);
		assertEquals("2;90;a;80;b;75;x;70;c;60;d;", stored(player, MenuFragment.HIGHSCORE_LEVEL_2));

		// A score equal to fifth place enters ahead of the old entry and pushes it out.
		assertTrue(finish(player, "5;90;a;80;b;70;c;60;d;50;e;", 50, "tie") != null);
		assertEquals("5;90;a;80;b;70;c;60;d;50;tie;", stored(player, MenuFragment.HIGHSCORE_LEVEL_5Z));

		// below the fifth place of a full list: no name field, the list stays
		assertEquals(null, finish(player, "3;90;a;80;b;70;c;60;d;50;e;", 49, ""));
		assertEquals("3;90;a;80;b;70;c;60;d;50;e;", stored(player, MenuFragment.HIGHSCORE_LEVEL_3));

		// a short list takes any score, after the better ones
		finish(player, "7;90;a;", 10, "y");
		assertEquals("7;90;a;10;y;", stored(player, MenuFragment.HIGHSCORE_LEVEL_7M));

		// an empty name leaves the list as it was
		finish(player, "8;90;a;", 95, "");
		assertEquals("8;90;a;", stored(player, MenuFragment.HIGHSCORE_LEVEL_8M));

		// a custom game has no list
		assertEquals(null, finish(player, "0;", 999, "z"));
		// The level-1 key is still unwritten, so the default "1;" comes back.
		assertEquals("1;", player.activity.getSharedPreferences(MenuFragment.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(MenuFragment.HIGHSCORE_LEVEL_1, "1;"));
	}

	@Test
	public void scoreDoesNotFallBelowZero() {
		Player player = new Player();
		PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		// 2000 seconds alone would push 1000 minus the time below zero.
		board.watcher.setGameTime(2000 * 1000L);
		// showDialog opens the finish dialog without playing the game out.
		board.showDialog("");
		player.idle();
		assertEquals("Score: 0", text(player.dialog("FinishDialog").getView(), R.id.finishDialog_score));
	}
}
