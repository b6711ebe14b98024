/*
 * Makes the given layout invisible when the animation it listens to ends. The view still takes up
 * its layout space, so neighbours keep their positions.
 */
package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

public final class HeaderShowAnimatorListener extends AnimatorListenerAdapter {
	public final View view;

	public HeaderShowAnimatorListener(RelativeLayout _view) {
		this.view = _view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.setVisibility(View.INVISIBLE);
	}
}
