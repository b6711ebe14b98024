/*
 * Shows the favourite duas from the bundled duas SQLite database in a list. Each onResume makes
 * sure the database file is present and reopens it. It then queries the favourite rows of the
 * table chosen by AppSettings.duasNo, reads title and text columns picked by the app language into
 * DuaItem objects, and hands them to bindAdapter. State lives in static fields shared across
 * instances: the ListView, the open database, the item list and the id list published as
 * DuaIndex.ids. Tapping a row saves its id in preferences and opens FavaouriteDuasDetails, either
 * at once or through a callback stored with InterstitialAdManager.
 */
package app.dua;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Selteria.FavaouriteDuasDetails;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;

import app.favorites.FavoriteDuasAdapter;
import app.format.CalendarText;
import app.host.BaseFragment;
import app.settings3.BundledDbs;
import app.settings3.PrayerSettings;
import app.settings.AppSettings;

/**
 * Lists the duas marked as favourite.
 */
public class FavouriteDuasFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; bindAdapter does nothing while it is null.
     */
    public static ListView listView;
    /**
     * Opened in onResume and closed in onPause and onDestroy; null while no handle is open or when
     * opening failed.
     */
    public static SQLiteDatabase database;
    /**
     * The favourites SQL built in onResume from AppSettings.duasNo.
     */
    public static String query;
    /**
     * Result of the favourites query, closed at the end of onResume once its rows are copied out.
     */
    public static Cursor cursor;
    /**
     * Replaced by a new adapter on each bindAdapter call and dropped in onDestroy.
     */
    public static FavoriteDuasAdapter adapter;
    /**
     * DuaItem rows in cursor order; a list position indexes both this list and favouriteIds,
     * because each loop appends to both for the same row.
     */
    public static ArrayList<Object> favourites;
    /**
     * Row ids taken from column 0 of each favourite row.
     */
    public static ArrayList<Integer> favouriteIds;

    @Override
    public final void onPause() {
        super.onPause();
        // Releases the handle while the screen is hidden, and onResume opens a fresh one; a close
        // failure is ignored so the field is still cleared.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
            }
            database = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without a host there is no Context for settings, files or the database, so nothing is
        // reloaded.
        if (getHostActivity() == null) {
            return;
        }
        // reload the stored settings
        AppSettings.loadSettings(getHostActivity());

        // A handle still held in the shared static field is closed first, so reopening never
        // replaces one that is open.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
            }
            database = null;
        }
        // make sure the Saved-duas tables are present locally
        try {
            // A failed copy is only logged, and the open below still runs against whatever file
            // exists.
            BundledDbs.copyDuasDb(getHostActivity());
        } catch (Exception e) {
            Log.e("favouriteDuas", "ensureDuas failed: " + e);
        }
        try {
            // CREATE_IF_NECESSARY yields an empty file when none exists; the query then throws,
            // cursor becomes null and the list shows empty.
            database = SQLiteDatabase.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (Exception e) {
            Log.e("favouriteDuas", "could not open the duas database: " + e);
            database = null;
        }

        // Rebuilt on every resume, so rows no longer marked favourite drop out and none are listed
        // twice.
        favourites = new ArrayList<Object>();

        // Stays 0 when neither branch runs or reading settings throws, and 0 takes the generic
        // column lookup below.
        int langType = 0;
        try {
            // When DuaChapterListFragment.settingsHelper is set, the already-loaded
            // PrayerSettings.languageType is used; otherwise settings are loaded first.
            if (DuaChapterListFragment.settingsHelper != null) {
                langType = PrayerSettings.languageType;
            } else if (getHostActivity() != null) {
                // read the app language straight from the settings
                PrayerSettings.getInstance(getHostActivity()).loadSettings();
                langType = PrayerSettings.languageType;
            }
        } catch (Exception e) {
            Log.e("favouriteDuas", "could not read the app language: " + e);
        }

        // Records which table was queried: 0 for tbl_data, 1 for tbl_prophetDuas.
        int duaType = 0;
        if (AppSettings.duasNo == 0) {
            duaType = 0;
            // The CAST lets a row match whether isFavorite is stored as the integer 1 or as the
            // text '1'.
            query = "SELECT * FROM tbl_data where CAST(isFavorite AS INTEGER)=1";
        } else if (AppSettings.duasNo == 1) {
            duaType = 1;
            query = "SELECT * FROM tbl_prophetDuas where CAST(isFavorite AS INTEGER)=1";
        }

        // With no open database the method binds the empty favourites list and returns, so the
        // screen still gets an adapter.
        if (database != null && database.isOpen()) {
            try {
                cursor = database.rawQuery(query, null);
            } catch (Exception e) {
                Log.e("favouriteDuas", "the favourites query failed: " + e);
                cursor = null;
            }
        } else {
            Log.e("favouriteDuas", "no duas database - showing an empty list");
            bindAdapter();
            return;
        }

        // A failed query also ends with an empty list bound rather than an error screen.
        if (cursor == null) {
            Log.e("favouriteDuas", "the favourites query returned no cursor - showing an empty list");
            bindAdapter();
            return;
        }
        // Saves the number of favourite rows, so three matching rows store totalfavoriteDuas = 3.
        AppSettings.prefsEditor.putInt("totalfavoriteDuas", cursor.getCount());
        AppSettings.prefsEditor.commit();
        cursor.getCount();

        // The detail screen (FavaouriteDuasDetails) reads these ids as DuaIndex.ids.
        DuaIndex.ids = favouriteIds = new ArrayList<Integer>();

        // Nonzero values that CalendarText.isInLocaleRange rejects use a fixed title and text
        // column pair per langType; 0 or an accepted value takes the else branch. A langType with
        // no matching branch adds no rows.
        if (langType != 0 && !CalendarText.isInLocaleRange(langType)) {
            if (langType == 1) {
                // moveToFirst returns false on an empty result, so nothing is added; each loop
                // reads the id from column 0, then the title and text columns by name.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("arabicTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("Arabic"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 2) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("malayTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("Malay"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 4) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("banglaTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("bangla"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 3) {
                // Both dua tables are read through the same indoTitle and indo columns, so each
                // table needs them.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        if (duaType == 0) {
                            int id = cursor.getInt(0);
                            favouriteIds.add(id);
                            String title = cursor.getString(cursor.getColumnIndex("indoTitle"));
                            String desc = cursor.getString(cursor.getColumnIndex("indo"));
                            DuaItem item = new DuaItem(id, title, desc);
                            favourites.add(item);
                            cursor.moveToNext();
                        } else {
                            int id = cursor.getInt(0);
                            favouriteIds.add(id);
                            String title = cursor.getString(cursor.getColumnIndex("indoTitle"));
                            String desc = cursor.getString(cursor.getColumnIndex("indo"));
                            DuaItem item = new DuaItem(id, title, desc);
                            favourites.add(item);
                            cursor.moveToNext();
                        }
                    }
                }
            } else if (langType == 5) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("turkishTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("turkish"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 6) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("frenchTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("french"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 7) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("russianTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("russian"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 8) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("urduTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("urdu"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            } else if (langType == 9) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        favouriteIds.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("farsiTitle"));
                        String desc = cursor.getString(cursor.getColumnIndex("farsi"));
                        DuaItem item = new DuaItem(id, title, desc);
                        favourites.add(item);
                        cursor.moveToNext();
                    }
                }
            }
        } else {
            // findLocalizedColumnIndex receives a base and a german column name for title and
            // text, and its result is the index passed to getString.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    favouriteIds.add(id);
                    String title = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "Title", "germanTitle"));
                    String desc = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "English", "german"));
                    DuaItem item = new DuaItem(id, title, desc);
                    favourites.add(item);
                    cursor.moveToNext();
                }
            }
        }

        // A close failure is ignored, so the list is still bound.
        try {
            cursor.close();
        } catch (Exception e) {
        }
        bindAdapter();
    }

    /**
     * Binds the (possibly empty) favourites list to the ListView, resolving the
     * locale-dependent typefaces and the database helper. Called even when
     * there are no favourites or no duas database.
     */
    public final void bindAdapter() {
        // With no host, or after onDestroyView has cleared listView, nothing is bound; favourites
        // is left as it is.
        if (getHostActivity() == null || listView == null) {
            return;
        }
        Context context = getHostActivity();
        // Each call builds a new adapter that uses the favourites list object directly instead of
        // updating the old adapter.
        FavoriteDuasAdapter newadapter = new FavoriteDuasAdapter();
        newadapter.items = favourites;
        int langType = PrayerSettings.languageType;
        // Only langType 1 gets a typeface, fonts/me_quran2.ttf for both title and name; every
        // other value leaves both null.
        if (langType == 1) {
            newadapter.titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            newadapter.nameTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        } else if (langType == 8) {
            newadapter.nameTypeface = null;
            newadapter.titleTypeface = null;
        } else if (langType == 9) {
            newadapter.nameTypeface = null;
            newadapter.titleTypeface = null;
        } else {
            newadapter.nameTypeface = null;
            newadapter.titleTypeface = null;
        }
        PrayerSettings.getInstance(context).loadSettings();
        // Each new adapter gets its own DuaDbHelper.
        newadapter.database = new DuaDbHelper(context);
        adapter = newadapter;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The navigation steps are stored as InterstitialAdManager.pendingCloseCallback before an
        // ad is tried, so they are in place if an ad is shown.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public void onAdClosed() {
                // favourites is read when the callback runs, so the position indexes the list
                // built by the latest onResume.
                DuaItem dua = (DuaItem) favourites.get(position);
                AppSettings.loadSettings(getHostActivity());
                AppSettings.prefsEditor.putInt("favouriteDuasPosition", dua.id);
                AppSettings.prefsEditor.putBoolean("isFavourite", true);
                AppSettings.prefsEditor.commit();
                Intent in = new Intent(FavouriteDuasFragment.this.getHostActivity(), FavaouriteDuasDetails.class);
                in.putExtra("Favouritepos", "" + position);
                startActivity(in);
            }
        };
        // When tryShowInterstitial returns false, the same steps run at once. The row's dua id is
        // saved as favouriteDuasPosition with isFavourite true, and the list position is sent as a
        // string extra; position 2 is sent as "2".
        if (!InterstitialAdManager.tryShowInterstitial(getHostActivity(), getHostActivity())) {
            DuaItem dua = (DuaItem) favourites.get(position);
            AppSettings.loadSettings(getHostActivity());
            AppSettings.prefsEditor.putInt("favouriteDuasPosition", dua.id);
            AppSettings.prefsEditor.putBoolean("isFavourite", true);
            AppSettings.prefsEditor.commit();
            Intent in = new Intent(getHostActivity(), FavaouriteDuasDetails.class);
            in.putExtra("Favouritepos", "" + position);
            startActivity(in);
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // requireArguments throws IllegalStateException when the fragment has no arguments Bundle,
        // so the fragment must be created with one.
        requireArguments().getInt("position");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated listviewfavourite in the static listView with this fragment as click
        // handler; rows arrive later from onResume.
        View v = inflater.inflate(com.SydaTro.IslamicCalFree.R.layout.fragmentfavouriteduas, container, false);
        listView = (ListView) v.findViewById(com.SydaTro.IslamicCalFree.R.id.listviewfavourite);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared reference keeps bindAdapter from setting an adapter on a destroyed
        // view.
        listView = null;
    }

    /**
     * Closes the database and drops the adapter. favourites is kept; listView is cleared when the
     * view is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A close failure is ignored so the field is still set to null.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
            }
            database = null;
        }
        adapter = null;
    }
}
