/*
 * Applies a font picked in the font picker to the Quran book view. The picked name is turned into
 * a font type, saved under "font_type" in the preferences, and FontPreferences is rebuilt. Then
 * the font row is re-enabled, the tajweed switch icon and font label are redrawn from the new
 * state, and the pages are refreshed last.
 */
package com.utils;

import app.quran.ui.QuranTextLoader;

import crypto.BookmarkIconHelper;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings3.FontPreferences;
import app.settings3.TajweedPreferences;

public final class FontTypeSelectListener implements FontPickerAdapter.OnFontSelectedListener {

    public final BookViewQuran bookView;
    /**
     * This field has the same type as bookView but is passed separately. It is used as the context
     * for the name lookup and for the new FontPreferences.
     */
    public final BookViewQuran quranView;
    /**
     * Raw list indexed by picker position. Entries are cast to String, so position must be a valid
     * index into it.
     */
    public final ArrayList fontNames;
    public final TajweedPreferences switchSetting;
    public final LinearLayout fontRow;
    public final ImageView switchIcon;

    public FontTypeSelectListener(
            BookViewQuran activity,
            TajweedPreferences settings,
            ImageView switchImage,
            BookViewQuran context,
            ArrayList fonts,
            LinearLayout fontTypeRow) {
        this.bookView = activity;
        this.quranView = context;
        this.fontNames = fonts;
        this.switchSetting = settings;
        this.fontRow = fontTypeRow;
        this.switchIcon = switchImage;

    }

    @Override
    public void onFontSelected(int position) {
        if (this.switchSetting.isTajweedOn() && position == 2) {
            HashMap cache = QuranTextLoader.typefaceCache;
        }
        String selectedFont = (String) fontNames.get(position);

        // Resolve the font type of the selected name
        this.bookView.fontType = this.bookView.fontPreferences.getFontTypeFromName(this.quranView, selectedFont);

        // Save to SharedPreferences
        SharedPreferences.Editor editor = this.bookView.fontPreferences.prefs.edit();
        editor.putInt("font_type", this.bookView.fontType);
        editor.apply();

        // Reload font preferences immediately
        this.bookView.fontPreferences = new FontPreferences(this.quranView);
        this.bookView.fontPreferences.getFontType();

        HashMap cache = QuranTextLoader.typefaceCache;

        // Re-enable the font type row
        fontRow.setAlpha(1.0f);
        fontRow.setEnabled(true);
        fontRow.setClickable(true);

        // Update the tajweed switch icon
        if (this.switchSetting.isTajweedOn()) {
            // The icon follows isTajweedOn, so it matches the tajweed setting whatever font was
            // picked.
            BookmarkIconHelper.setImage(bookView, R.drawable.switchon, switchIcon);
        } else {
            BookmarkIconHelper.setImage(bookView, R.drawable.switchoff, switchIcon);
        }

        // Update the font type name text
        this.bookView.fontLabel.setText(this.bookView.fontPreferences.getFontTypeName(this.bookView));

        // Runs after the preference and labels are updated, so the pages redraw with the chosen
        // font.
        BookViewQuran.refreshPages(this.bookView);
    }
}
