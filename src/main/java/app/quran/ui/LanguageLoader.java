/*
 * Turns a stored search-language id into a translation table name and a display label on a worker
 * thread, then hands them to the SearchFragment on the UI thread. An id of "51" is queried
 * directly, while any other id is first mapped through DatabaseHelper. The row in tbl_TableList of
 * the bundled database supplies the language, translator and table name. languageName is written
 * from the worker thread. isDefaultTable, tableName and the label text are set only inside the
 * posted UI Runnable, and only while the fragment is still added.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.host.AppContext;

// Resolve the stored search-language id to its table name and display name.
public final class LanguageLoader implements Runnable {
    public final AppContext activity;

    public final String tableId;
    public final SearchFragment fragment;

    public LanguageLoader(SearchFragment sf, String id, AppContext ctx) {
        this.fragment=sf;
        this.tableId = id;
        this.activity = ctx;
    }

    @Override
    public void run() {
                    // Id "51" is looked up as it is. Any other id goes through
                    // resolveTableForLanguage first. Both names start empty.
                    String resolvedId = "51", tableName = "";
                    // This is decided from the raw id, not from resolvedId.
                    boolean isDefaultTable = "51".equals(tableId);

                    if (!isDefaultTable)
                        resolvedId = DatabaseHelper.getInstance(activity.getApplicationContext()).resolveTableForLanguage(tableId);

                    Cursor languageCursor = null;
                    // A detached fragment has no context. In that case the lookup is skipped, and
                    // tableName is handed on as "".
                    Context context = fragment.getContext();
                    if (context != null) {
                        SQLiteDatabase db = null;
                        try {
                            db = SearchFragment.openDatabase(context);
                            if (db != null) {
                                languageCursor = db.rawQuery("Select language, translator, tableName from tbl_TableList where tableID = ?",
                                        new String[]{resolvedId});
                                // Only the first matching row is used. With no row, languageName
                                // keeps whatever value it already had.
                                if (languageCursor != null && languageCursor.moveToFirst()) {
                                    String lang = SearchFragment.getColumnString(languageCursor, "language");
                                    String trans = SearchFragment.getColumnString(languageCursor, "translator");
                                    // Example: language "English" with translator "Sahih" gives
                                    // "English — Sahih". When the two are equal ignoring case,
                                    // only the language is shown.
                                    if (!lang.equalsIgnoreCase(trans))
                                        lang += " \u2014 " + trans;
                                    fragment.languageName = lang;
                                    tableName = SearchFragment.getColumnString(languageCursor, "tableName");
                                }
                            }
                        } catch (Exception e) {
                            // A failure is only logged, and the UI update below still runs with
                            // whatever was read before it.
                            Log.e("QuranSearch", "N-249: could not read tbl_TableList for id " + resolvedId + ": " + e);
                        } finally {
                            SearchFragment.closeCursor(languageCursor);
                            SearchFragment.closeDatabase(db);
                        }
                    }
                    final String tableNameValue = tableName;
                    // The label comes from the fragment field, so it can be a value left over from
                    // an earlier run if this one found no row.
                    final String languageLabel = fragment.languageName;
                    Activity uiActivity = fragment.getActivity();
                    if (uiActivity != null && fragment.isAdded()) {
                        uiActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked a second time because the fragment can be removed
                                // between posting this Runnable and its running.
                                if (fragment.isAdded()) {
                                    fragment.isDefaultTable = isDefaultTable;
                                    fragment.tableName = tableNameValue;
                                    if (fragment.tableNameLabel != null)
                                        fragment.tableNameLabel.setText(languageLabel);
                                }
                            }
                        });
                    }
    }
}
