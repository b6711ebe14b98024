/*
 * Click handler that writes a paid flag for one saved record, using its timestamp as the z_Id key.
 * It then refreshes the home list whether or not the update succeeded.
 */
package zakat.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.Mirefen.v2.ZakatDatabase;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatState;

/**
 * Flips the row's "z_Paid" flag in tblUserData for the row's id and refreshes
 * the list.
 */
public final class PaidToggleListener implements View.OnClickListener {
    public final ZakatHomeActivity activity;
    public final ZakatState item;

    public PaidToggleListener(ZakatHomeActivity activity, ZakatState item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        long id = item.timestamp;
        // The value written comes from hasDebt: false writes 1 and true writes 0.
        int paid = !item.hasDebt ? 1 : 0;
        SQLiteDatabase database = null;
        try {
            database = ZakatDatabase.openDatabase(activity);
            ContentValues values = new ContentValues();
            values.put("z_Paid", Integer.valueOf(paid));
            database.update("tblUserData", values, "z_Id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e("ZakatStore", "setPaid", e);
        } finally {
            ZakatDatabase.closeQuietly(database);
        }
        activity.refreshList();
    }
}
