/*
 * Animation listener whose end callback just calls the adapter's default, so it adds no behaviour.
 */
package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EmptyAnimationEndListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
	}
}
