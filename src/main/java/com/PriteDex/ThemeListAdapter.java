/*
 * Binds theme rows from a list of maps through SimpleAdapter, then sets each row's checkbox, lock
 * icon and click handling. On the viewthemes screen, only the first theme is open without a
 * purchase, and taps go to ThemeItemClickListener. For ThemeSelectionFragment, a streak gift also
 * opens every theme. Tapping a locked theme offers an unlock dialog. Tapping an open one stores it
 * as Themepos, reloads settings and redraws the list so the check moves.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.SydaTro.IslamicCalFree.R;

import app.host.AppContext;
import app.listeners.MyDayTracker;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

/**
 * Theme rows show a checkbox for the selected theme and a lock on themes that cannot be picked.
 * Built either for ThemeSelectionFragment (owner) or for the viewthemes screen (themes); the other
 * field stays null.
 */
public final class ThemeListAdapter extends SimpleAdapter {
    public final ThemeSelectionFragment owner;
    public final viewthemes themes;

    public ThemeListAdapter(ThemeSelectionFragment fragment, AppContext context, ArrayList data,
                            String[] from, int[] to) {
        super(context, data, R.layout.themerow, from, to);
        owner = fragment;
        themes = null;
    }

    public ThemeListAdapter(viewthemes screen, Context context, ArrayList data, String[] from, int[] to) {
        super(context, data, R.layout.themerow, from, to);
        owner = null;
        themes = screen;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // Rows can be recycled, so both branches set the check, both visibilities and the click
        // listener every time to overwrite the old row's state.
        View row = super.getView(position, convertView, parent);
        final CheckBox check = row.findViewById(R.id.chktheme);
        ImageView lock = row.findViewById(R.id.imglock);
        if (themes != null) {
            // viewthemes: the check marks selectedpos, and themes after the first stay locked
            // until purchased. ThemeItemClickListener applies the same rule on a tap.
            check.setChecked(position == themes.selectedpos);
            // Position 0 is always open; for example, row 2 shows the lock and hides the check
            // until prefs.isPurchased is true.
            boolean open = themes.prefs.isPurchased || position < 1;
            check.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            lock.setVisibility(open ? View.GONE : View.VISIBLE);
            row.setOnClickListener(new ThemeItemClickListener(this, position));
            return row;
        }
        ThemeSelectionFragment fragment = owner;
        fragment.applyRtlLayout(row);


        if (position == fragment.selectedTheme) {

            check.setChecked(true);
        } else {

            check.setChecked(false);
        }


        // locked holds whether a streak gift exists; when true it opens every theme just as a
        // purchase does.
        final boolean locked = MyDayTracker.hasStreakGift(fragment.getHostActivity());

        if (PrayerSettings.purchased || locked || position < 1) {
            check.setVisibility(View.VISIBLE);
            lock.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.INVISIBLE);
            lock.setVisibility(View.VISIBLE);
        }

        row.setClickable(true);
        row.setOnClickListener(v -> {

            ThemeSelectionFragment f = owner;

            // This is the same condition that shows the lock icon, so a tap on a locked row opens
            // the unlock dialog.
            if (!PrayerSettings.purchased && !locked && position >= 1) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(f.getHostActivity());
                dialog.setMessage(f.getResources().getString(R.string.Themes_Locked));
                dialog.setCancelable(true);
                dialog.setNegativeButton(f.getResources().getString(R.string.cancel), new CancelDialogListener());
                dialog.setPositiveButton(f.getResources().getString(R.string.unlock),
                        new ThemeUpgradeDialogClickListener(f));
                dialog.create().show();
            } else {
                // Reaching here unpurchased with position 1 or more means the streak gift opened
                // the theme, so the choice is marked as a gift theme; a failed write is ignored.
                if (!PrayerSettings.purchased && position >= 1) {
                    AppContext ctx = f.getHostActivity();
                    try {
                        MyDayTracker.getPrefs(ctx)
                                .edit()
                                .putBoolean("gift_theme", true)
                                .apply();
                    } catch (Throwable ignored) {
                    }
                } else {

                    // A purchase or the free first theme is not a gift choice, so any stored gift
                    // mark is cleared.
                    MyDayTracker.clearGiftTheme(f.getHostActivity());

                }
                f.selectedTheme = position;
                f.prefs.getClass();
                // The position is saved as a string and the settings are reloaded;
                // notifyDataSetChanged then rebinds the rows so the check follows selectedTheme.
                PrayerSettings.putString("Themepos", "" + f.selectedTheme);
                f.prefs.getClass();
                PrayerSettings.loadSettings();
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
