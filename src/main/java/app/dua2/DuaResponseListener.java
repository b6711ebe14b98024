/*
 * Handler for the reply to a dua click request. It ignores the reply body and does nothing once
 * the adapter's activity is finishing. Otherwise, unless status is "1", it opens the dua database,
 * sets isPrayDone=1 for this id in tbl_AllDuaPrayer and closes the connection in finally, logging
 * any failure.
 */
package app.dua2;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;

import app.homebox.DuaDatabase;

public final class DuaResponseListener implements Response.Listener<String> {
    /**
     * Holds the dua's isAppDua value, so app duas ("1") are not marked in the local database.
     */
    public final String status;
    public final String id;
    public final DuaAdapter adapter;

    public DuaResponseListener(DuaAdapter adapter, String status, String id) {
        this.adapter = adapter;
        this.status = status;
        this.id = id;
    }

    @Override
    public void onResponse(String Response) {
        if (((Activity) adapter.context).isFinishing()) return;
        if (!status.equals("1")) {
            SQLiteDatabase db = null;
            try {
                DuaDatabase.database = db = SQLiteDatabase.openDatabase(
                        "/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, 0);
                DuaDatabase.database.execSQL("UPDATE tbl_AllDuaPrayer set isPrayDone=1 where id=?", new Object[]{id});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
        }
    }
}
