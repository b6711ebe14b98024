package app.ramadan.listeners;

import android.content.DialogInterface;

import com.Obritra.ShareRamadanprayerTable;

// Choice dialog listener: stores the picked item as a 1-based index on the
// host, reapplies the table's look and dismisses the dialog.
public final class TableTypeClickListener implements DialogInterface.OnClickListener {

    public final ShareRamadanprayerTable table;

    public TableTypeClickListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // `which` is 0-based from the dialog and themeId is 1-based, so item 0 stores 1. It is
        // set before applyTheme reads it.
        this.table.themeId = which + 1;
        this.table.applyTheme();
        dialog.dismiss();
    }
}
