/*
 * Writes a card's favourite flag as "1" or "0" to one of three stores, chosen by the entry's kind.
 * The in-memory entry changes only after that write returns. A NextPrayerWidgetUpdate carrying the
 * ok flag is posted to the activity's main handler on both success and failure.
 */
package app.daily;

import android.content.Context;
import android.util.Log;

import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;

import app.boxes.QuoteDatabaseHelper;
import app.quran.ui.DatabaseHelper;
import app.settings3.VerseDatabase;
import app.widget.tasks.NextPrayerWidgetUpdate;

/**
 * Saves a card's new favourite state in the store of its kind, then shows the saved note on the
 * card from the main thread. A failed write leaves the entry unchanged and shows nothing.
 */
public final class FavouriteSetter implements Runnable {
    public final DailyCardActivity.CardView2 cardView;
    public final DailyCardActivity activity;
    public final DailyContent.VerseEntry entry;
    public final boolean favorite;

    public FavouriteSetter(DailyCardActivity.CardView2 cardView, DailyCardActivity activity,
                           DailyContent.VerseEntry entry, boolean favorite) {
        this.cardView = cardView;
        this.activity = activity;
        this.entry = entry;
        this.favorite = favorite;
    }

    @Override public final void run() {
        // The stores receive the application context, not the activity.
        Context context = activity.getApplicationContext();
        String value = favorite ? "1" : "0";
        boolean ok = false;
        try {
            // Kind 1 and kind 2 have their own stores; every other kind, 3 included, goes to the
            // quote store.
            if (entry.kind == 1) {
                new DatabaseHelper(context).setFavorite(entry.verseKey, value);
            } else if (entry.kind == 2) {
                VerseDatabase db = VerseDatabase.getInstance(context);
                // The database is opened before the write.
                db.openDatabase();
                db.setFavorite(entry.verseKey, value);
            } else {
                new QuoteDatabaseHelper(context);
                QuoteDatabaseHelper.setFavorite(entry.verseKey, value);
            }
            // Set only after the write returns, so a throw above leaves the entry's old state in
            // place.
            entry.isFavorite = favorite;
            ok = true;
        } catch (Throwable t) {
            Log.e("DailyContent", "setFavorite " + entry.kind + "/" + entry.verseKey, t);
        }
        // Posted in both outcomes; the ok flag tells the main-thread step whether the write
        // succeeded.
        activity.mainHandler.post(new NextPrayerWidgetUpdate(cardView, activity, entry, ok));
    }
}
