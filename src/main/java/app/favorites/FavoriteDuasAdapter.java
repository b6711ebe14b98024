/*
 * Backs a list of favourite duas: `items` holds `DuaItem` objects, and `getView` binds each one to
 * a recycled or new row. Each row shows a number, a name and a title, formatted by the current
 * language and table settings. Clicking a row's delete area clears `isFavorite` for the id at the
 * same position in `FavouriteDuasFragment.favouriteIds` and removes that entry from `items`. It
 * then reopens the duas database, runs the favourites query for the current table, and rebuilds
 * the static `favoriteRows` and `favouriteIds` from language-specific columns. Because one row
 * index addresses both `items` and `favouriteIds`, the two lists must stay in the same order.
 */
package app.favorites;

import android.content.ContentValues;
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

import com.SydaTro.IslamicCalFree.R;

import app.dua.DuaDbHelper;
import app.dua.DuaIndex;
import app.dua.DuaItem;
import app.dua.FavouriteDuasFragment;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import android.database.SQLException;
import java.util.ArrayList;
import java.util.Objects;

public final class FavoriteDuasAdapter extends BaseAdapter {

    /**
     * Backing list for `getCount`, `getItem` and `getView`. `getView` casts every element to
     * `DuaItem`, so any other element type throws `ClassCastException` when its row is drawn.
     */
    public ArrayList<Object> items;
    /**
     * Used only for rows whose table is not "tbl_data". Nothing in this class assigns them.
     */
    public Typeface titleTypeface, nameTypeface;
    /**
     * Static and shared. Each delete click replaces it with a new list, then fills it with a
     * `DuaItem` for every row still flagged as favourite.
     */
    public static ArrayList<Object> favoriteRows;
    /**
     * Holds the favourites cursor only while a delete click rebuilds the list. The `finally` block
     * closes it and sets it back to null.
     */
    public static Cursor currentCursor;
    /**
     * SQL picked from `AppSettings.duasNo` on each delete click. The switch has no default, so any
     * value other than 0 or 1 keeps whatever query was stored before.
     */
    public static String currentQuery;

