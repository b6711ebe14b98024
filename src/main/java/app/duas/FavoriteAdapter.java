/*
 * Lists favorite duas and lets each row be removed from favorites. The constructor picks typefaces
 * and replaces the shared static database handle. getView binds a FavoriteHolder and installs a
 * delete listener. On a click, the listener clears the isFavorite flag through DuaDatabase and
 * drops the row from items. It then re-queries the favorites table to rebuild the static
 * favoriteItems and DuaIndex.ids and store the new count in AppPrefs. The static fields are shared
 * by every instance. Deletion depends on DuaIndex.ids listing ids in the same order as items.
 */
package app.duas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;

import android.database.SQLException;
import java.util.ArrayList;

import app.dua.Dua;
import app.dua.DuaDatabase;
import app.dua.DuaIndex;
import app.settings.AppSettings2;
import app.prefs.AppPrefs;
import util.NumberFormatter;

public final class FavoriteAdapter extends BaseAdapter {

    /**
     * Holds the adapter's own rows. Each element must be a Dua because getView casts it, and the
     * delete listener removes from this list by position.
     */
    public final ArrayList<Object> items;
    public final DuaDatabase dbHelper;
    /**
     * Static, so a new adapter can close the handle left by an earlier one before reopening it;
     * the delete listener also queries through it.
     */
    public static SQLiteDatabase database;
    public static Cursor cursor;
    public static String query;
    /**
     * Rebuilt from the query on every delete. It is a separate list from items, which changes only
     * by the single removal.
     */
    public static ArrayList<Object> favoriteItems;
    public final Typeface titleTypeface;
    public final Typeface nameTypeface;

    public FavoriteHolder holder;


    public FavoriteAdapter(final FragmentActivity context, ArrayList items) {

        this.items = items;

        // Settings are reloaded first so that the language type read here and in getView reflects
        // the stored preferences.
        AppSettings2.getInstance(context).loadSettings();
        // Only language type 1 loads the bundled font; the other types leave both typefaces null,
        // which gives the default font.
        if (AppSettings2.languageType == 1) {
            nameTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        } else if (AppSettings2.languageType == 8) {
            nameTypeface = null;
            titleTypeface = null;


        } else if (AppSettings2.languageType == 9) {
            nameTypeface = null;
            titleTypeface = null;
        } else {
            nameTypeface = null;
            titleTypeface = null;
        }
        // Opens the database by a fixed path, creating an empty file if none exists, and turns off
        // localized collators.
        // The previous adapter's handle is closed first, so a file copied in since is read.
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        dbHelper = new DuaDatabase(context);
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int position) { return items.get(position); }

    /**
     * Duplicate entries report the index of the first equal element.
     */
    @Override
    public long getItemId(int position) { return items.indexOf(getItem(position)); }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        holder = null;
        String numberString;

        Dua dua = (Dua) getItem(position);
        LayoutInflater inflator = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {

            view = inflator.inflate(R.layout.mylistfavduaschapter, null);

            holder = new FavoriteHolder();
            holder.numberView = view.findViewById(R.id.lblchapterno);
            holder.nameView = view.findViewById(R.id.lblchaptername);

            // Applied only on first inflation, so a recycled row keeps the single-line limit it
            // got then.
            if (AppSettings2.languageType == 1 && AppPrefs.duaType == 1) {
                holder.nameView.setMaxLines(1);
            }

            holder.titleView = view.findViewById(R.id.lblchaptertitle);
            holder.deleteButton = view.findViewById(R.id.rldelete);
            view.setTag(holder);
        } else {
            holder = (FavoriteHolder) view.getTag();
        }

        if (AppSettings2.languageType == 1) {
            numberString = NumberFormatter.toArabicIndic(dua.id);
        } else if (AppSettings2.languageType == 8) {
            numberString = NumberFormatter.toUrduPersian(dua.id);
        } else if (AppSettings2.languageType == 9) {
            numberString = NumberFormatter.toUrduPersian(dua.id);
        } else if (AppSettings2.languageType == 4) {
            numberString = NumberFormatter.toBengali(dua.id);
        } else {
            numberString = String.valueOf(dua.id);
        }
        holder.numberView.setText(numberString + ".");

