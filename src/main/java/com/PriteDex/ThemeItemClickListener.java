/*
 * Handles a tap on one row of the theme list by recording that row as the selected theme position,
 * both on the viewthemes activity and in preferences, and then redrawing the list. Without a
 * purchase, any row after the first opens a locked-theme dialog instead. That dialog's unlock
 * button hands the activity to UnlockDialogListener.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppSettings2;

import app.settings2.NoOpDialogListener;
import app.settings2.UnlockDialogListener;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final int position;

    public ThemeItemClickListener(ThemeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ThemeListAdapter themeListAdapter = this.adapter;
        int i;
        if (!themeListAdapter.themes.prefs.isPurchased) {
            viewthemes viewthemes = themeListAdapter.themes;
            AppSettings2 appSettings2 = viewthemes.prefs;
            i = this.position;
            // Without a purchase only the first theme can be selected
            if (i < 1) {
                viewthemes.selectedpos = i;
                // The key is the current theme name followed by "Themepos", so with selectedTheme
                // "isha" the value "0" is stored under "ishaThemepos". viewthemes reads the same
                // key in onCreate to restore the selection.
                appSettings2.putStringPref(new StringBuilder(String.valueOf(themeListAdapter.themes.selectedTheme)).append("Themepos").toString(), new StringBuilder(String.valueOf(themeListAdapter.themes.selectedpos)).toString());
                this.adapter.notifyDataSetChanged();
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(themeListAdapter.themes);
            dialog.setMessage(themeListAdapter.themes.getResources().getString(R.string.Themes_Locked));
            dialog.setCancelable(true);
            dialog.setNegativeButton(themeListAdapter.themes.getResources().getString(R.string.cancel), new NoOpDialogListener());
            dialog.setPositiveButton(themeListAdapter.themes.getResources().getString(R.string.unlock), new UnlockDialogListener(viewthemes));
            dialog.create().show();
            return;
        }
        themeListAdapter = this.adapter;
        viewthemes viewthemes2 = themeListAdapter.themes;
        i = this.position;
        // With a purchase no position check is made, so any row is accepted; for example, position
        // 3 is stored as the string "3".
        viewthemes2.selectedpos = i;
        viewthemes2.prefs.putStringPref(new StringBuilder(String.valueOf(viewthemes2.selectedTheme)).append("Themepos").toString(), new StringBuilder(String.valueOf(themeListAdapter.themes.selectedpos)).toString());
        this.adapter.notifyDataSetChanged();
    }
}
