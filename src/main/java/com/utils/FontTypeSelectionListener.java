/*
 * Saves the font picked from a list and brings the tajweed switch and its container in line with
 * it. The picked name becomes a font type through the reader's font preferences and is stored
 * under font_type. The label and page display are refreshed last, after the container state is
 * set.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import query.filter.StringUtils;
import app.settings.FontTypePreferences;
import app.settings.PlaybackState;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public final class FontTypeSelectionListener implements OptionSelectAdapter.OptionSelectListener {
    public final BookViewQuran quran;
    public final PlaybackState tajweedPrefs;
    public final ImageView switchView;
    public final Context context;
    public final ArrayList fontNames;
    public final LinearLayout container;

    public FontTypeSelectionListener(
            BookViewQuran quran,
            PlaybackState tajweedPrefs,
            ImageView switchView,
            BookViewQuran coreQuran,
            ArrayList fontNames,
            LinearLayout container
    ) {
        this.quran = quran;
        this.tajweedPrefs = tajweedPrefs;
        this.switchView = switchView;
        this.context = coreQuran;
        this.fontNames = fontNames;
        this.container = container;
    }

    @Override
    public final void onItemSelected(int position) {
        // Picking entry 2 while tajweed is on switches tajweed off first, then shows the off image
        // and a short toast.
        if (tajweedPrefs.isTajweedOn() && position == 2) {
            tajweedPrefs.setTajweedOn(false);
            switchView.setImageDrawable(quran.getResources().getDrawable(R.drawable.switchoff));
            Toast.makeText(context, quran.getResources().getString(R.string.dont_support_tajweed), Toast.LENGTH_SHORT).show();
        }

        // The raw list is cast per element, so a non-String entry or a position outside the list
        // throws here, before anything is saved.
        String name = (String) fontNames.get(position);
        quran.fontType = quran.fontPrefs.getFontTypeFromName(context, name);

        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = quran.fontPrefs.prefs.edit();
        editor.putInt("font_type", quran.fontType);
        editor.apply();

        // fontPrefs is replaced with a fresh instance built from the context before getFontType is
        // read below.
        quran.fontPrefs = new FontTypePreferences(context);

        // Type 3 dims the container to half opacity and blocks touches. Any other type restores
        // the container and redraws the switch from the current tajweed flag, which may have just
        // been cleared above.
        if (quran.fontPrefs.getFontType() == 3) {
            switchView.setImageDrawable(quran.getResources().getDrawable(R.drawable.switchoff));
            container.setEnabled(false);
            container.setClickable(false);
            container.setAlpha(0.5f);
        } else {
            container.setAlpha(1.0f);
            container.setEnabled(true);
            container.setClickable(true);
            if (tajweedPrefs.isTajweedOn()) {
                StringUtils.setImageFromResource(quran, R.drawable.switchon, switchView);
            } else {
                StringUtils.setImageFromResource(quran, R.drawable.switchoff, switchView);
            }
        }

        quran.fontLabel.setText(quran.fontPrefs.getFontName(quran));
        BookViewQuran.refreshFontDisplay(quran);
    }
}