        // For tbl_data, the typefaces are cleared and the text is parsed as HTML; other tables use
        // the adapter's typefaces and raw strings.
        if (AppPrefs.tableName.toString().equals("tbl_data")) {
            holder.nameView.setTypeface(null);
            holder.titleView.setTypeface(null);
            holder.nameView.setText(Html.fromHtml(dua.englishTitle));
            holder.titleView.setText(Html.fromHtml(dua.title));
        } else {
            holder.nameView.setTypeface(nameTypeface);
            holder.titleView.setTypeface(titleTypeface);
            holder.nameView.setText(dua.englishTitle);
            holder.titleView.setText(dua.title);
        }

        // A new listener is set on every bind, so a recycled row's button always carries the
        // position that row now shows. After a removal, notifyDataSetChanged rebinds the rows with
        // their shifted positions.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ContentValues values = new ContentValues();
                // Only the isFavorite column is written, so the dua itself stays in the table.
                values.put("isFavorite", 0);

                try {
                    // A failed open is only printed, and the update below still runs.
                    dbHelper.openDatabase();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                Log.i("positionfav", "pos--:" + position);
                Log.i("positionfav", "id--:" + String.valueOf(DuaIndex.ids.get(position)));

                // The database id is looked up by list position, so DuaIndex.ids must be in the
                // same order as items. For example, deleting position 2 clears the flag on
                // DuaIndex.ids.get(2), not on the Dua's own id field.
                dbHelper.updateDua(AppPrefs.tableName, values, DuaIndex.ids.get(position));

                // Any failure in removal or refresh is swallowed, and the re-query below still
                // runs.
                try {
                    items.remove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
                favoriteItems = new ArrayList<>();

                // duaType 0 reads tbl_data and duaType 1 reads tbl_prophetDuas; for any other
                // value, query keeps its previous static value.
                if (AppPrefs.duaType == 0) {
                    query = "SELECT * FROM " + "tbl_data" + " where isFavorite=1";
                } else if (AppPrefs.duaType == 1) {

                    query = "SELECT * FROM " + "tbl_prophetDuas" + " where isFavorite=1";
                }
                cursor = database.rawQuery(query, null);
                // Stores the number of favorites left, e.g. 5 favorites with one deleted stores 4.
                AppPrefs.editor.putInt("totalfavoriteDuas", cursor.getCount());

                AppPrefs.editor.commit();
                Log.i("countfavorite", "dua:-" + cursor.getCount());

                // ids is replaced before the branch, so a language type with no branch leaves it
                // empty.
                DuaIndex.ids = new ArrayList<>();

                // Every branch walks the cursor the same way: it takes column 0 as the id and
                // reads a title column and a text column named for the language. Only the column
                // names differ between branches.
                if (AppSettings2.languageType == 0) {

                    int i;

                    // moveToFirst returns false on an empty result, which leaves both lists empty.
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            // ids receives each id in the same order as favoriteItems, keeping the
                            // two lists aligned row for row.
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("Title"));
                            final String dua = cursor.getString(cursor.getColumnIndex("English"));
                            // Arguments are passed in the order title, id from column 0, text.
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 1) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("arabicTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("Arabic"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 2) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("malayTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("Malay"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 3) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("indoTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("indo"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 4) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("banglaTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("bangla"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 5) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("turkishTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("turkish"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 6) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("frenchTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("french"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 7) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("russianTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("russian"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 8) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("urduTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("urdu"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                } else if (AppSettings2.languageType == 9) {

                    int i;

                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            i = cursor.getInt(0);
                            DuaIndex.ids.add(i);

                            final String title = cursor.getString(cursor.getColumnIndex("farsiTitle"));
                            final String dua = cursor.getString(cursor.getColumnIndex("farsi"));
                            Dua favoriteDua = new Dua(title, i, dua);
                            favoriteItems.add(favoriteDua);

                            cursor.moveToNext();
                        }
                    }
                }
                // Closed after every branch, including when no branch matched; the static cursor
                // field keeps a reference to the closed cursor.
                cursor.close();
            }
        });

        return view;
    }

    public final class FavoriteHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView titleView;
        /**
         * The delete control is a RelativeLayout that serves as the click target.
         */
        public RelativeLayout deleteButton;

    }
}
