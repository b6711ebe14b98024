/*
 * Builds a single-choice dialog of four theme labels in the order black, blue, white, green,
 * preselecting the table's current theme. The choice is handled by a ThemeSelectListener bound to
 * the same table.
 */
package app.ramadan.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.ShareRamadanprayerTable;

/** Theme-picker button — opens the 4-theme dialog. */
public final class ThemePickerListener implements View.OnClickListener {
    public final ShareRamadanprayerTable table;

    public ThemePickerListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public final void onClick(View v) {
        final String[] items = {
                table.getString(R.string.pt_time_table_theme_black),
                table.getString(R.string.pt_time_table_theme_blue),
                table.getString(R.string.pt_time_table_theme_white),
                table.getString(R.string.pt_time_table_theme_green)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                table, R.style.DialogTheme);
        builder = builder.setTitle(table.getString(R.string.selecttheme));

        // themeId is treated as 1-based; themeId 3 preselects index 2, white.
        int checkedItem = table.themeId - 1;
        builder = builder.setSingleChoiceItems(items, checkedItem,
                new ThemeSelectListener(table));
        // With a null listener, Cancel only closes the dialog and leaves the theme unchanged.
        builder.setNegativeButton(table.getString(R.string.cancel), null);
        builder.show();
    }
}
