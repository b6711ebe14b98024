package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;


/**
 * When the animation ends, this finishes any drag still pending on the pager's scroll state and
 * then settles the page.
 */
public final class PagerFlingEndListener extends AnimatorListenerAdapter {

	public final ViewPager2 pager;

	public PagerFlingEndListener(ViewPager2 viewPager2) {
		this.pager = viewPager2;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Ends the fake drag, which flings or settles the pager on the nearest page.
		if (pager.isFakeDragging()) {
			pager.endFakeDrag();
		}
	}
}
