/*
 * Writes the picked index into the activity's card state, saves the preferences, refreshes the
 * card, and only then passes the scroll view to restoreScroll, after the redraw.
 */
package app.cards3;

import android.widget.ScrollView;

import com.Solnodex.v2.CardStudioActivity;

/** Picks the message text size (0 smaller, 1 normal, 2 larger), saves it and redraws. */
public final class TextSizeCallback implements CardStudioActivity.IndexCallback {

    public final CardStudioActivity activity;
    public final ScrollView scroll;

    public TextSizeCallback(CardStudioActivity activity, ScrollView scroll) {
        this.activity = activity;
        this.scroll = scroll;
    }

    @Override
    public final void onSelected(int index) {
        // The index is stored as given, with no range check.
        activity.cardState.sizeLevel = index;
        activity.savePrefs();
        activity.refresh();
        activity.restoreScroll(scroll);
    }
}