    public DuaDbHelper database;
    /**
     * Reassigned on every `getView` call. The click listener does not read it.
     */
    public FavoriteDuasAdapter.ViewHolder holder = null;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Returns the index of the first element equal to `items.get(i)`. With distinct elements
        // this is just `i`. With equal elements it is the earlier index: for `[a, b, a]`,
        // `getItemId(2)` gives 0.
        return (long) this.items.indexOf(this.items.get(i));
    }

    @Override
    public final View getView(final int row, View rowView, ViewGroup parent) {
        holder = null;
        final DuaItem duaItem = (DuaItem) this.items.get(row);
        // "layout_inflater" is the value of `Context.LAYOUT_INFLATER_SERVICE`, so this fetches the
        // platform `LayoutInflater`.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService("layout_inflater");
        // A view is inflated and its children looked up only when there is no recycled view. The
        // tag set below lets later reuse get the same `ViewHolder` without calling `findViewById`
        // again.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.mylistfavduaschapter, null);
            holder = new FavoriteDuasAdapter.ViewHolder();
            holder.numberView = (TextView) rowView.findViewById(R.id.lblchapterno);
            holder.nameView = (TextView) rowView.findViewById(R.id.lblchaptername);
            // Runs only when a row is first inflated, so a recycled row keeps the line limit it
            // was given then.
            if (PrayerSettings.languageType == 1 && AppSettings.duasNo == 1) {
                holder.nameView.setMaxLines(1);
            }
            holder.titleView = (TextView) rowView.findViewById(R.id.lblchaptertitle);
            holder.deleteButton = (RelativeLayout) rowView.findViewById(R.id.rldelete);
            rowView.setTag(holder);
        } else {
            holder = (FavoriteDuasAdapter.ViewHolder) rowView.getTag();
        }
        int numberValue = duaItem.id;
        String titleValue = duaItem.title;
        String nameValue = duaItem.name;

        String numberText;
        // Chooses the digit script by language code. For id 12, code 0 gives "12" and the row
        // shows "12.". Code 1 uses `formatArabicIndic`, codes 8 and 9 pass the code to
        // `formatNumberInScript`, code 4 uses `toBengaliDigits`, and every other code uses plain
        // decimal.
        if (PrayerSettings.languageType == 1) {
            numberText = ReminderUtils.formatArabicIndic(numberValue);
        } else if (PrayerSettings.languageType == 8) {
            numberText = ReminderUtils.formatNumberInScript(numberValue, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            numberText = ReminderUtils.formatNumberInScript(numberValue, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            numberText = ReminderUtils.toBengaliDigits(numberValue);
        } else {
            numberText = String.valueOf(numberValue);
        }

        holder.numberView.setText(numberText + ".");

        // "tbl_data" rows are parsed as HTML and use the default typeface; rows from other tables
        // are set as plain text with the custom typefaces. Both branches set the typeface every
        // time, because a recycled row may still carry the other branch's typeface. A null
        // `tableName` throws here.
        if (AppSettings.tableName.toString().equals("tbl_data")) {
            holder.nameView.setTypeface(null);
            holder.titleView.setTypeface(null);
            holder.nameView.setText(Html.fromHtml(nameValue));
            holder.titleView.setText(Html.fromHtml(ReminderUtils.localizeText(titleValue)));
        } else {
            holder.nameView.setTypeface(this.nameTypeface);
            holder.titleView.setTypeface(this.titleTypeface);
            holder.nameView.setText(nameValue);
            holder.titleView.setText(ReminderUtils.localizeText(titleValue));
        }


        // A new listener is attached on every bind and captures the final `row`. A recycled view
        // therefore acts on the position it shows now, not the one it was created for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	FavoriteDuasAdapter.this.database.getClass();
                // Holds the single change that clears the favourite flag for the chosen dua.
                ContentValues db = new ContentValues();
                db.put("isFavorite", 0);
                try {
                    // A failure here is only printed. The update below is still attempted.
                    DuaDbHelper.openReadDb();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Objects.toString(FavouriteDuasFragment.favouriteIds.get(row));
                final String str = AppSettings.tableName;
                // The id is read from `favouriteIds` at the same position as the clicked entry in
                // `items`, so the two lists must match index for index. A shorter `favouriteIds`
                // throws `IndexOutOfBoundsException` inside the click.
                int num = FavouriteDuasFragment.favouriteIds.get(row);
                FavoriteDuasAdapter.this.database.getClass();
                DuaDbHelper.updateDua(str, db, num);
                try {
                    // Removal and refresh sit in a `try` that swallows every exception, so a
                    // failure here does not stop the rebuild below.
                    FavoriteDuasAdapter.this.items.remove(row);
                    FavoriteDuasAdapter.this.notifyDataSetChanged();
                } catch (Exception e2) {
                }

                // Rebuild the list of favourite duas from the database
                FavoriteDuasAdapter.favoriteRows = new ArrayList();
                // `duasNo` 1 reads `tbl_prophetDuas` and 0 reads `tbl_data`. The `CAST` makes the
                // match work whether `isFavorite` is stored as text or as an integer.
                switch (AppSettings.duasNo) {
                    case 1:
                        FavoriteDuasAdapter.currentQuery = "SELECT * FROM tbl_prophetDuas where CAST(isFavorite AS INTEGER)=1";
                        break;
                    case 0:
                        FavoriteDuasAdapter.currentQuery = "SELECT * FROM tbl_data where CAST(isFavorite AS INTEGER)=1";
                        break;
                }
                SQLiteDatabase cursorStorage = null;
                // Opens the database file directly, read-write, creating it if absent, and without
                // localized collators. If opening fails, the click logs and returns:
                // `favoriteRows` stays empty and `favouriteIds` keeps its old contents.
                try {cursorStorage = SQLiteDatabase.openDatabase(
                        DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite",
                        null,
                        SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
                } catch (Exception cursorWrapper) {
                    Log.e("favDuasAdapter", "could not open the duas database: " + cursorWrapper);
                    return;
                }
                try {
                    FavoriteDuasAdapter.currentCursor = cursorStorage.rawQuery(FavoriteDuasAdapter.currentQuery, null);
                    if (FavoriteDuasAdapter.currentCursor == null) {
                        Log.e("favDuasAdapter", "the favourites query returned no cursor");
                        return;
                    }
                    // Saves the number of favourites left after the delete under
                    // "totalfavoriteDuas". `commit` writes synchronously.
                    AppSettings.prefsEditor.putInt("totalfavoriteDuas", FavoriteDuasAdapter.currentCursor.getCount());
                    AppSettings.prefsEditor.commit();
                    FavoriteDuasAdapter.currentCursor.getCount();
                    // One new list is assigned to both `DuaIndex.ids` and
                    // `FavouriteDuasFragment.favouriteIds`, so both see the same ids. It is filled
                    // in cursor order, which is the order the next click's row index relies on.
                    DuaIndex.ids = FavouriteDuasFragment.favouriteIds = new ArrayList<Integer>();

                    // A code that is not 0 and is outside `CalendarText`'s locale range reads a
                    // fixed title/text column pair per code. Codes 0 and in-range codes go through
                    // `findLocalizedColumnIndex` below. A code matching none of 1 to 9 in this
                    // branch adds no rows, although the count was already saved.
                    if (PrayerSettings.languageType != 0 && !CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                        if (PrayerSettings.languageType == 1) {
                            // Every branch repeats the same walk: column 0 is the id, and the
                            // title and text columns are found by name. If a named column is
                            // missing, `getColumnIndex` returns -1 and `getString` throws, which
                            // the outer catch logs.
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("arabicTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("Arabic"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 2) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("malayTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("Malay"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 3) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("indoTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("indo"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 4) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("banglaTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("bangla"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 5) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("turkishTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("turkish"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 6) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("frenchTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("french"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 7) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("russianTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("russian"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 8) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("urduTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("urdu"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        } else if (PrayerSettings.languageType == 9) {
                            if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                                while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                    int id = FavoriteDuasAdapter.currentCursor.getInt(0);
                                    FavouriteDuasFragment.favouriteIds.add(id);
                                    String title = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("farsiTitle"));
                                    String name = FavoriteDuasAdapter.currentCursor.getString(FavoriteDuasAdapter.currentCursor.getColumnIndex("farsi"));
                                    DuaItem item = new DuaItem(id, title, name);
                                    FavoriteDuasAdapter.favoriteRows.add(item);
                                    FavoriteDuasAdapter.currentCursor.moveToNext();
                                }
                            }
                        }
                    } else {
                        if (FavoriteDuasAdapter.currentCursor.moveToFirst()) {
                            while (!FavoriteDuasAdapter.currentCursor.isAfterLast()) {
                                // Despite its name, this holds the row id from column 0, not a
                                // column index.
                                int columnIndex = FavoriteDuasAdapter.currentCursor.getInt(0);
                                FavouriteDuasFragment.favouriteIds.add(Integer.valueOf(columnIndex));
                                // The title column is chosen between "Title" and "germanTitle",
                                // and the text column below between "English" and "german", by
                                // `CalendarText.findLocalizedColumnIndex` for the current cursor.
                                String columnString = FavoriteDuasAdapter.currentCursor.getString(
                                        CalendarText.findLocalizedColumnIndex(FavoriteDuasAdapter.currentCursor, "Title", "germanTitle"));
                                String columnString2 = FavoriteDuasAdapter.currentCursor.getString(
                                        CalendarText.findLocalizedColumnIndex(FavoriteDuasAdapter.currentCursor, "English", "german"));
                                DuaItem favoriteItem = new DuaItem(columnIndex, columnString, columnString2);
                                FavoriteDuasAdapter.favoriteRows.add(favoriteItem);
                                FavoriteDuasAdapter.currentCursor.moveToNext();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading is only logged. `favoriteRows` and `favouriteIds`
                    // keep whatever rows were added before it.
                    Log.e("favDuasAdapter", "could not rebuild the favourites list: " + e);
                } finally {
                    // Runs on every path after the database opened, including the early return for
                    // a null cursor. The field is nulled so the static reference does not keep a
                    // closed cursor.
                    if (FavoriteDuasAdapter.currentCursor != null) {
                        try {
                            FavoriteDuasAdapter.currentCursor.close();
                        } catch (Exception e) {
                        }
                        FavoriteDuasAdapter.currentCursor = null;
                    }
                    try {
                        // `cursorStorage` is non-null here, because a failed open returned before
                        // this `try`.
                        cursorStorage.close();
                    } catch (Exception e) {
                    }
                }

            }
        });
        // The same view passed in for recycling is returned when one was given, now rebound to
        // this row.
        return rowView;
    }

    /**
     * Caches the four child views of one row so recycled rows skip the lookups. It is stored in
     * the row's tag when the row is inflated.
     */
    public final class ViewHolder {
        public TextView nameView;
        public RelativeLayout deleteButton;
        public TextView numberView;
        public TextView titleView;

    }
}
