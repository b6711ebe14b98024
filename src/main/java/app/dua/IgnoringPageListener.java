/*
 * Satisfies ViewPager.OnPageChangeListener with empty bodies, so a pager can be given a listener
 * that ignores scrolling, state changes and selection.
 */
package app.dua;

import androidx.viewpager.widget.ViewPager;

/** No-op page change listener. */
public final class IgnoringPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int value) {
    }

    @Override
    public final void onPageSelected(int value) {
    }
}
