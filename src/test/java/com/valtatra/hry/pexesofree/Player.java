package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the app from MainActivity as a player does.
 */
class Player {

	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();

	FragmentManager fragments() {
		return activity.getSupportFragmentManager();
	}

	/** Lets the main looper run what is due, layout passes included. */
	void idle() {
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	DialogFragment dialog(String tag) {
		return (DialogFragment) fragments().findFragmentByTag(tag);
	}

	void clickInDialog(String tag, int id) {
		dialog(tag).getView().findViewById(id).performClick();
		idle();
	}

	/** Clicks a menu entry, then a set in the set dialog, and returns the board. */
	PexesoFragment openBoard(int levelId, int setButtonId) {
		click(levelId);
		clickInDialog("PexesoSetDialog", setButtonId);
		return board();
	}

	PexesoFragment board() {
		return (PexesoFragment) fragments().findFragmentByTag("PexesoFragment");
	}

	/** Touches a card's flipper as a finger does: down, then up. */
	void touch(Card card) {
		long now = SystemClock.uptimeMillis();
		card.flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		card.flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Waits in real time, running the main looper, until the Watcher thread has done its part. */
	boolean waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The other card of the same name. */
	static Card twin(PexesoFragment board, Card card) {
		for (Card other : board.cardsArray) {
			if (other != card && other.name.equals(card.name)) {
				return other;
			}
		}
		return null;
	}

	/**
	 * Listens to the banner in the given layout: it is asked for an ad after each interval while
	 * the activity is resumed, not while it is paused, and at once when it resumes.
	 */
	void checkBannerRefreshedWhileResumedOnly(int layoutId) {
		MMAdView banner = (MMAdView) ((LinearLayout) activity.findViewById(layoutId)).getChildAt(0);
		final int[] answers = {0};
		banner.setListener(new RequestListener.RequestListenerImpl() {
			@Override
			public void requestCompleted(MMAd ad) {
				answers[0]++;
			}
		});
		ShadowLooper.idleMainLooper(RefreshHandler.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
		assertEquals(1, answers[0]);
		controller.pause();
		ShadowLooper.idleMainLooper(3 * RefreshHandler.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
		assertEquals(1, answers[0]);
		controller.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(2, answers[0]);
	}
}
