package com.ZalreLia.names;

import androidx.viewpager2.widget.ViewPager2;

/** Hands each page the names pager settles on to the pager. */
public final class PagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final NamesPager pager;

    public PagerPageListener(NamesPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.onPageSelected(position);
    }
}
