package com.Selteria;

import androidx.viewpager.widget.ViewPager;

/**
 * No-op listener; every page callback is ignored.
 */
public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int arg0, int arg1, float arg2) {

    }

    @Override
    public void b(int arg0) {

    }

    @Override
    public void c(int arg0) {

    }
}
