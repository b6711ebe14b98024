/*
 * Page-change callback: both overridden methods, a and c, call the listener's update with false.
 */
package ui.lifecycle;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ReferenceResolver.DescriptionOnAdClosed listener;

    public PageChangeListener(ReferenceResolver.DescriptionOnAdClosed listener) {
        this.listener = listener;
    }

    @Override
    public final void a(int i) {
        this.listener.update(false);
    }

    @Override
    public final void c(int i) {
        this.listener.update(false);
    }
}
