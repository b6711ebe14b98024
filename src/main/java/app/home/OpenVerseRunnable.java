/*
 * Starts syveTia for the verse tapped in the today-read list, passing the tab number and, when
 * there is a verse, its id as extras.
 */
package app.home;

import android.content.Intent;

import com.Melletix.syveTia;

import app.model.Verse;

public final class OpenVerseRunnable implements Runnable {
    public final TodayReadClickListener listener;
    public final Verse verse;

    public OpenVerseRunnable(TodayReadClickListener clickListener, Verse verseItem) {
        this.listener = clickListener;
        this.verse = verseItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TodayReadClickListener clickListener = this.listener;
        Intent intent = new Intent(clickListener.adapter.context, syveTia.class);
        // The tab extra is the list position plus one, as a string; position 0 sends "1".
        intent.putExtra("selectversetab", "" + (clickListener.position + 1));
        Verse current = this.verse;
        // When the verse is null, no id extra is added and the activity gets only the tab.
        // Otherwise the verse's id field is sent as it is.
        if (current != null) {
            current.getClass();
            String idToOpen = "1";
            try {
                idToOpen = current.id;
            } catch (Exception e) {
            }
            intent.putExtra("idToOpenDetailScreen", idToOpen);
        }
        clickListener.adapter.context.startActivity(intent);
    }
}
