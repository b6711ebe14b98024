/*
 * Holds one table and hands each click entirely to its captureAndShare, ignoring the clicked view.
 */
package app.ramadan.listeners;

import android.view.View;

import com.Obritra.ShareRamadanprayerTable;

/** Captures and shares the table. */
public final class TableActionListener implements View.OnClickListener {
    public final ShareRamadanprayerTable table;

    public TableActionListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public final void onClick(View v) {
        table.captureAndShare();
    }
}
