/*
 * Click handler that removes one entry from the activity's recent-search list, saves the list and
 * rebuilds the empty-state view from it.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSearchActivity;

import java.util.ArrayList;

public final class RemoveItemClickListener implements android.view.View.OnClickListener {
    public final String item;
    public final QuranSearchActivity activity;

    public RemoveItemClickListener(QuranSearchActivity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        QuranSearchActivity a = this.activity;
        ArrayList<String> list = a.loadRecentSearches();
        // remove(Object) drops only the first equal string; if the item is absent the list is
        // still saved and the view rebuilt.
        list.remove(this.item);
        a.saveRecentList(list);
        a.buildEmptyState();
    }
}
