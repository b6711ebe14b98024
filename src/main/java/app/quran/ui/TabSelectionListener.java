package app.quran.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks pass the tab's position to selectPage, so either event lands on the same page.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final QuranHubIndex host;

    public TabSelectionListener(QuranHubIndex host) {
        this.host = host;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        host.selectTab(tab.getPosition());
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        host.selectTab(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
