/*
 * Loads one favourites list into the fragment and then shows it. doWork picks the source from
 * loadType (1 DatabaseHelper, 2 VerseDatabase, 3 QuoteDatabaseHelper) and stores the result in
 * fragment.verses. onFinished reads that field and binds a new VerseListAdapter to the list view.
 */
package app.syvetia;

import app.quran.ui.DatabaseHelper;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import app.model.Verse;

import app.boxes.QuoteDatabaseHelper;
import app.host.AppContext;
import app.settings3.AppSettings;
import app.settings3.RefreshTask;
import app.settings3.VerseDatabase;
import app.verses.VerseListAdapter;

@SuppressWarnings("unchecked")
public final class VerseLoadCallback implements RefreshTask.RefreshCallback {

    public final VerseListFragment fragment;
    /**
     * A copy of AppSettings.version taken when the load was created, so a later change does not
     * switch the source during this load.
     */
    public final int loadType;

    public VerseLoadCallback(VerseListFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void doWork() {
        try {
            int type = loadType;
            VerseListFragment f = fragment;

            if (type == 1) {
                // Clearing the list first means a database error leaves an empty list instead of
                // the previous one; a type outside 1 to 3 leaves verses untouched.
                f.verses = new ArrayList<>();
                DatabaseHelper db = new DatabaseHelper(f.getHostActivity());
                f.verses = db.getFavoriteVerses();
            } else if (type == 2) {
                f.verses = new ArrayList<>();
                VerseDatabase db = VerseDatabase.getInstance(f.getHostActivity());
                // The shared database is opened before its favourites are read.
                db.openDatabase();
                f.verses = db.getFavorites();
            } else if (type == 3) {
                f.verses = new ArrayList<>();
                QuoteDatabaseHelper db = new QuoteDatabaseHelper(f.getHostActivity());
                f.verses = db.getFavorites();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onFinished() {
        VerseListFragment f = fragment;
        // Binds only while the fragment is resumed. Otherwise the loaded verses are kept but not
        // shown.
        if (f.isResumed()) {
            AppContext appContext = f.getHostActivity();
            AppContext activity = f.getHostActivity();
            ArrayList<Verse> verseList = f.verses;
            VerseListAdapter adapter = new VerseListAdapter();
            // Context and activity are the same host object.
            adapter.context = appContext;
            adapter.activity = activity;
            adapter.verses = verseList;
            adapter.inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppSettings.getInstance(appContext).loadSettings();
            f.listView.setAdapter(adapter);
        }
    }
}
