package com.valtatra.hry.pexesofree;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * The app's only activity: hosts the menu, the game and the high scores in main_layout, and passes
 * the dialogs' answers to the menu.
 */
public class MainActivity extends FragmentActivity implements
		CustomSetupDialog.OnClickCustomSetupDialogListener,
		PexesoSetDialog.OnClickPesexoSetDialogListener,
		FinishDialog.OnUpdateScoreListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// after a configuration change the fragment manager restores the fragments itself
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_layout, new MenuFragment()).commit();
		}
	}

	private MenuFragment getMenu() {
		return (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout);
	}

	@Override
	public void onFinishCustomSetupDialog(int sizeX, int sizeY) {
		getMenu().updateCustomLevel(sizeX, sizeY);
	}

	@Override
	public void onFinishPexesoSetDialog(int set) {
		getMenu().updatePexesoSet(set);
	}

	/**
	 * Leaves the finished game and opens a menu that stores the score list.
	 */
	@Override
	public void onUpdateScore(String score) {
		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStackImmediate();
		MenuFragment menu = new MenuFragment();
		Bundle args = new Bundle();
		args.putString("score", score);
		menu.setArguments(args);
		fm.beginTransaction().replace(R.id.main_layout, menu).commit();
	}
}
