package dramerex;

import android.widget.ScrollView;

import com.Solnodex.v2.CardStudioActivity;

/** The letters row of the card studio: the chosen font variant is saved and the card redrawn. */
public final class FontVariantCallback implements CardStudioActivity.IndexCallback {
    public final CardStudioActivity activity;
    public final ScrollView scroll;

    public FontVariantCallback(CardStudioActivity activity, ScrollView scroll) {
        this.activity = activity;
        this.scroll = scroll;
    }

    @Override
    public final void onSelected(int index) {
        activity.cardState.fontVariant = index;
        activity.savePrefs();
        activity.refresh();
        activity.restoreScroll(scroll);
    }
}
