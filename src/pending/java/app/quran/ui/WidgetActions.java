package app.quran.ui;

import androidx.viewpager.widget.ViewPager;

public final class WidgetActions extends ViewPager.l_2 {
    public final QuranHubIndex pager;

    public WidgetActions(QuranHubIndex pager) {
        this.pager = pager;
    }

    /**
     * Keeps the chips in step with the page position reported here.
     */
    @Override
    public final void c(int position) {
        this.pager.updateChipStates(position);
    }
}
