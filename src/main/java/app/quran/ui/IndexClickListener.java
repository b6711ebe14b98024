/*
 * Click listener tied to one tab position; any click on its view selects that index in the given
 * QuranHubIndex panel.
 */
package app.quran.ui;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final QuranHubIndex panel;
    public final int index;

    public IndexClickListener(QuranHubIndex panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.panel.selectTab(this.index);
    }
}
