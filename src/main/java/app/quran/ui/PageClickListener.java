/*
 * Click handler that asks the given QuranOptionsSheet to show the tab at the stored index.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranOptionsSheet;

public final class PageClickListener implements View.OnClickListener {
    public final QuranOptionsSheet target;
    public final int pageIndex;

    public PageClickListener(QuranOptionsSheet target, int pageIndex) {
        this.target = target;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View v) {
        target.showTab(pageIndex);
    }
}
