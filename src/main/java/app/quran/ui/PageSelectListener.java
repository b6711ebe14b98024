/*
 * Click handler for a theme row in the options sheet. It stores the row's value as the theme mode
 * and reloads settings. It then reapplies the theme, colours, unlock state, fonts and each bound
 * control, returns to the first tab and fires the sheet's callback.
 */
package app.quran.ui;

import android.view.View;

import app.settings3.QuranSettings;
import com.Garvalix.QuranOptionsSheet;

/** Theme picker row click. */
public final class PageSelectListener implements View.OnClickListener {
    public final QuranOptionsSheet host;
    public final int page;
    public PageSelectListener(QuranOptionsSheet host, int page) {
        this.host = host;
        this.page = page;
    }
    @Override public final void onClick(View v) {
        QuranOptionsSheet h = host;
        ThemeUtils.setThemeMode(h.activity, page);
        // Throws NullPointerException here if the sheet's prefs is null, before the settings are
        // reloaded.
        h.prefs.getClass();
        QuranSettings.loadSettings();
        h.applyTheme();
        h.applyColourOptions();
        h.refreshUnlock();
        h.applyFonts();
        h.bindArabicSizes();
        h.bindTajweed();
        h.bindSpeeds();
        h.showTab(0);
        h.runCallback();
    }
}
