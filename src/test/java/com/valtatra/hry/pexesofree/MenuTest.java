/*
 * Starts MainActivity with Robolectric and checks the menu. The checks cover its labels, the
 * banner as the first child of menu_layout, the type button cycling through three types with a
 * half-size icon and keeping its choice across a new activity, and how two ad-failure codes differ
 * in effect.
 */
package com.valtatra.hry.pexesofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The menu at the start, its type button and its banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The menu is the fragment in main_layout; other test classes use this helper too.
	 */
	static MenuFragment menu(FragmentActivity activity) {
		return (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
	}

	@Test
	public void startShowsMenuWithBanner() {
		// setupActivity runs the activity through create, start and resume.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(menu(activity));
		assertEquals("Level 1", ((TextView) activity.findViewById(R.id.level1_menu)).getText().toString());
		assertEquals("Custom", ((TextView) activity.findViewById(R.id.levelX_menu)).getText().toString());
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.menu_layout);
		assertTrue(ads.getChildAt(0) instanceof MMAdView);
	}

	/** The type button shows its icon at half the icon's intrinsic size. */
	private static void assertIconShown(Button type) {
		android.graphics.drawable.Drawable icon = type.getCompoundDrawables()[0];
		assertEquals(icon.getIntrinsicWidth() / 2, icon.getBounds().width());
		assertEquals(icon.getIntrinsicHeight() / 2, icon.getBounds().height());
		// The icon must be wider than zero: a zero-size icon would also pass the half-size checks,
		// since 0 / 2 is 0.
		assertTrue(icon.getBounds().width() > 0);
	}

	@Test
	public void typeButtonCyclesAndIsShownAgainOnNextStart() {
		// A controller is kept so this activity can be destroyed before the second one starts.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Button type = (Button) first.get().findViewById(R.id.textPexesoType);
		assertEquals("Pictures", type.getText().toString());
		assertIconShown(type);
		type.performClick();
		assertEquals("Sounds", type.getText().toString());
		assertIconShown(type);
		type.performClick();
		assertEquals("Pictures and sounds", type.getText().toString());
		assertIconShown(type);
		first.pause().stop().destroy();

		// The new activity shows the last chosen type, and one more click wraps from Pictures and
		// sounds back to Pictures.
		Button again = (Button) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.textPexesoType);
		assertEquals("Pictures and sounds", again.getText().toString());
		again.performClick();
		assertEquals("Pictures", again.getText().toString());
	}

	@Test
	public void bannerIsRefreshedWhileResumedOnly() {
		new Player().checkBannerRefreshedWhileResumedOnly(R.id.menu_layout);
	}

	@Test
	public void adFailuresWarnOrHoldTheMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MenuFragment menu = menu(activity);

		// This failure code only shows a toast with the message; the menu still opens the set
		// dialog.
		menu.requestFailed(null, new MMException(3, "no fill"));
		assertEquals("Ads failed: no fill", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.level1_menu).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PexesoSetDialog"));
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PexesoSetDialog")).dismiss();
		ShadowLooper.idleMainLooper();

		// After this code, a level click shows a waiting toast and opens no set dialog.
		menu.requestFailed(null, new MMException(11, "not ready"));
		activity.findViewById(R.id.level2_menu).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading ads, wait 1"));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("PexesoSetDialog"));
	}
}
