/*
 * Page-change listener for a Quranview pager whose callbacks change no state.
 */
package app.quran.ui;

import androidx.viewpager.widget.ViewPager;

import com.Garvalix.Quranview;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Quranview quranView;
    public PageChangeListener(Quranview quranView) {
        this.quranView = quranView;
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void onPageSelected(int position) {
        // getClass() only dereferences quranView, throwing NullPointerException if it is null;
        // nothing about the selected page is recorded.
        this.quranView.getClass();
    }
}
