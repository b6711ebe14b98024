/*
 * Opens the page before the stored position without animation. It then posts a ScrollToTopRunnable
 * to the pager, so the scroll reset runs after the click handler returns.
 */
package com.utils;

import android.view.View;

// Moves to previous page and resets scroll position
public final class PreviousPageClickListener implements View.OnClickListener {

    public final ArabicTextUtils owner;
    public final int position;

    public PreviousPageClickListener(ArabicTextUtils owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ArabicTextUtils.ScrollListener holder = owner.scrollHandler;
        int previous = position - 1;

        // Throws ClassCastException unless the owner's scroll handler is a QuranScrollListener.
        QuranScrollListener ql = (QuranScrollListener) holder;
        System.out.println("SET CURRENT ITEM 10");

        ql.quran.viewPager.setCurrentItem(previous, false);
        ql.quran.viewPager.post(new ScrollToTopRunnable(ql));
    }
}
