package com.PriteDex;

import android.view.View;

import viewpager.BasePagerAdapter;

/**
 * Reports zero pages and matches no view, so any pager using it stays empty.
 */
public final class NoOpPagerAdapter extends BasePagerAdapter {

	public NoOpPagerAdapter() {
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return false;
	}

	@Override
	public final int getCount() {
		return 0;
	}
}
