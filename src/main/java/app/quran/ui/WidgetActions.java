package app.quran.ui;

import androidx.viewpager.widget.ViewPager;

public final class WidgetActions extends ViewPager.SimpleOnPageChangeListener {
    public final QuranHubIndex pager;

    public WidgetActions(QuranHubIndex pager) {
        this.pager = pager;
    }

    /**
     * Keeps the tabs and chips in step with the page position reported here.
     */
    @Override
    public final void onPageSelected(int position) {
        this.pager.selectTab(position);
    }
}
