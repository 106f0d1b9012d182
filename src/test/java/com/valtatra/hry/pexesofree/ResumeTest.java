/*
 * Matches one pair, then takes the activity through stop and start, and then a configuration
 * change. After each step it checks that the attempts, the game time, the matched cards and the
 * desktop views come back.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A board survives stop and start, and a configuration change.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	@Test
	public void boardKeepsCardsAttemptsAndTime() throws Exception {
		final Player player = new Player();
		PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		final Card card = board.cardsArray.get(0);
		final Card twin = Player.twin(board, card);
		player.touch(card);
		player.touch(twin);
		// The first pair is matched, so one attempt and two matched cards exist before the
		// restarts.
		assertTrue(player.waitFor(() -> twin.state == 2));

		player.controller.pause().stop();
		// The time is read while stopped, to check that it never goes back.
		long time = board.watcher.getGameTime();
		player.controller.start().resume();
		player.idle();
		assertEquals(1, board.watcher.attempt);
		assertTrue(board.watcher.getGameTime() >= time);
		// After the restart the matched card still shows child 2.
		assertEquals(2, twin.flipper.getDisplayedChild());

		Configuration landscape = new Configuration(player.activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration change recreates the activity; visible attaches its views so they can
		// be looked up.
		player.controller.configurationChange(landscape).visible();
		final MainActivity activity = player.controller.get();
		player.idle();
		PexesoFragment again = (PexesoFragment) activity.getSupportFragmentManager().findFragmentByTag("PexesoFragment");
		// The recreated fragment holds the very same card list, so the cards outlive the activity.
		assertSame(board.cardsArray, again.cardsArray);
		// All 12 flippers, matched ones included, are added back to the new desktop.
		assertEquals(12, ((ViewGroup) activity.findViewById(R.id.desktop)).getChildCount());
		assertSame(activity.findViewById(R.id.desktop), card.flipper.getParent());
		assertEquals(2, card.flipper.getDisplayedChild());
		int removed = 0;
		for (Card each : again.cardsArray) {
			removed += each.state == 2 ? 1 : 0;
		}
		// Exactly the pair matched before is still matched.
		assertEquals(2, removed);
		// The new attempt label is filled in again from the kept count.
		assertTrue(player.waitFor(() -> "Attempts: 1".equals(
				((TextView) activity.findViewById(R.id.attempt)).getText().toString())));
		assertTrue(again.watcher.getGameTime() >= time);
	}
}
