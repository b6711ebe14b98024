package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.c_2;

import app.viewpager2.DragTracker;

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
		DragTracker dragTracker = pager.o;
		c_2 scrollAdapter = dragTracker.scrollAdapter;
		boolean dragging = scrollAdapter.m;
		// Nothing happens unless the flag read here is set. It is cleared before the follow-up
		// calls.
		if (dragging) {
			if (scrollAdapter.f != 1 || dragging) {
				scrollAdapter.m = false;
				scrollAdapter.g();
				c_2.a_2 scrollValues = scrollAdapter.g;
				if (scrollValues.c == 0) {
					int position = scrollValues.a;
					if (position != scrollAdapter.h) {
						scrollAdapter.c(position);
					}
					scrollAdapter.d(0);
					scrollAdapter.e();
				} else {
					scrollAdapter.d(2);
				}
			}
			VelocityTracker velocityTracker = dragTracker.velocityTracker;
			// Units of 1000 give velocity in pixels per second, capped at maxVelocity.
			velocityTracker.computeCurrentVelocity(1000, dragTracker.maxVelocity);
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			// Without a fling, scroll the nearest page into place
			if (!dragTracker.recyclerView.J(xVelocity, yVelocity)) {
				ViewPager2 viewPager2 = dragTracker.viewPager;
				View snapView = viewPager2.l.e(viewPager2.h);
				if (snapView != null) {
					int[] distance = viewPager2.l.c(viewPager2.h, snapView);
					int dx = distance[0];
					// A zero distance on both axes means the page already sits in place, so no
					// scroll is started.
					if (dx != 0 || distance[1] != 0) {
						viewPager2.k.k0(dx, distance[1], false);
					}
				}
			}
		}
	}
}
