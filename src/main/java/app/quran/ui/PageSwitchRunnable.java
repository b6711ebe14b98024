/*
 * Mode 0 pages the BookViewQuran held by a CallbackAdapter to a 1-based page number; any other
 * mode forwards value to a StatusCallback target.
 */
package app.quran.ui;

import app.cards3.CallbackAdapter;

import com.utils.BookViewQuran;

import status.StatusCallback;

/**
 * Either moves the book pager to a page or reports a status value, depending on mode.
 */
public final class PageSwitchRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;
    public PageSwitchRunnable(Object c, int i, int mode) { this.mode = mode; this.target = c; this.value = i; }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BookViewQuran bv = (BookViewQuran) ((CallbackAdapter) target).target;
                // Skips when not in paged mode, when there is no pager, when the page is zero or
                // negative, or when it is already showing; value 5 selects item 4.
                if (!bv.isPagedMode || bv.viewPager == null || value <= 0 || value == bv.viewPager.getCurrentItem() + 1) return;
                bv.viewPager.setCurrentItem(value - 1, true);
                break; }
            default: ((StatusCallback) target).onStatus(value); break;
        }
    }
}
