/*
 * Switches the today card to the chosen tab. It stores the index on the card's record, in the
 * HomeCardsPrefs cache and in the "home_cards" preferences under "today_tab", then redraws the
 * card.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.names.NameRecord;
import app.settings3.HomeCardsPrefs;

public final class TodayTabClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final NameRecord record;
    public final int tabIndex;

    public TodayTabClickListener(int index, HomeAdapter homeAdapter, NameRecord nameRecord) {
        this.adapter = homeAdapter;
        this.record = nameRecord;
        this.tabIndex = index;
    }

    @Override
    public final void onClick(View view) {
        NameRecord nameRecord = this.record;
        int index = this.tabIndex;
        nameRecord.mode = index;
        HomeAdapter homeAdapter = this.adapter;
        Context context = homeAdapter.context;
        // The static cache is set before the preference write, so it holds the new tab even if
        // saving throws. apply writes to disk asynchronously.
        HomeCardsPrefs.cachedIndex = index;
        try {
            context.getApplicationContext().getSharedPreferences("home_cards", Context.MODE_PRIVATE).edit().putInt("today_tab", index).apply();
        } catch (Exception e) {
        }
        // A record no longer in the adapter gives a negative position, and no redraw happens.
        int position = homeAdapter.indexOfCard(nameRecord);
        if (position >= 0) {
            homeAdapter.updateCardAt(position);
        }
    }
}
