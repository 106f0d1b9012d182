/*
 * Turns touches on a card into a click flag: pressing down marks a pending click and raises the
 * view, and the following release sets the card's clicked field.
 */
package com.valtatra.hry.pexesofree;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchListener implements View.OnTouchListener {
	
	/**
	 * Set on press and cleared on release, so a release counts only after a press.
	 */
	boolean click = false;
	int[] viewCoords = new int[2];
	int[] delta = new int[2];
	int[] startPos = new int[2];
	
	Card card;

	public TouchListener(Card card) {
		this.card = card;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.flipper.getLayoutParams();
		
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		
		View parent = (View) v.getParent();
		
		
		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			delta[0] = rawX - parent.getLeft() - layoutParams.leftMargin;
			delta[1] = rawY - parent.getTop() - layoutParams.topMargin;
			startPos[0] = rawX;
			startPos[1] = rawY;
			v.bringToFront();
			click = true;
			break;
		case MotionEvent.ACTION_UP:
			// a press released without cancellation counts as a card click
			if (click) card.clicked = true;
			click=false;
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the gesture, including
		// the release.
		return true;
	}
	
}
