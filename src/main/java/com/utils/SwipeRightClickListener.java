/*
 * Moves the book reader's pager one page forward with a smooth scroll, and only when the hosting
 * activity is the book reader.
 */
package com.utils;

import android.view.View;

/** The right arrow of a book page: turns to the next page. */
public final class SwipeRightClickListener implements View.OnClickListener {
    public final ArabicTextUtils adapter;
    public final int position;

    public SwipeRightClickListener(ArabicTextUtils adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The bound stops on the last page: with 10 pages, position 9 gives 10, which is not below
        // 10, so nothing happens.
        if (adapter.activity instanceof BookViewQuran && position + 1 < adapter.getItemCount()) {
            ((BookViewQuran) adapter.activity).viewPager.setCurrentItem(position + 1, true);
        }
    }
}
