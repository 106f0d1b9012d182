/*
 * Plays single touches on a board and checks card states, flipper children, the played sound, the
 * counters and the card geometry. The tests treat state 0 as face down, 1 as turned and 2 as
 * matched; the flipper shows child 0, 1 and 2 for these. Since the touches are handled off the
 * main thread, results are polled with waitFor.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Touching cards, zoom and card size.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Reflection reads the Watcher's private sound pool, so Robolectric's shadow can tell which
	 * resources were played.
	 */
	private static SoundPool sounds(Watcher watcher) throws Exception {
		Field field = Watcher.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(watcher);
	}

	@Test
	public void speakerCardPairsWithItsPictureAndOtherPairsTurnBack() throws Exception {
		final Player player = new Player();
		// Two clicks move the type from Pictures to pictures and sounds, whose set is
		// setButton1_m.
		player.click(R.id.textPexesoType);
		player.click(R.id.textPexesoType);
		final PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1_m);
		Card speaker = null;
		for (Card card : board.cardsArray) {
			if (card.idResource == R.drawable.speaker_card) {
				speaker = card;
			}
		}
		final Card first = speaker;
		// Each mixed pair holds one speaker card, so the twin is the picture.
		final Card picture = Player.twin(board, first);

		player.touch(first);
		// Turning the speaker card shows its face, child 1, and plays its sound.
		assertTrue(player.waitFor(() -> first.flipper.getDisplayedChild() == 1));
		assertTrue(shadowOf(sounds(board.watcher)).wasResourcePlayed(first.soundId));
		player.touch(picture);
		// Matched cards both go to state 2 and end on child 2.
		assertTrue(player.waitFor(() -> first.state == 2 && picture.state == 2
				&& picture.flipper.getDisplayedChild() == 2));
		assertTrue(player.waitFor(() -> "Attempts: 1".equals(
				((TextView) player.activity.findViewById(R.id.attempt)).getText().toString())));
		// The time label reads under ten seconds this early in the game.
		assertTrue(((TextView) player.activity.findViewById(R.id.duration)).getText().toString().startsWith("Time: 00:0"));

		// This takes the first face-down card, then a later face-down card with another name, so
		// the pair cannot match.
		Card a = null;
		Card b = null;
		for (Card card : board.cardsArray) {
			if (card.state == 0 && a == null) {
				a = card;
			} else if (card.state == 0 && b == null && !card.name.equals(a.name)) {
				b = card;
			}
		}
		final Card one = a;
		final Card other = b;
		player.touch(one);
		player.touch(other);
		// Both cards turn up first, then fall back to state 0 and child 0.
		assertTrue(player.waitFor(() -> one.state == 1 && other.state == 1));
		assertTrue(player.waitFor(() -> one.state == 0 && other.state == 0
				&& one.flipper.getDisplayedChild() == 0 && other.flipper.getDisplayedChild() == 0));
		// A failed pair also counts, so two pairs make 2 attempts.
		assertEquals(2, board.watcher.attempt);
	}

	@Test
	public void zoomDoublesAFaceUpCardWhileOn() throws Exception {
		Player player = new Player();
		PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		Button zoom = (Button) player.activity.findViewById(R.id.zoom);
		// The zoom button's background tells whether zoom is on: zoom_sn is off, zoom_s is on.
		assertEquals(R.drawable.zoom_sn, shadowOf(zoom.getBackground()).getCreatedFromResId());
		player.click(R.id.zoom);
		assertEquals(R.drawable.zoom_s, shadowOf(zoom.getBackground()).getCreatedFromResId());

		final Card card = board.cardsArray.get(0);
		final int width = card.flipper.getLayoutParams().width;
		player.touch(card);
		assertTrue(player.waitFor(() -> card.state == 1));
		// With zoom on, touching a card that is already turned doubles its width; a further touch
		// restores it.
		player.touch(card);
		assertTrue(player.waitFor(() -> card.flipper.getLayoutParams().width == 2 * width));
		player.touch(card);
		assertTrue(player.waitFor(() -> card.flipper.getLayoutParams().width == width));

		player.click(R.id.zoom);
		assertEquals(R.drawable.zoom_sn, shadowOf(zoom.getBackground()).getCreatedFromResId());
		player.touch(card);
		// Here the test waits for nothing to happen, so a fixed real-time sleep is used instead of
		// waitFor.
		Thread.sleep(400);
		player.idle();
		assertEquals(0, card.zoomed);
		assertEquals(width, card.flipper.getLayoutParams().width);

		// a zoomed card that is matched leaves the desktop at its own size
		player.click(R.id.zoom);
		player.touch(card);
		assertTrue(player.waitFor(() -> card.zoomed == 1));
		final Card twin = Player.twin(board, card);
		player.touch(twin);
		// The zoomed card shrinks back to width by width and sits again at its own left margin.
		assertTrue(player.waitFor(() -> card.state == 2 && card.flipper.getWidth() == width));
		assertEquals(width, card.flipper.getHeight());
		assertEquals(card.layoutParams.leftMargin, card.flipper.getLeft());
	}

	@Test
	public void sizeButtonSwitchesStretchedAndSquareCards() {
		Player player = new Player();
		PexesoFragment board = player.openBoard(R.id.level1_menu, R.id.setButton1);
		android.view.View desktop = player.activity.findViewById(R.id.desktop);
		Card last = board.cardsArray.get(board.cardsArray.size() - 1);
		// Cards start square.
		assertEquals(last.layoutParams.width, last.layoutParams.height);

		player.click(R.id.dynamicSize);
		assertEquals(R.drawable.list_ns,
				shadowOf(player.activity.findViewById(R.id.dynamicSize).getBackground()).getCreatedFromResId());
		// Stretched cards fill 3 columns and 4 rows less 5 px; for example a 480 by 800 desktop
		// gives 155 by 195.
		assertEquals(desktop.getWidth() / 3 - 5, last.layoutParams.width);
		assertEquals(desktop.getHeight() / 4 - 5, last.layoutParams.height);
		// The last card is in the third column: 480 / 3 * 2 = 320.
		assertEquals(desktop.getWidth() / 3 * 2, last.layoutParams.leftMargin);

		player.click(R.id.dynamicSize);
		assertEquals(last.layoutParams.width, last.layoutParams.height);
		// square cards are centred: the gap right of the last column equals the one left of the first
		Card first = board.cardsArray.get(0);
		int right = desktop.getWidth() - last.layoutParams.leftMargin - last.layoutParams.width;
		// A difference of 1 px is allowed for the integer rounding of the centring.
		assertTrue(Math.abs(first.layoutParams.leftMargin - right) <= 1);
	}
}
