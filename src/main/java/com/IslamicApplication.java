/*
 * Runs process-wide startup before any activity is created. It seeds the app language from the
 * device on first launch, applies the stored language to the application resources and records a
 * fresh-install flag. It then points the dua database and stored media at app storage and sets up
 * lifecycle callbacks, remote config, analytics, AppOpenManager, alarms and SDK calls. Most steps
 * sit in their own try block, so one failure does not stop the rest. PrayerSettings.getInstance
 * must run before its settings are read.
 */
package com;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.Selteria.rabbnaDuasChapterDetails;
import com.PriviTec.ExactAlarmPermissionReceiver;
import com.facebook.e_2;
import com.facebook.o_2;

import app.config.RemoteConfig;
import app.config.ActivityLifecycleHook;

import app.dua.DuaDbHelper;

import events.EventLogger;

import guard.CrashGuard;

import app.settings3.AdsAnalytics;
import app.settings3.AppOpenManager;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.ScreenTracker;
import app.settings3.TimeFormatter;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import dramerex.ErrorLogger;

import alarms.AdhkarScheduler;

public class IslamicApplication extends Application {
    public static final int zero = 0;

    /** First-launch setup plus locale, analytics and alarms. */
    @Override
    public final void onCreate() {
        super.onCreate();
        TimeFormatter.appContext = getApplicationContext();

        // Seed the app language from the device locale once, on the first launch.
        try {
            PrayerSettings.getInstance(getApplicationContext());
            PrayerSettings.loadSettings();
            if (!PrayerSettings.settings.getBoolean("langSeededFromDevice", false)) {
                // The guard flag is written before the inner checks, so the seed is tried at most
                // once. A later throw or a false condition still leaves the flag true.
                PrayerSettings.settingsEditor.putBoolean("langSeededFromDevice", true);
                PrayerSettings.settingsEditor.apply();
                // Seeding happens only while striswelcomeshow is still true and the user has not
                // picked a language. For example, a first launch with neither key stored reads
                // true and false, so the device index is used.
                if (PrayerSettings.settings.getBoolean("striswelcomeshow", true) && !PrayerSettings.settings.getBoolean("appLangPickedByUser", false)) {
                    int langIndex = LocaleHelper.deviceLanguageIndex();
                    String lang = LocaleHelper.languageAt(langIndex);
                    // LanguageType holds the index as text, for example index 3 stored as "3".
                    // save_device_lang holds the tag that the index maps to.
                    PrayerSettings.putString("LanguageType", String.valueOf(langIndex));
                    PrayerSettings.putString("save_device_lang", lang);
                    PrayerSettings.settingsEditor.putBoolean("appLangPickedByUser", false);
                    PrayerSettings.settingsEditor.apply();
                    PrayerSettings.loadSettings();
                }
            }
        } catch (Throwable t) {
            Log.e("LocaleContext", "N-257 seed failed - the app keeps its stored language", t);
        }
        applyStoredLocale(getResources());

        // Remember once whether this process started as a fresh install.
        try {
            SharedPreferences eventPrefs = getApplicationContext().getSharedPreferences("event_reminders", Context.MODE_PRIVATE);
            // The key is written only once, so later launches keep the first answer even after
            // striswelcomeshow changes.
            if (!eventPrefs.contains("fresh_install")) {
                boolean freshInstall = PrayerSettings.settings.getBoolean("striswelcomeshow", true);
                eventPrefs.edit().putBoolean("fresh_install", freshInstall).apply();
            }
            PrayerSettings.freshInstall = eventPrefs.getBoolean("fresh_install", false);
        } catch (Exception ignored) {
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // This hook is registered only on API 29 and later. ScreenTracker below is registered
            // on every version.
            registerActivityLifecycleCallbacks(new ActivityLifecycleHook(this));
        }
        registerActivityLifecycleCallbacks(new ScreenTracker());

        // Point the database and stored media helpers at the app's storage directories.
        try {
            // The name x serves only to reach the databases directory through getParentFile. No
            // database is opened here.
            File dbDir = getDatabasePath("x").getParentFile();
            if (dbDir != null) {
                DuaDbHelper.DATABASE_PATH = dbDir.getAbsolutePath() + "/";
            }
            File mediaDir = getFilesDir();
            if (mediaDir != null) {
                rabbnaDuasChapterDetails.storedMediaPath = mediaDir.getAbsolutePath() + "/stored_media/";
            }
        } catch (Throwable throwable) {
        }

        RemoteConfig.init(getApplicationContext());

        try {
            AdsAnalytics.firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        } catch (Throwable t) {
            ErrorLogger.log("Firebase Analytics unavailable: ", t, "AdsAnalytics");
        }

        // Screen tracking via the Application context.
        try {
            Context appContext = getApplicationContext();
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new AdsAnalytics.ActivityScreenTracker());
            }
        } catch (Throwable t) {
            ErrorLogger.log("screen tracking unavailable: ", t, "AdsAnalytics");
        }

        new AppOpenManager(this);
        try {
            AdhkarScheduler.setMidnightAlarm(this);
        } catch (Throwable t) {
            Log.e("IslamicApplication", "setMidnightAlarm", t);
        }

        ExactAlarmPermissionReceiver.rearmIfExactAlarmChanged(this);

        try {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                e_2.j = true;
                e_2.a();
            }

            e_2.k();
            e_2.r = true;
            e_2.l();
            // Set the stored flag with its timestamp, then save it or initialise first.
            o_2 manager = o_2.a;
            // When CrashGuard has blocked o_2, the whole block is skipped. A throw inside it goes
            // to CrashGuard.handle for o_2 rather than to the outer catch.
            if (!CrashGuard.isBlocked(o_2.class)) {
                try {
                    o_2.a_2 setting = o_2.g;
                    setting.c = Boolean.TRUE;
                    setting.d = System.currentTimeMillis();
                    if (o_2.c.get()) {
                        manager.m(setting);
                    } else {
                        manager.e();
                    }
                } catch (Throwable e) {
                    CrashGuard.handle(o_2.class, e);
                }
            }
            String tag = EventLogger.TAG;
            // Any throw earlier in this try, including one from the e_2 calls, skips this
            // activation without logging.
            EventLogger.Companion.activate(this, null);
        } catch (Throwable exception) {
        }
    }

    /**
     * Applies the stored app language to the given resources unless it is
     * already the active one. Any failure leaves the configuration as it is.
     */
    public final void applyStoredLocale(Resources resources) {
        if (resources == null) {
            return;
        }
        try {
            PrayerSettings.getInstance(getApplicationContext());
            PrayerSettings.loadSettings();
            // A null tag would throw at equals and be caught, which leaves the configuration
            // unchanged.
            String tag = LocaleHelper.languageAt(PrayerSettings.languageType);
            Configuration configuration = resources.getConfiguration();
            LocaleList locales = configuration.getLocales();
            // Only the first locale's language is compared. For example, tag fr with a first
            // locale of fr-CA matches and returns, while en-US falls through and the locale is
            // replaced.
            if (locales != null && !locales.isEmpty() && tag.equals(locales.get(0).getLanguage())) return;

            configuration.setLocale(LocaleHelper.localeFor(tag));
            // The Configuration from getConfiguration is changed in place and then pushed back
            // with the current display metrics.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Throwable ignored) {
            // keep whatever the system handed us
        }
    }
}
