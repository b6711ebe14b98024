package app.quran.ui;

import androidx.viewpager.widget.ViewPager;

import com.Garvalix.Quranview;

/**
 * Only page selection does anything, and it just throws when quranView is null. Scroll and state
 * changes are ignored.
 */
public final class PageChangeListener implements ViewPager.i_2 {
    public final Quranview quranView;
    public PageChangeListener(Quranview quranView) {
        this.quranView = quranView;
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void b(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void a(float offset, int position, int pixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void c(int position) {
        this.quranView.getClass();
    }
}
