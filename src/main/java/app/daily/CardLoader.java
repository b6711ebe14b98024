package app.daily;

import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;

import java.util.ArrayList;

/**
 * Loads the cards of one kind (all shown days, or the saved ones) off the UI thread and hands
 * them to the activity on the main thread, opening the card whose key is idToOpen.
 */
public final class CardLoader implements Runnable {
    public final DailyCardActivity activity;
    public final boolean savedOnly;
    public final int kind;
    public final String idToOpen;

    public CardLoader(DailyCardActivity activity, boolean savedOnly, int kind, String idToOpen) {
        this.activity = activity;
        this.savedOnly = savedOnly;
        this.kind = kind;
        this.idToOpen = idToOpen;
    }

    @Override public final void run() {
        DailyCardActivity a = activity;
        DailyContent.refreshAll(a);
        ArrayList<DailyContent.VerseEntry> list = savedOnly
                ? DailyContent.queryVerses(kind, a, "isFavorite = '1'")
                : DailyContent.queryVerses(kind, a, "isDisplayed = '1'");
        a.mainHandler.post(() -> a.showCards(kind, list, idToOpen));
    }
}
