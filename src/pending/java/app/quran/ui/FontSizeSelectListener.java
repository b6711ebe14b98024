/*
 * Handles a font choice on the surah detail screen. The picked name is mapped to a numeric font
 * type and stored under font_type, and the font preferences are reloaded. The handler then
 * re-enables the font view, sets the tajweed switch icon, and refreshes the font label and the
 * text display.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings3.FontPreferences;
import app.settings3.TajweedPreferences;

public final class FontSizeSelectListener implements com.utils.FontPickerAdapter.OnFontSelectedListener {
    public final QuranSurahDetail surah;
    public final TajweedPreferences fontSettings;
    public final ImageView switchIcon;
    public final QuranSurahDetail detail;
    public final ArrayList items;
    public final LinearLayout view;

    public FontSizeSelectListener(QuranSurahDetail surah, TajweedPreferences fontSettings, ImageView switchIcon, QuranSurahDetail detail, ArrayList items, LinearLayout view) {
        this.surah = surah;
        this.fontSettings = fontSettings;
        this.switchIcon = switchIcon;
        this.detail = detail;
        this.items = items;
        this.view = view;
    }

    @Override
    public void onFontSelected(int index) {
        if (this.fontSettings.isTajweedOn() && index == 2) {
            HashMap cache = FontLoader.cache;
        }

        // The index must fall within items; the name at that position is converted to a font type
        // by the current preferences helper.
        String newFont = (String) this.items.get(index);
        this.surah.fontType = this.surah.fontTypePrefs.getFontTypeFromName(this.detail, newFont);
        SharedPreferences.Editor ed = this.surah.fontTypePrefs.prefs.edit();
        ed.putInt("font_type", this.surah.fontType);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ed.apply();
        // A fresh FontPreferences replaces the old helper before the label text is taken from it.
        this.surah.fontTypePrefs = new FontPreferences(this.detail);
        this.surah.fontTypePrefs.getFontType();
        HashMap cache = FontLoader.cache;
        this.view.setAlpha(1.0F);
        this.view.setEnabled(true);
        this.view.setClickable(true);
        // The switch icon follows the current tajweed setting, whatever font was chosen.
        if (this.fontSettings.isTajweedOn()) {
            this.switchIcon.setImageDrawable(this.surah.getResources().getDrawable(R.drawable.switchon));
        } else {
            this.switchIcon.setImageDrawable(this.surah.getResources().getDrawable(R.drawable.switchoff));
        }
        this.surah.fontLabel.setText(this.surah.fontTypePrefs.getFontTypeName(surah));
        this.surah.refreshDisplay();
    }
}
