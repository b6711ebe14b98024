/*
 * Makes a view group invisible once the animation it listens to ends. Because it is INVISIBLE
 * rather than GONE, it still takes up its layout space.
 */
package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class HideOnAnimationEndGroup extends AnimatorListenerAdapter {
	public final View view;

	public HideOnAnimationEndGroup(ViewGroup _view) {
		this.view = _view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.setVisibility(View.INVISIBLE);
	}
}
