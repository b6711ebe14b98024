/*
 * Reacts to the system's locale-changed broadcast by choosing an app language and applying it to
 * the receiving context's resources. onReceive compares the device language with saved settings
 * held in static members of ManageAudio and AppSettings2. On first run, or when the language
 * differs, it saves the new language and maps it to a LanguageType index and a strFirstTime flag.
 * Otherwise it reapplies the saved index. Each path ends in setAppLocale, which reads the context
 * field that onReceive sets first. Afterwards the widgets are refreshed and WorkerName work is
 * scheduled, all inside one try block.
 */
package com.DortaZa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.Log;

import com.Garvalix.ManageAudio;

import java.util.Locale;

import app.settings.AppSettings2;
import app.settings.AppUtils;

import com.Rentatro.WorkerName;

/**
 * A BroadcastReceiver that listens for system locale changes.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive call and read by setAppLocale, so calling that method on
     * an instance that has never received a broadcast finds it null and fails in getResources.
     */
    public Context context;

    /**
     * Receives intents about system locale changes.
     *
     * @param context a valid Context
     * @param intent  the intent
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any other action delivered to this receiver is ignored; the only side effect is that the
        // context is stored.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            Log.d("LocaleChangeReceiver", "Locale has changed");
            try {
                // Only the language part of the default locale is compared, so a change of region
                // alone, for example en-US to en-GB, still yields "en".
                String deviceLang = Locale.getDefault().getLanguage();
                Cursor cursor = ManageAudio.cursor;
                // Store the new device language unless it matches the one already saved
                if (AppSettings2.firstTime || !AppSettings2.deviceLang.equals(deviceLang)) {

                    // Saved before the branch, so the raw code is stored even for unsupported
                    // languages that fall back to English below.
                    ManageAudio.appSettings.putString("save_device_lang", deviceLang);

                    // English needs no network check: strFirstTime is always cleared and index "0"
                    // is stored.
                    if (deviceLang.equals("en")) {

                        ManageAudio.appSettings.putString("LanguageType", "0");
                        AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        setAppLocale("en");
                    } else if (deviceLang.equals("ar")) {
                        // For each other supported language, strFirstTime stays true while the
                        // device is offline and is cleared only when a network is available when
                        // the broadcast arrives. The stored index is the language's position in
                        // this chain, here "1" for Arabic.
                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "1");
                        setAppLocale("ar");
                    } else if (deviceLang.equals("ms")) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "2");
                        setAppLocale("ms");

                    } else if (deviceLang.equals("in")) {
                        // Matches the code "in" exactly and stores index "3".
                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "3");
                        setAppLocale("in");
                    } else if (deviceLang.equals("bn")) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "4");
                        setAppLocale("bn");
                    } else if (deviceLang.equals("tr")) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "5");
                        setAppLocale("tr");
                    } else if (deviceLang.equals("fr")) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        // French stores index "6", the value that the saved-index branch below
                        // turns back into "fr".
                        ManageAudio.appSettings.putString("LanguageType", "6");
                        setAppLocale("fr");
                    } else if (deviceLang.equals("ru")) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "7");
                        // Debug log written only on the Russian path.
                        Log.e("isSetRuDownload==)", "YES");
                        setAppLocale("ru");
                    } else if (deviceLang.equals("ur")) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "8");
                        setAppLocale("ur");
                    } else if (deviceLang.equals("fa")) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        } else {
                            AppSettings2.putBooleanPref("strFirstTime", Boolean.TRUE);
                        }
                        ManageAudio.appSettings.putString("LanguageType", "9");
                        setAppLocale("fa");
                    } else {
                        // Any language outside the nine listed, such as "de", is handled like
                        // English: index "0", flag cleared, English resources.
                        ManageAudio.appSettings.putString("LanguageType", "0");
                        AppSettings2.putBooleanPref("strFirstTime", Boolean.FALSE);
                        setAppLocale("en");
                    }

                } else {

                    // Same language as already saved and not first run: nothing is written, and
                    // the stored integer picks the locale from the same 0 to 9 table, for example
                    // 7 gives "ru".
                    if (AppSettings2.languageType == 0) {
                        setAppLocale("en");
                        Log.e("isSetEn==)", "YES");
                    } else if (AppSettings2.languageType == 1) {
                        setAppLocale("ar");
                    } else if (AppSettings2.languageType == 2) {
                        setAppLocale("ms");
                    } else if (AppSettings2.languageType == 3) {
                        setAppLocale("in");
                    } else if (AppSettings2.languageType == 4) {
                        setAppLocale("bn");
                    } else if (AppSettings2.languageType == 5) {
                        setAppLocale("tr");
                    } else if (AppSettings2.languageType == 6) {
                        setAppLocale("fr");
                    } else if (AppSettings2.languageType == 7) {
                        setAppLocale("ru");
                        Log.e("isSetRu==)", "YES");
                    } else if (AppSettings2.languageType == 8) {
                        setAppLocale("ur");
                    } else if (AppSettings2.languageType == 9) {
                        setAppLocale("fa");
                    } else {
                        // Indexes outside 0 to 9 fall back to English.
                        setAppLocale("en");
                    }


                }

                // The widget and work calls run only after the locale has been applied to the
                // context's resources. An exception in any earlier step skips all of them.
                NNNmaesWidget.updateWidgets(context);
                DHadithWidget.scheduleUpdate(context);
                DVerseLocalisationWidget.scheduleUpdate(context);
                DVerseArabicWidget.scheduleUpdate(context);

                // Runs last. Any exception above or here is logged by the catch, which then
                // skips the remaining steps. An uninitialised WorkManager throws into that catch,
                // so nothing is enqueued.
                WorkerName.scheduleWork(context);
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so the broadcast finishes normally even
                // when a step fails.
                Log.e("LocaleChangeReceiver", "Failed to handle locale change", e);

            }
        }
    }

    public final void setAppLocale(String lang) {
        // Builds a locale with a language only and no country, for example new Locale("fr").
        Locale myLocale = new Locale(lang);

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        // Writes the changed configuration back into the Resources of the receiving context and
        // keeps its current display metrics; no other context is touched here.
        res.updateConfiguration(conf, dm);

    }

}
