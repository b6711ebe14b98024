/*
 * Hides the given layout once an animation finishes. INVISIBLE keeps the layout's space, unlike
 * GONE, so siblings do not shift.
 */
package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

public final class HeaderHideAnimatorListener extends AnimatorListenerAdapter {
	public final View view;

	public HeaderHideAnimatorListener(RelativeLayout _view) {
		this.view = _view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.setVisibility(View.INVISIBLE);
	}
}
