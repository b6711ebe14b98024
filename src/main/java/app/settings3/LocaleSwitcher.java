/*
 * Switches the app's content language and runtime locale together, using the activity it was built
 * with. applySettingLanguage compares the device language index from LocaleHelper with the saved
 * PrayerSettings.languageType. When they differ, it calls applyLanguageIndex to rewrite the quran,
 * search, prayer and lansalor settings, then setLocale to update the resource configuration,
 * request a widget refresh and relaunch the launch activity. applyLanguageIndex has to run before
 * setLocale, because setLocale finishes the activity. Both methods write static fields on the
 * settings classes, so other code in the process sees the new values at once.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.quran.ui.DatabaseHelper;
import af.SearchParams;
import app.widget.tasks.WidgetRefresher;

import com.PriteDex.Settingview;

import java.util.Locale;
import app.settings.AppUtils;

/**
 * Applies / restores the app's content language (runtime locale override +
 * activity restart).
 */
public final class LocaleSwitcher {

    /**
     * The activity whose resources are reconfigured and which setLocale finishes after starting
     * the relaunch. applyLanguageIndex also uses it as the Context for every settings, database
     * and network call. It is set once in the constructor and never replaced.
     */
    public final Activity activity;

    /**
     * Only stores the activity. Nothing is loaded or checked here, and applyLanguageIndex loads
     * the settings it needs on every call.
     */
    public LocaleSwitcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the app's content language follow the device locale. When the
     * device language differs from the saved one, the content settings are
     * switched and the app is restarted in the new locale.
     */
    public static void applySettingLanguage(Settingview settingview) {
        // Index into LocaleHelper's language list for the current device language. The same number
        // is compared with languageType and stored as LanguageType by applyLanguageIndex, so the
        // two numbering schemes must stay aligned.
        int deviceIndex = LocaleHelper.deviceLanguageIndex();
        PrayerSettings p = PrayerSettings.getInstance(settingview);
        // Loads the prayer settings before the static PrayerSettings.languageType is read in the
        // comparison below.
        p.loadSettings();
        // Settingview is passed where an Activity is expected, so it is the activity that
        // setLocale will reconfigure, relaunch and finish.
        LocaleSwitcher switcher = new LocaleSwitcher(settingview);
        // Example: a device index of 3 with a saved languageType of 0 takes the switch branch and
        // restarts the app. A device index of 0 with a saved 0 only updates the two stored values
        // in the else branch and does not restart.
        if (deviceIndex != PrayerSettings.languageType) {
            // false records that the device, not the user, chose this language. The settings are
            // written here first, so they are already stored by the time setLocale starts the
            // relaunch on the next line.
            switcher.applyLanguageIndex(deviceIndex, false);
            // Turns the same index into a language code and restarts in it. If the package has no
            // launch intent, the locale is still changed but this activity stays open.
            switcher.setLocale(LocaleHelper.languageAt(deviceIndex));
        } else {
            // Same content language, not explicitly picked.
            PrayerSettings.settingsEditor.putBoolean("appLangPickedByUser", false);
            // apply() stores the flag without blocking the caller. The next line writes through
            // PrayerSettings' own putString helper rather than this editor.
            PrayerSettings.settingsEditor.apply();
            // Records the device language code even when nothing changed, so the stored value
            // tracks the device as of this check.
            PrayerSettings.putString("save_device_lang", LocaleHelper.languageAt(deviceIndex));
        }
    }

