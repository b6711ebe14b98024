package com.utils;

import android.view.View;

/** The left arrow of a book page: turns to the previous page. */
public final class SwipeLeftClickListener implements View.OnClickListener {
    public final ArabicTextUtils adapter;
    public final int position;

    public SwipeLeftClickListener(ArabicTextUtils adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity instanceof BookViewQuran && position > 0) {
            ((BookViewQuran) adapter.activity).viewPager.setCurrentItem(position - 1, true);
        }
    }
}
