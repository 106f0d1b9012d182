/*
 * Each test drives the app through a fresh Player, from menu clicks to the board, and checks what
 * the board is built from. The checks cover the card count per level or custom size, that every
 * name appears exactly twice, the grid's columns read from distinct left margins, the custom size
 * being stored, and the game banner's refresh. Tests that go back to the menu press back and idle
 * the looper before the next click, so the pop has finished.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A level or a custom size, then a set, opens a board of shuffled pairs.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	@Test
	public void levelAndSetOpenBoardOfPairs() {
		Player player = new Player();
		PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		// Choosing a set must also close the set dialog, not just add the board.
		assertNull(player.dialog("PexesoSetDialog"));
		RelativeLayout desktop = (RelativeLayout) player.activity.findViewById(R.id.desktop);
		// Level 1 gives 12 cards, and the desktop holds exactly one view per card.
		assertEquals(12, board.cardsArray.size());
		assertEquals(12, desktop.getChildCount());
		// The map counts cards per name; a null from get means the name has not been seen yet.
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Card card : board.cardsArray) {
			Integer n = counts.get(card.name);
			counts.put(card.name, n == null ? 1 : n + 1);
			// Every card starts on child 0, face down.
			assertEquals(0, card.flipper.getDisplayedChild());
			assertTrue(card.layoutParams.width > 0);
			// the card's image fills its cell
			View image = card.flipper.getCurrentView();
			assertEquals(0, image.getLeft());
			assertEquals(0, image.getTop());
			assertEquals(card.flipper.getWidth(), image.getWidth());
			assertEquals(card.flipper.getHeight(), image.getHeight());
			// The image width equals the width the board assigned, so the layout pass that idle
			// runs has already applied it.
			assertEquals(card.layoutParams.width, image.getWidth());
		}
		// Six names with two cards each: 12 cards form 6 pairs.
		assertEquals(6, counts.size());
		for (int n : counts.values()) {
			assertEquals(2, n);
		}
	}

	/**
	 * Cards in one column share a left margin, so the number of distinct margins is the number of
	 * columns; for example 20 cards with 4 margins are 4 columns of 5.
	 */
	private static int columns(PexesoFragment board) {
		java.util.Set<Integer> lefts = new java.util.HashSet<Integer>();
		for (Card card : board.cardsArray) {
			lefts.add(card.layoutParams.leftMargin);
		}
		return lefts.size();
	}

	@Test
	public void eachTypeOffersItsOwnSets() {
		Player player = new Player();
		// One click moves the type from Pictures to Sounds, so the sound sets (ids ending in _s)
		// are offered.
		player.click(R.id.textPexesoType);
		PexesoFragment sounds = player.openBoard(R.id.level2_menu, R.id.setButton2_s);
		// Level 2 gives 20 cards laid out in 4 columns.
		assertEquals(20, sounds.cardsArray.size());
		assertEquals(4, columns(sounds));
		for (Card card : sounds.cardsArray) {
			assertEquals(R.drawable.speaker_card, card.idResource);
			assertTrue(card.soundId != 0);
		}
		player.activity.onBackPressed();
		player.idle();

		// The type is still Sounds after going back, so one more click selects pictures and
		// sounds, whose sets end in _m.
		player.click(R.id.textPexesoType);
		PexesoFragment mixed = player.openBoard(R.id.level1_menu, R.id.setButton10_m);
		assertEquals(12, mixed.cardsArray.size());
		// Among the two cards of each name, exactly one shows the speaker, so each pair matches a
		// sound with a picture.
		for (Card card : mixed.cardsArray) {
			int speakers = 0;
			for (Card other : mixed.cardsArray) {
				if (other.name.equals(card.name) && other.idResource == R.drawable.speaker_card) {
					speakers++;
				}
			}
			assertEquals(1, speakers);
		}
	}

	@Test
	public void customSizeLeadsThroughSetToBoardAndIsStored() {
		Player player = new Player();
		player.click(R.id.levelX_menu);
		View dialog = player.dialog("CustomSetupDialog").getView();
		NumberPicker x = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
		NumberPicker y = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
		// With nothing stored yet, the pickers start at 6 by 5.
		assertEquals(6, x.getValue());
		assertEquals(5, y.getValue());
		x.setValue(3);
		y.setValue(3);
		player.clickInDialog("CustomSetupDialog", R.id.customXbutton);
		PexesoFragment board = player.board();
		// OK in the size dialog opens the set dialog, not the board.
		assertNull(board);
		player.clickInDialog("PexesoSetDialog", R.id.setButton1);
		board = player.board();
		// 3x3 holds four pairs; one cell stays empty
		assertEquals(8, board.cardsArray.size());
		assertEquals(3, columns(board));
		// A custom game carries the score list "0;", with no entries under it.
		assertEquals("0;", board.getArguments().getString("score"));

		// Reopening the size dialog shows 3 by 3, so the chosen size is stored and used as the
		// pickers' start values.
		player.activity.onBackPressed();
		player.idle();
		player.click(R.id.levelX_menu);
		dialog = player.dialog("CustomSetupDialog").getView();
		assertEquals(3, ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).getValue());
		assertEquals(3, ((NumberPicker) dialog.findViewById(R.id.numberPicker2)).getValue());
	}

	@Test
	public void boardShrinksOnlyWhenTheSetHasTooFewPairs() {
		Player player = new Player();
		// the toys set holds 18 pairs: just enough for level 3
		PexesoFragment board = player.openBoard(R.id.level3_menu, R.id.setButton1);
		assertEquals(36, board.cardsArray.size());
		player.activity.onBackPressed();
		player.idle();

		// 9 by 9 is 81 cells, which would take 40 pairs; the set holds only 18, so the board falls
		// back to 36 cards.
		player.click(R.id.levelX_menu);
		View dialog = player.dialog("CustomSetupDialog").getView();
		((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(9);
		((NumberPicker) dialog.findViewById(R.id.numberPicker2)).setValue(9);
		player.clickInDialog("CustomSetupDialog", R.id.customXbutton);
		player.clickInDialog("PexesoSetDialog", R.id.setButton1);
		assertEquals(36, player.board().cardsArray.size());
		// The shrunk board uses 6 columns, as level 3 does, not the 9 that were asked for.
		assertEquals(6, columns(player.board()));
	}

	@Test
	public void gameBannerIsRefreshedWhileResumedOnly() {
		Player player = new Player();
		// The game's banner sits in game_ads and must follow the same refresh rule as the menu's.
		player.openBoard(R.id.level1_menu, R.id.setButton10);
		player.checkBannerRefreshedWhileResumedOnly(R.id.game_ads);
	}
}
