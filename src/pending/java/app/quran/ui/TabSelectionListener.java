package app.quran.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks pass the tab's d to selectPage, so either event lands on the same page.
 */
public final class TabSelectionListener implements TabLayout.d_2 {
    public final QuranHubIndex host;

    public TabSelectionListener(QuranHubIndex host) {
        this.host = host;
    }

    @Override
    public final void A(TabLayout.g_2 tab) {
        host.selectPage(tab.d);
    }

    @Override
    public final void W(TabLayout.g_2 tab) {
        host.selectPage(tab.d);
    }
}
