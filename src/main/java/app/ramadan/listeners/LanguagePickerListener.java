/*
 * Maps the app's stored language index to a language code, applies it through the table's
 * setLocale, and then closes the table. Each listed index maps to exactly one code. Any other
 * value falls back to English, and finish runs after setLocale on every path.
 */
package app.ramadan.listeners;

import android.view.View;

import app.settings3.PrayerSettings;
import com.Obritra.ShareRamadanprayerTable;

/** Applies the locale of the selected app language, then closes the table. */
public final class LanguagePickerListener implements View.OnClickListener {
    public final ShareRamadanprayerTable table;

    public LanguagePickerListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time, so a language change made after the listener was built is picked up.
        switch (PrayerSettings.languageType) {
            case 0: table.setLocale("en"); break;
            case 1: table.setLocale("ar"); break;
            case 2: table.setLocale("ms"); break;
            // "in" is the older ISO 639 code for Indonesian that Java's Locale still accepts.
            case 3: table.setLocale("in"); break;
            case 4: table.setLocale("bn"); break;
            case 5: table.setLocale("tr"); break;
            case 6: table.setLocale("fr"); break;
            case 7: table.setLocale("ru"); break;
            case 8: table.setLocale("ur"); break;
            case 9: table.setLocale("fa"); break;
            case 10: table.setLocale("de"); break;
            case 11: table.setLocale("it"); break;
            case 12: table.setLocale("es"); break;
            case 13: table.setLocale("pt"); break;
            case 14: table.setLocale("nl"); break;
            case 15: table.setLocale("az"); break;
            case 16: table.setLocale("bs"); break;
            case 24: table.setLocale("ro"); break;
            case 25: table.setLocale("pl"); break;
            case 26: table.setLocale("hi"); break;
            case 27: table.setLocale("ml"); break;
            case 28: table.setLocale("ha"); break;
            case 29: table.setLocale("sw"); break;
            case 30: table.setLocale("ta"); break;
            case 31: table.setLocale("te"); break;
            case 32: table.setLocale("kn"); break;

            // Cases 17 to 23 appear after 32; a switch does not depend on order, so this placement
            // has no effect.
            case 17: table.setLocale("uz"); break;
            case 18: table.setLocale("uk"); break;
            case 19: table.setLocale("ja"); break;
            case 20: table.setLocale("ko"); break;
            case 21: table.setLocale("th"); break;
            // A three-letter code; setLocale receives it exactly as written.
            case 22: table.setLocale("fil"); break;
            case 23: table.setLocale("zh"); break;

            // Any unmapped index, for example -1 or 40, selects English.
            default:
                table.setLocale("en");
        }
        table.finish();
    }
}
