package app.ramadan.listeners;

import android.content.DialogInterface;

import com.Obritra.ShareRamadanprayerTable;

/** Applies the theme picked in the share table's theme list and closes the list. */
public final class ThemeSelectListener implements DialogInterface.OnClickListener {
    public final ShareRamadanprayerTable table;

    public ThemeSelectListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Themes are numbered from 1 in the order the list shows them.
        table.themeId = which + 1;
        table.applyTheme();
        dialog.dismiss();
    }
}
