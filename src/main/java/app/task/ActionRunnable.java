/*
 * Runs one of four deferred actions chosen by kind, passing first and second as untyped arguments
 * that each case casts to the types it needs. Kind 1 recomputes the app locale after a locale
 * change. Kind 2 reloads the backup list and may start an import. Kind 3 reports a no-name lookup
 * result, and any other kind runs a wrapped runnable. Kind 3 and the default case treat a
 * one-element boolean array as a run-once flag, so only the first run acts.
 */
package app.task;

import android.content.Context;
import android.util.Log;

import com.DortaZa.LocaleChangeReceiver;
import com.Rentatro.WorkerName;

import app.widget.tasks.WidgetRefresher;
import app.account.AccountSheet;
import app.settings2.ImportExportPage;
import app.backup.BackupFiles;
import app.settings3.CityLookup;
import app.settings3.LocaleHelper;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                LocaleChangeReceiver localeChangeReceiver = (LocaleChangeReceiver) this.first;
                Context context = (Context) this.second;
                try {
                    // getInstance is called only for its effect before loadSettings fills the
                    // static fields read below.
                    PrayerSettings.getInstance(context).getClass();
                    PrayerSettings.loadSettings();
                    String deviceLanguage = LocaleHelper.languageAt(LocaleHelper.deviceLanguageIndex());
                    boolean languageChosen = PrayerSettings.languageType != 0;
                    // If the flag was never stored, a non-zero languageType counts as picked by
                    // the user.
                    boolean pickedByUser = PrayerSettings.settings.getBoolean("appLangPickedByUser", languageChosen);
                    if (pickedByUser) {
                        localeChangeReceiver.setAppLocale(LocaleHelper.languageAt(PrayerSettings.languageType));
                    } else {
                        String savedDeviceLanguage = PrayerSettings.saveDeviceLang;
                        // The device language is applied again only when it differs from the last
                        // saved one; otherwise the stored languageType is used.
                        if (savedDeviceLanguage == null || !savedDeviceLanguage.equals(deviceLanguage)) {
                            int languageIndex = LocaleHelper.languageIndex(deviceLanguage);
                            PrayerSettings.putString("save_device_lang", deviceLanguage);
                            boolean offline = !AppUtils.isNetworkAvailable(context);
                            // strFirstTime is stored as true only when there is no network at this
                            // moment.
                            PrayerSettings.settingsEditor.putBoolean("strFirstTime", offline);
                            PrayerSettings.settingsEditor.apply();
                            PrayerSettings.putString("LanguageType", String.valueOf(languageIndex));
                            // Index 1 is the only index that clears isenglish; every other index
                            // sets it.
                            boolean english = languageIndex != 1;
                            try {
                                QuranSettings.getInstance(context).getClass();
                                QuranSettings.prefsEditor.putBoolean("isenglish", english);
                                QuranSettings.prefsEditor.commit();
                                QuranSettings.isEnglish = english;
                            } catch (Throwable error) {
                                Log.e("LocaleChangeReceiver", "N-394: could not set the surah-name language", error);
                            }
                            localeChangeReceiver.setAppLocale(LocaleHelper.languageAt(languageIndex));
                        } else {
                            localeChangeReceiver.setAppLocale(LocaleHelper.languageAt(PrayerSettings.languageType));
                        }
                    }
                    // Widgets and scheduled work are refreshed on every successful path, after the
                    // locale is set.
                    WidgetRefresher.requestRefreshAllWidgets(context);
                    WorkerName.scheduleWork(context);
                    return;
                } catch (Exception exception) {
                    Log.e("LocaleChangeReceiver", "locale change handling failed", exception);
                    return;
                }
            case 2:
                ImportExportPage importExportPage = (ImportExportPage) this.first;
                File file = (File) this.second;
                // busy is cleared before the liveness check, so it resets even when the activity
                // is gone.
                importExportPage.busy = false;
                if (AccountSheet.isActivityAlive(importExportPage.activity)) {
                    importExportPage.loadEntries();
                    importExportPage.builder.reloadPage();
                    // A null file shows the bad-file dialog; a file that matches no entry does
                    // nothing more.
                    if (file != null) {
                        // Start importing the entry that matches the given file, if any
                        Iterator<BackupFiles.BackupFile> entryIterator = importExportPage.entries.iterator();
                        while (entryIterator.hasNext()) {
                            BackupFiles.BackupFile entry = entryIterator.next();
                            // Entries are matched by absolute path, and only the first match is
                            // imported.
                            if (entry.file.getAbsolutePath().equals(file.getAbsolutePath())) {
                                importExportPage.startImportTask(entry);
                                return;
                            }
                        }
                        return;
                    }
                    importExportPage.buildBadFileDialog();
                    return;
                }
                return;
            case 3:
                boolean[] handled = (boolean[]) this.first;
                CityLookup.LookupCallback lookupCallback = (CityLookup.LookupCallback) this.second;
                // The flag lets the NO_NAME result reach the callback at most once, however many
                // times this runs.
                if (!handled[0]) {
                    handled[0] = true;
                    CityLookup.LookupResult lookupResult = CityLookup.LookupResult.NO_NAME;
                    lookupCallback.onResult(lookupResult);
                    return;
                }
                return;
            default:
                boolean[] alreadyRun = (boolean[]) this.first;
                Runnable runnable = (Runnable) this.second;
                // The same run-once guard: the wrapped runnable runs only on the first call that
                // finds the flag unset.
                if (!alreadyRun[0]) {
                    alreadyRun[0] = true;
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