    /**
     * Sets the locale and restarts the app's launch activity so every string
     * re-resolves in the new language.
     */
    public void setLocale(String languageCode) {
        // LocaleHelper maps the code to a Locale. Setting it as the JVM default as well affects
        // any formatting that uses Locale.getDefault() rather than the resource configuration.
        Locale locale = LocaleHelper.localeFor(languageCode);
        Locale.setDefault(locale);

        // The resources belong to the stored activity. The change is made on that activity's
        // configuration, not on a new Context.
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The layout direction comes from the same locale, so layouts mirror to right-to-left when
        // the new language calls for it, and back to left-to-right otherwise.
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // The modified configuration is pushed back with the existing display metrics unchanged,
        // so only the locale and layout direction change.
        resources.updateConfiguration(configuration, displayMetrics);

        // Uses the application context because the activity is about to be finished below, while
        // the refresh request may outlive it.
        WidgetRefresher.requestRefreshAllWidgets(activity.getApplicationContext());

        // Any exception from resolving or starting the launch intent is printed and swallowed, so
        // the caller gets no signal that the restart failed. The locale update above has already
        // taken effect by then.
        try {
            PackageManager pm = activity.getPackageManager();
            // getLaunchIntentForPackage returns null when the package declares no launcher
            // activity. In that case no restart happens and this activity is not finished.
            Intent i = pm.getLaunchIntentForPackage(activity.getPackageName());
            if (i != null) {
                // CLEAR_TASK together with NEW_TASK clears the existing task before the launch
                // activity starts, so no screen built with the old strings stays on the back
                // stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Starts the fresh launch activity, which re-resolves its strings under the locale
                // set above.
                activity.startActivity(i);
                // finish() comes after startActivity, so the new task is already requested when
                // this activity goes away.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the content-language change for the given language index to
     * the quran / prayer / lansalor settings. Falls back to the "54" content
     * when the language's table is neither downloaded nor downloadable.
     * param markAsUserPicked stored as the "appLangPickedByUser" flag.
     */
    public void applyLanguageIndex(int languageIndex, boolean markAsUserPicked) {
        // The activity serves as the Context for every settings, database and network call in this
        // method.
        Context context = activity;

        // Loads the app, quran and prayer settings before any branch writes to them.
        // PrayerSettings is loaded once more at the very end, after all writes.
        AppSettings.getInstance(context).loadSettings();
        QuranSettings.getInstance(context).loadSettings();
        PrayerSettings.getInstance(context).loadSettings();
        // Fetched once. Each branch calls setArabicText on it and also sets the static
        // LansalorPrefs.arabicText field to the same value.
        LansalorPrefs lansalor = LansalorPrefs.getInstance(context);

        // Used only to ask whether a language table is already present. Each branch asks this
        // first and checks the network only when the answer is no.
        DatabaseHelper quranDb = new DatabaseHelper(context);
        // Captured before any branch writes, and restored only after the branch has run. Whatever
        // it captures therefore reflects the state from before this switch.
        OwnPicksState ownPicks = OwnPicksState.capture(context);

        // Branches match the index exactly and are not in numeric order: 17 to 23 come after 32.
        // Each index from 0 to 32 has exactly one branch.
        if (languageIndex == 0) {
            // Index 0 sets both search keys to "54" unconditionally, with no table or network
            // check. It leaves languagefirstid untouched.
            SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            // Every branch writes each flag twice: once to storage with putBoolean, and once to
            // the matching static field. Code that reads the field sees the change without
            // reloading the settings.
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "0");
            // Index 0 turns lansalor Arabic text off, as every branch except index 1 does.
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 1) {
            // Because || short-circuits, the network is checked only when table "51" is not
            // present. Example: with the table missing and no network, the else branch runs and
            // both search keys fall back to "54".
            if (quranDb.isTableDownloaded("51") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "51", "searchlanguageid", "51");
                QuranSettings.putString("languagefirstid", "51");
            } else {
                // On this fallback, and on every other fallback below, languagefirstid is not
                // written, so it keeps whatever value it had before this call.
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
                // Only this fallback reloads AppSettings after the search keys change; the
                // fallbacks for the other indexes do not.
                AppSettings.loadSettings();
            }
            // Index 1 is the only branch that sets isenglish and isshowtname to false and turns
            // lansalor Arabic text on.
            PrayerSettings.putString("LanguageType", "1");
            QuranSettings.putBoolean("isenglish", false);
            QuranSettings.putBoolean("isshowtname", false);
            QuranSettings.isEnglish = Boolean.FALSE;
            QuranSettings.isShowTranslatorName = Boolean.FALSE;
            lansalor.setArabicText(true);
            LansalorPrefs.arabicText = Boolean.TRUE;
        } else if (languageIndex == 2) {
            // Same pattern with table "29". A reachable network is enough to choose "29" even when
            // the table is not yet downloaded. Without both the table and the network, the search
            // keys fall back to "54".
            if (quranDb.isTableDownloaded("29") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "29", "searchlanguageid", "29");
                QuranSettings.putString("languagefirstid", "29");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            PrayerSettings.putString("LanguageType", "2");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 3) {
            // Index 3 follows the index 2 pattern with table "22", and the English,
            // translator-name and Arabic-text settings are the same as for index 2.
            if (quranDb.isTableDownloaded("22") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "22", "searchlanguageid", "22");
                QuranSettings.putString("languagefirstid", "22");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            PrayerSettings.putString("LanguageType", "3");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 4) {
            // Index 4 uses table "3". Its success path differs from the other branches in one
            // step, noted on the reload below.
            if (quranDb.isTableDownloaded("3") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "3", "searchlanguageid", "3");
                QuranSettings.putString("languagefirstid", "3");
                // This is the only branch that reloads QuranSettings right after languagefirstid
                // is written.
                QuranSettings.loadSettings();
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            PrayerSettings.putString("LanguageType", "4");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 5) {
            // Index 5 uses table "56", with the same fallback to "54" and the same flags as index
            // 2.
            if (quranDb.isTableDownloaded("56") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "56", "searchlanguageid", "56");
                QuranSettings.putString("languagefirstid", "56");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            PrayerSettings.putString("LanguageType", "5");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 6) {
            // Index 6 uses table "18". A missing table with no network leaves languagefirstid
            // unchanged, as in every fallback.
            if (quranDb.isTableDownloaded("18") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "18", "searchlanguageid", "18");
                QuranSettings.putString("languagefirstid", "18");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            PrayerSettings.putString("LanguageType", "6");
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 7) {
            if (quranDb.isTableDownloaded("35") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "35", "searchlanguageid", "35");
                QuranSettings.putString("languagefirstid", "35");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            // From index 7 on, the quran flags are written before LanguageType instead of after
            // it. Each key still ends up with the same value as in the earlier branches.
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "7");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 8) {
            // Index 8 uses table "47". The download check is asked first, so an already downloaded
            // table is chosen even when offline.
            if (quranDb.isTableDownloaded("47") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "47", "searchlanguageid", "47");
                QuranSettings.putString("languagefirstid", "47");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "8");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 9) {
            // Index 9 uses table "17", with the same flag values as every other branch except
            // index 1.
            if (quranDb.isTableDownloaded("17") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "17", "searchlanguageid", "17");
                QuranSettings.putString("languagefirstid", "17");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "9");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 10) {
            // Index 10 uses table "59". It is the last branch to spell the table id out in each
            // call.
            if (quranDb.isTableDownloaded("59") || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", "59", "searchlanguageid", "59");
                QuranSettings.putString("languagefirstid", "59");
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "10");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 11) {
            // From index 11 on, the table id is held in langId, so the download check, both search
            // keys and languagefirstid always get the same value.
            String langId = "23";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "11");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 12) {
            // Index 12 uses table "64". Offline and without that table, the search keys become
            // "54" while LanguageType is still set to "12".
            String langId = "64";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "12");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 13) {
            String langId = "80";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "13");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 14) {
            // Index 14 uses table "90", and follows the same check, fallback and flag pattern as
            // index 11.
            String langId = "90";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "14");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 15) {
            String langId = "100";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "15");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 16) {
            String langId = "4";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "16");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 24) {
            // Index 24 uses table "170". This branch and those for 25 to 32 sit ahead of the
            // branches for 17 to 23.
            String langId = "170";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "24");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 25) {
            String langId = "32";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "25");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 26) {
            String langId = "180";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "26");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 27) {
            String langId = "190";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "27");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 28) {
            // Index 28 uses table "19", a lower table id than its neighbours in this run, which
            // are all multiples of ten.
            String langId = "19";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "28");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 29) {
            String langId = "40";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "29");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 30) {
            String langId = "200";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "30");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 31) {
            String langId = "210";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "31");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 32) {
            String langId = "220";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "32");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 17) {
            // Index 17 uses table "110". The branches for 17 to 23 come after the one for 32 but
            // otherwise follow the same pattern.
            String langId = "110";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "17");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 18) {
            String langId = "120";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "18");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 19) {
            String langId = "130";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "19");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 20) {
            // Index 20 uses table "25", the only id in 17 to 23 that is not a multiple of ten.
            String langId = "25";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "20");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 21) {
            String langId = "140";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "21");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 22) {
            String langId = "150";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "22");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        } else if (languageIndex == 23) {
            // Index 23 is the last branch. An index outside 0 to 32, such as -1, skips every
            // branch, but ownPicks is still restored below.
            String langId = "160";
            if (quranDb.isTableDownloaded(langId) || AppUtils.isNetworkAvailable(context.getApplicationContext())) {
                SearchParams.putStrings("varseindex", langId, "searchlanguageid", langId);
                QuranSettings.putString("languagefirstid", langId);
            } else {
                SearchParams.putStrings("varseindex", "54", "searchlanguageid", "54");
            }
            QuranSettings.putBoolean("isenglish", true);
            QuranSettings.putBoolean("isshowtname", true);
            QuranSettings.isEnglish = Boolean.TRUE;
            QuranSettings.isShowTranslatorName = Boolean.TRUE;
            PrayerSettings.putString("LanguageType", "23");
            lansalor.setArabicText(false);
            LansalorPrefs.arabicText = Boolean.FALSE;
        }
        // Runs after whichever branch matched, with true passed to restore. Any value that restore
        // writes back replaces what the branch just set.
        ownPicks.restore(context, true);

        // Written again after the branches, so an index that matches no branch is still stored.
        // For example, 40 becomes "40" while the quran, search and lansalor settings stay as they
        // were. For indexes 0–32 this repeats the value the branch already wrote.
        PrayerSettings.putString("LanguageType", String.valueOf(languageIndex));
        // The flag is written through the raw editor and stored by apply() without blocking.
        // applySettingLanguage passes false here to mark a change that came from the device.
        PrayerSettings.settingsEditor.putBoolean("appLangPickedByUser", markAsUserPicked);
        PrayerSettings.settingsEditor.apply();
        // Stores the device's language code, not the code for languageIndex. Example: if a user
        // picks index 3 while the device is on index 0, this records the code for index 0, so the
        // stored device language can differ from LanguageType.
        PrayerSettings.putString("save_device_lang",
                LocaleHelper.languageAt(LocaleHelper.deviceLanguageIndex()));
        // Loaded again after every write in this method, so PrayerSettings is read back only once
        // the changes above have been made.
        PrayerSettings.loadSettings();
    }
}
