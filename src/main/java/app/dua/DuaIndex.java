/*
 * Fragment that lists favourite duas from a SQLite database file. Each onResume reopens the
 * database at a fixed path and picks the favourites table by AppPrefs.duaType. It reads the rows
 * into Dua items, taking the title and subtitle columns chosen by AppSettings2.languageType, and
 * sets a new FavoriteAdapter on the list. Clicking a row saves that dua's id and a favourite flag
 * in AppPrefs and opens FavaouriteDuasDetails. All of the state sits in static fields, so items,
 * ids, query and the database handle are shared by every instance and reflect the latest resume.
 */
package app.dua;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.duas.FavoriteAdapter;
import app.prefs.AppPrefs;
import app.settings.AppSettings2;

public class DuaIndex extends Fragment implements AdapterView.OnItemClickListener {
    public static ListView listView;
    public static SQLiteDatabase database;
    public static String query;
    public static Cursor cursor;
    public static FavoriteAdapter adapter;
    /**
     * Holds Dua objects in list order, and onItemClick indexes it by row, so it must stay the same
     * list the adapter shows.
     */
    public static ArrayList<Object> items;
    /**
     * Holds the first-column ids in the same order as items.
     */
    public static ArrayList<Integer> ids;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here.
        this.getArguments().getInt("position");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmentfavouriteduas, container, false);
        // The list view is kept in a static field because onResume sets its adapter.
        listView = (ListView) v.findViewById(R.id.listviewfavourite);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the adapter is cleared here, while listView, items and the database handle stay
        // set.
        adapter = null;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position matches the index in items because the adapter is built from that list.
        Dua dua = (Dua) items.get(i);
        AppPrefs.initPrefs(getActivity());
        // The database id is saved, while the row position travels separately in the intent.
        AppPrefs.editor.putInt("favouriteDuasPosition", dua.id);
        AppPrefs.editor.putBoolean("isFavourite", true);
        AppPrefs.editor.commit();
        Intent intent = new Intent(getActivity(), FavaouriteDuasDetails.class);
        // The position is sent as a string, so the third row gives "2".
        intent.putExtra("Favouritepos", i + "");
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int section = 0;
        boolean isProphetDuas = false;
        // Preferences must be initialised before duaType and the editor are read below.
        AppPrefs.initPrefs(getActivity());
        // Closing the handle from the previous resume keeps one open connection at a time.
        if (database != null && database.isOpen()) {
            database.close();
        }
        // CREATE_IF_NECESSARY creates an empty file when none exists, and the query on it then
        // fails into the catch below. NO_LOCALIZED_COLLATORS skips setting up the locale collator.
        database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite", null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);


        // Starting from a new list keeps rows from piling up across resumes.
        items = new ArrayList<>();
        section = AppPrefs.duaType;
        // A duaType other than 0 or 1 leaves query as it was after the previous resume.
        switch (section) {
            case 0:
                query = "SELECT * FROM tbl_data where isFavorite=1";
                break;
            case 1:
                query = "SELECT * FROM tbl_prophetDuas where isFavorite=1";
                // The flag is only read in the language 3 branch.
                isProphetDuas = true;
                break;
        }

        // A database without the table shows an empty list.
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            // The failure is logged and an empty adapter is shown, and the early return leaves ids
            // as they were.
            Log.e("favouriteDuas", "the favourites query failed: " + e);
            listView.setAdapter(adapter = new FavoriteAdapter(this.getActivity(), items));
            return;
        }
        // The number of favourites found is saved as a side effect, for example 5 if five rows
        // match.
        AppPrefs.editor.putInt("totalfavoriteDuas", cursor.getCount());
        AppPrefs.editor.commit();
        Log.i("countfavorite", "dua:-" + cursor.getCount());
        ids = new ArrayList<>();

        // The language picks the title and subtitle columns, for example 8 reads urduTitle and
        // urdu, and column 0 is the id in every case. A language with no case leaves items empty.
        int languageIndex = AppSettings2.languageType;
        switch (languageIndex) {
            case 0:
                // moveToFirst() returns false when no rows match, so the loop is skipped and the
                // list stays empty.
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        // getColumnIndex returns -1 when the column is not in the table.
                        String title = cursor.getString(cursor.getColumnIndex("Title"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("English"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        // Each pass advances one row, and the loop ends once the cursor is past
                        // the last row.
                        cursor.moveToNext();
                    }
                }

                break;

            case 1:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("arabicTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("Arabic"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 2:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("malayTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("Malay"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 4:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("banglaTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("bangla"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 3:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        // Both branches read indoTitle and indo, so here prophet duas and general
                        // duas are built the same way.
                        if (isProphetDuas == false) {
                            int id = cursor.getInt(0);
                            ids.add(id);
                            String title = cursor.getString(cursor
                                    .getColumnIndex("indoTitle"));
                            String subtitle = cursor.getString(cursor
                                    .getColumnIndex("indo"));
                            Dua dua = new Dua(title, id, subtitle);
                            items.add(dua);
                            cursor.moveToNext();
                        } else {

                            int id = cursor.getInt(0);
                            ids.add(id);
                            String title = cursor.getString(cursor
                                    .getColumnIndex("indoTitle"));
                            String subtitle = cursor.getString(cursor
                                    .getColumnIndex("indo"));
                            Dua dua = new Dua(title, id, subtitle);
                            items.add(dua);
                            cursor.moveToNext();
                        }
                    }
                }

                break;
            case 5:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("turkishTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("turkish"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 6:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("frenchTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("french"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 7:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor
                                .getColumnIndex("russianTitle"));
                        String subtitle = cursor.getString(cursor
                                .getColumnIndex("russian"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;

            case 8:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("urduTitle"));
                        String subtitle = cursor.getString(cursor.getColumnIndex("urdu"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;
            case 9:
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int id = cursor.getInt(0);
                        ids.add(id);
                        String title = cursor.getString(cursor.getColumnIndex("farsiTitle"));
                        String subtitle = cursor.getString(cursor.getColumnIndex("farsi"));
                        Dua dua = new Dua(title, id, subtitle);
                        items.add(dua);
                        cursor.moveToNext();
                    }
                }

                break;

        }

        // The cursor is closed after reading, while the database stays open until the next resume
        // or fragment instance closes it.
        cursor.close();
        // A new adapter on every resume reflects favourites that were added or removed on other
        // screens.
        adapter = new FavoriteAdapter(this.getActivity(), items);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
