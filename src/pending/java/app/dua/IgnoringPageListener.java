package app.dua;

import androidx.viewpager.widget.ViewPager;

/** No-op page change listener. */
public final class IgnoringPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Scroll offsets, selections and state changes are all ignored.
     */
    @Override
    public final void a(float offset, int position, int offsetPixels) {
    }

    @Override
    public final void b(int value) {
    }

    @Override
    public final void c(int value) {
    }
}
