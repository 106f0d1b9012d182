package com.valtatra.hry.pexesofree;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewFlipper;

/**
 * Turns a card: the shown face rotates away about the vertical axis, then the other face rotates
 * in from the opposite edge.
 */
public class AnimationFactory {

	private static final int HALF_FLIP_DURATION = 150;

	/**
	 * The way a card turns, seen from the front.
	 */
	public enum FlipDirection {
		LEFT_RIGHT, RIGHT_LEFT;

		// the angle at which the leaving face is edge-on
		float getEndDegrees() {
			return this == LEFT_RIGHT ? 90f : -90f;
		}
	}

	/**
	 * Flips the flipper from child from to child to, turning in the given direction; child to is
	 * displayed when this returns.
	 */
	public static void flipCards(ViewFlipper flipper, int from, int to, FlipDirection direction) {
		if (flipper.getDisplayedChild() != from) {
			flipper.setInAnimation(null);
			flipper.setOutAnimation(null);
			flipper.setDisplayedChild(from);
		}
		float edge = direction.getEndDegrees();
		Animation in = new FlipAnimation(-edge, 0);
		in.setStartOffset(HALF_FLIP_DURATION);
		flipper.setOutAnimation(new FlipAnimation(0, edge));
		flipper.setInAnimation(in);
		flipper.setDisplayedChild(to);
	}

	private static class FlipAnimation extends Animation {

		private final float fromDegrees;
		private final float toDegrees;
		private final Camera camera = new Camera();
		private float centerX;
		private float centerY;

		FlipAnimation(float fromDegrees, float toDegrees) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			setDuration(HALF_FLIP_DURATION);
			setInterpolator(new AccelerateDecelerateInterpolator());
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix matrix = t.getMatrix();
			camera.save();
			camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
