package app.ramadan.ui;

import android.content.DialogInterface;

import com.Obritra.ShareRamadanprayerTable;

/**
 * Dialog listener for the theme selection options in {@link ShareRamadanprayerTable}.
 *
 * Stores the chosen option (1-based) as theme index, applies the theme
 * and dismisses the dialog.
 */
public final class ShareOptionClickListener implements DialogInterface.OnClickListener {

    public final ShareRamadanprayerTable table;

    public ShareOptionClickListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog items are 0-based and themeId is 1-based: the third option (which = 2) sets 3.
        table.themeId = which + 1;
        // The theme is applied before the dialog closes.
        table.applyTheme();
        dialog.dismiss();
    }
}
