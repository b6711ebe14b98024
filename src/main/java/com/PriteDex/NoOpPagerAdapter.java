/*
 * Pager adapter with no pages: getCount is zero and no view ever matches a page object.
 */
package com.PriteDex;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public final class NoOpPagerAdapter extends PagerAdapter {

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
