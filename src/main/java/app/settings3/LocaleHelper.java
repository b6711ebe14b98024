package app.settings3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Maps between app-language indexes, ISO language codes and locales.
 */
public final class LocaleHelper {

    /** The 33 app languages, indexed by PrayerSettings.languageType. */
    public static final String[] LANGUAGES = {
            "en", "ar", "ms", "in", "bn", "tr", "fr", "ru", "ur", "fa",
            "de", "it", "es", "pt", "nl", "az", "bs", "uz", "uk", "ja",
            "ko", "th", "fil", "zh", "ro", "pl", "hi", "ml", "ha", "sw",
            "ta", "te", "kn"
    };

    /** Language code for an app-language index, defaulting to English. */
    public static String languageAt(int languageTypeIndex) {
        return (languageTypeIndex >= 0 && languageTypeIndex < LANGUAGES.length)
                ? LANGUAGES[languageTypeIndex] : "en";
    }

    /** The first of the device's languages that the app supports, as an app-language index (0 = English). */
    public static int deviceLanguageIndex() {
        try {
            LocaleList list = Resources.getSystem().getConfiguration().getLocales();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    int idx = languageIndex(list.get(i).getLanguage());
                    // Index 0 stands for both English and "unsupported". English is therefore
                    // checked explicitly, and an unsupported language falls through to the next
                    // one in the list.
                    if (idx != 0) return idx;
                    if (list.get(i) != null && "en".equals(list.get(i).getLanguage())) return 0;
                }
                return 0;
            }
        } catch (Throwable ignored) {
            // fall back to the default locale.
        }
        // Reached when the system locale list is null or empty, or reading it threw.
        try {
            return languageIndex(Locale.getDefault().getLanguage());
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /** The app-language index for an ISO language code (e.g. "pt-BR" / "in" / "id"), defaulting to English. */
    public static int languageIndex(String code) {
        if (code == null) return 0;
        String lang = code.trim().toLowerCase(Locale.ROOT);
        // Accept region-qualified/underscored tags by their primary subtag ("pt-BR" -> "pt").
        if (lang.length() > 2 && (lang.indexOf('-') > 0 || lang.indexOf('_') > 0)) {
            lang = lang.split("[-_]")[0];
        }
        // Indonesian may arrive as "id"; the list uses "in".
        if ("id".equals(lang)) lang = "in";
        if ("tl".equals(lang)) lang = "fil"; // Filipino/Tagalog alias
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(lang)) return i;
        }
        return 0;
    }

    /**
     * Locale for a code. "zh" resolves to simplified Chinese (zh-CN), "pt" to Portuguese (pt-PT);
     * everything else is language-only.
     */
    public static Locale localeFor(String lang) {
        if ("zh".equals(lang)) return Locale.SIMPLIFIED_CHINESE;
        if ("pt".equals(lang)) return new Locale("pt", "PT");
        return new Locale(lang);
    }

    /**
     * Wraps {@code base} in the app's saved language so its resources come out in the chosen
     * language. Best-effort: any failure just returns the base context unchanged.
     */
    public static Context applyAppLanguage(Context base) {
        if (base == null) return null;
        try {
            // Makes sure the settings instance exists and its values are loaded before
            // languageType is read.
            PrayerSettings.getInstance(base.getApplicationContext());
            PrayerSettings.loadSettings();
            return wrapContext(base, PrayerSettings.languageType);
        } catch (Throwable t) {
            return base;
        }
    }

    /** Wraps {@code base} in the given app language (app-language index), defaulting to English. */
    public static Context wrapContext(Context base, int languageTypeIndex) {
        if (base == null) return null;
        try {
            String lang = (languageTypeIndex >= 0 && languageTypeIndex < LANGUAGES.length
                    ? LANGUAGES[languageTypeIndex] : "en");
            Locale locale = localeFor(lang);
            // The current configuration is copied so that only the locale and layout direction
            // change. Layout direction follows the locale, so languages such as Arabic, Urdu and
            // Persian lay out right to left.
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            return base.createConfigurationContext(config);
        } catch (Throwable t) {
            return base;
        }
    }
}
