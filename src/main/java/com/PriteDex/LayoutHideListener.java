/*
 * Runs on every global layout pass and forces the top layout back to GONE whenever the player's
 * prevFullscreenLayout flag is set and something has made it visible again.
 */
package com.PriteDex;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/** Hides the layout while the player's prevFullscreenLayout flag is set. */
public final class LayoutHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final YoutubePlayerActivity target;
	public final LinearLayout topLayout;

	public LayoutHideListener(YoutubePlayerActivity a, LinearLayout top) {
		this.target = a;
		this.topLayout = top;
	}

	@Override
	public final void onGlobalLayout() {
		YoutubePlayerActivity a = target;
		View top = topLayout;
		if ((a).prevFullscreenLayout && (top).getVisibility() == View.VISIBLE)
			(top).setVisibility(View.GONE);
	}
}
