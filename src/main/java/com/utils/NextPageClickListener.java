/*
 * Opens the page after the stored position without animation. It then posts a ScrollToTopRunnable
 * to the pager, so the scroll reset runs after the click handler returns.
 */
package com.utils;

import android.view.View;

// Triggers next page and scroll reset
public final class NextPageClickListener implements View.OnClickListener {

    public final ArabicTextUtils owner;
    public final int position;

    public NextPageClickListener(ArabicTextUtils owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ArabicTextUtils.ScrollListener holder = owner.scrollHandler;
        int next = position + 1;

        // The cast assumes the owner's scroll handler is a QuranScrollListener.
        QuranScrollListener ql = (QuranScrollListener) holder;
        System.out.println("SET CURRENT ITEM 10");

        ql.quran.viewPager.setCurrentItem(next, false);
        ql.quran.viewPager.post(new ScrollToTopRunnable(ql));
    }
}
