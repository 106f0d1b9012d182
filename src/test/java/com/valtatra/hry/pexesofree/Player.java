package com.valtatra.hry.pexesofree;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
}
