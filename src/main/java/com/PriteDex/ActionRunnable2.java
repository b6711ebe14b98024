/*
 * Runs one of several actions chosen by the integer mode, casting target and argument to the types
 * that mode expects, so a caller must pair each mode with matching objects or run fails with a
 * ClassCastException. Mode 0 builds the splash screen's date and next-prayer strings and posts
 * them to that screen's UI thread. Mode 1 runs two tasks one after the other. Mode 2 opens the
 * list screen with built text, and mode 3 marks a daily entry read in one of three stores. Every
 * other mode fetches remote backup info with a continuation that wraps a Runnable.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Zalbero.HajjHubActivity;
import com.Zalbero.HajjListActivity;
import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

import java.util.Calendar;

import app.backup.CloudBackup;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.VerseDatabase;
import app.handlers.TextSizePreviewTask;
import dramerex.ErrorLogger;
import app.messaging.TopicRegistrationContinuation;
import app.boxes.QuoteDatabaseHelper;
import app.quran.ui.DatabaseHelper;
import app.ramadan.listeners.TrackerStore;
import app.share.ShareTextBuilder;

/**
 * The three fields are set once in the constructor and read only by run, so one instance always
 * performs the same action on the same objects.
 */
public final class ActionRunnable2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ActionRunnable2(final int mode, final Object target, final Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Fields are copied to locals once. Each case then reads only the locals.
        final int mode = this.mode;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (mode) {
            // Any mode outside 0 to 3 lands here. The target must be an Activity and the argument
            // a Runnable, which is handed to the continuation rather than run directly.
            default: {
                final Activity activity = (Activity)target;
                CloudBackup.fetchRemoteInfo(activity, new TopicRegistrationContinuation(activity, (Runnable)argument));
                return;
            }
            case 3: {
                final DailyCardActivity dailyCardActivity = (DailyCardActivity)target;
                final DailyContent.VerseEntry verseEntry = (DailyContent.VerseEntry)argument;
                int INITIAL_PAGE = DailyCardActivity.INITIAL_PAGE;
                // Only unread entries touch a store. If the write throws, isUnread stays true, so
                // a later run tries again.
                if (verseEntry.isUnread) {
                    final Context applicationContext = dailyCardActivity.getApplicationContext();
                    try {
                        // Kind 1 goes to the verse read-tracking helper and kind 2 to the verse
                        // database. Any other kind, including 0 or negative values, falls through
                        // to the quote store.
                        final int kind = verseEntry.kind;
                        if (kind == 1) {
                            new DatabaseHelper(applicationContext).markVerseRead(verseEntry.verseKey);
                        }
                        else if (kind == 2) {
                            final VerseDatabase instance = VerseDatabase.getInstance(applicationContext);
                            // The shared database instance is opened before the call on it.
                            instance.openDatabase();
                            instance.markUnread(verseEntry.verseKey);
                        }
                        else {
                            new QuoteDatabaseHelper(applicationContext);
                            QuoteDatabaseHelper.markAsRead(verseEntry.verseKey);
                        }
                        // Reached only when the store call did not throw, so the flag reflects a
                        // completed write.
                        verseEntry.isUnread = false;
                    }
                    catch (Throwable t) {
                        // The log line carries kind and key, so a failing entry can be identified.
                        // The exception is not rethrown.
                        Log.e("DailyContent", "markRead " + verseEntry.kind + "/" + verseEntry.verseKey, t);
                    }
                }
                return;
            }
            case 2: {
                final HajjHubActivity hajjHubActivity = (HajjHubActivity)target;
                final String s = (String)argument;
                int DEFAULT_INDEX = HajjHubActivity.DEFAULT_INDEX;
                hajjHubActivity.getClass();
                final Intent intent = new Intent(hajjHubActivity, HajjListActivity.class);
                // The raw string is passed through ShareTextBuilder.build, and the result travels
                // under the "hajj_v2_guide" extra.
                intent.putExtra("hajj_v2_guide", ShareTextBuilder.build(s));
                hajjHubActivity.startActivity(intent);
                return;
            }
            // The preview task runs first and the deferred action second, both on the calling
            // thread. The argument must be a DeferredActionRunnable.
            case 1: {
                ((TextSizePreviewTask)target).run();
                ((DeferredActionRunnable)argument).run();
                return;
            }
            case 0: {
                final Context context = (Context)target;
                final SplashScreen splashScreen = (SplashScreen)argument;
                // All four strings start as null. Any that stay null, because coordinates are
                // missing, times are invalid or something threw, are passed to HijriDisplayUpdater
                // as null.
                String s2 = null;
                String s3 = null;
                String f = null;
                String s4 = null;
                try {
                    // Labels and time text use the context wrapped with the chosen language. The
                    // calendar and today strings use the plain context.
                    final Context wrapContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
                    final Calendar localCalendar = PrayerTimeUtils.getLocalCalendar(context);
                    // Only the first two entries of the returned array are read. They become the
                    // first two display strings.
                    final String[] todayStrings = SplashHelper.getTodayStrings(context);
                    s2 = todayStrings[0];
                    s3 = todayStrings[1];
                    // Without stored coordinates the prayer part is skipped, and only the two date
                    // strings are shown.
                    if (PrayerSettings.hasCoordinates()) {
                        final PrayerSettings instance2 = PrayerSettings.getInstance(context);
                        final PrayerWidgetUtils.PrayerTimesResult prayerTimes = PrayerWidgetUtils.getPrayerTimes(wrapContext, instance2, localCalendar);
                        if (prayerTimes.hasValidTimes()) {
                            final PrayerWidgetUtils.PrayerDisplayItem buildPrayerItem = PrayerWidgetUtils.buildPrayerItem(wrapContext, instance2, prayerTimes, localCalendar);
                            final int nextPrayerMinutes = WidgetDisplayUtils.getNextPrayerMinutes(buildPrayerItem, prayerTimes);
                            // Both prayer strings are set together or not at all. A null label or
                            // negative minutes leave both null.
                            if (buildPrayerItem.label != null && nextPrayerMinutes >= 0) {
                                // The trimmed label and formatted time are joined by one space.
                                // For example, a label of "Asr " becomes "Asr" followed by a space
                                // and the formatted time.
                                s4 = buildPrayerItem.label.trim() + " " + TrackerStore.formatTime(wrapContext, nextPrayerMinutes);
                                // The minute count is turned into a remaining duration against the
                                // same local calendar, then into countdown text.
                                f = WidgetDisplayUtils.getCountdownText(wrapContext, WidgetDisplayUtils.minutesUntil(nextPrayerMinutes, localCalendar));
                            }
                        }
                    }
                }
                catch (Throwable t2) {
                    // A failure after the date strings are set keeps them. Later strings stay
                    // null.
                    ErrorLogger.log("fill: ", t2, "SplashLoadingV2");
                }
                // The update is posted even after a failure, so the splash screen always gets a
                // call, possibly with nulls.
                splashScreen.runOnUiThread(new HijriDisplayUpdater(splashScreen, s2, s3, s4, f));
                return;
            }
        }
    }
}
