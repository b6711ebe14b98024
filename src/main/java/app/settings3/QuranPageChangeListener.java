/*
 * Tracks whether the user is dragging the Quran pager and passes each selected page to the
 * BookViewQuran.
 */
package app.settings3;

import androidx.viewpager2.widget.ViewPager2;

import com.utils.BookViewQuran;

public final class QuranPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BookViewQuran quranView;

    public QuranPageChangeListener(final BookViewQuran quranView) {
        this.quranView = quranView;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        // SCROLL_STATE_SETTLING leaves the flag alone, so it stays true from drag start until the
        // pager comes to rest.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            quranView.userScrolling = true;
        } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
            quranView.userScrolling = false;
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        // During a user drag, a selected position that differs from the current item is jumped to
        // without animation before onPageChanged runs.
        if (quranView.userScrolling
                && quranView.viewPager != null
                && quranView.viewPager.getCurrentItem() != position) {
            quranView.viewPager.setCurrentItem(position, false);
        }
        quranView.onPageChanged(position);
    }
}
