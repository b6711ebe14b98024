/*
 * Fills a home-screen widget with one record read from a bundled SQLite database, plus a tap
 * target that opens SplashScreen with that record's description. scheduleUpdate queues a
 * HadithRefreshRunnable on WidgetRefresher's executor. onUpdate hands the framework's goAsync
 * result and a HadithEventWidgetUpdateTask to WidgetRefresher.runAsyncWithResult. updateWidget
 * draws one widget id: it loads settings, chooses the layout, reads the record and sets every
 * view, calling updateAppWidget only at the end.
 */
package com.DortaZa;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.utils.widgets.WidgetDisplayUtils;

import hadith.HadithRefreshRunnable;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.HadithEventWidgetUpdateTask;

import app.model.Verse;

import app.settings3.VerseDatabase;
import app.settings3.AppSettings;
import app.settings3.PrayerSettings;
import app.settings3.BundledDbs;

import app.format2.ReminderUtils;

/**
 * Daily Hadith widget.
 *
 * <p>When {@code VerseDatabase} cannot read today's hadith the widget logs and leaves the current
 * widget in place. RTL layout variants are picked via {@link DayNames#pickLayout}.
 */
public class DHadithWidget extends AppWidgetProvider {

    public static final int NO_VALUE  = 0;

    /**
     * A null context is ignored; the application context is passed on so the queued runnable does
     * not hold a short-lived Activity or receiver context.
     */
    public static void scheduleUpdate(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new HadithRefreshRunnable(applicationContext, 1));
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        int layoutId;
        try {
            // The instance is discarded; the call only makes sure PrayerSettings is set up with
            // this context before the static loadSettings runs, and a null result would throw into
            // the outer catch.
            PrayerSettings.getInstance(context).getClass();
            PrayerSettings.loadSettings();
            // Either layout may be inflated, so every view id set below must exist in both the
            // normal and the RTL variant.
            layoutId = DayNames.pickLayout(R.layout.daily_haidth_widget, R.layout.daily_haidth_widget_rtl);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            // The inner try separates database and view-filling failures, which return with their
            // own log message, from setup failures that reach the outer block.
            try {
                BundledDbs.copyDbIfMissing(context, "VerseList2.sqlite", "tbl_verse");
                AppSettings.getInstance(context).getClass();
                AppSettings.loadSettings();
                VerseDatabase verseDatabase = VerseDatabase.getInstance(context.getApplicationContext());
                verseDatabase.openDatabase();
                Verse hadith = verseDatabase.getTodayVerse();
                if (hadith == null) {
                    Log.e("DHadithWidget", "no hadith for today - leaving the widget as it is");
                    return;
                }
                // Removes every square bracket from the title, so "[12]" becomes "12" before it is
                // localized for the number field.
                String hadithLabel = hadith.title.replace("[", "").replace("]", "");
                remoteViews.setTextViewText(R.id.lbl_hadith_title, WidgetDisplayUtils.getUpperCaseText(context, R.string.widget_name_hadith));
                // U+2039 and U+203A are single angle quotation marks, so the chevron points left
                // in RTL and right otherwise.
                remoteViews.setTextViewText(R.id.lbl_hadith_chev, DayNames.isRtl() ? "\u2039" : "\u203a");
                remoteViews.setTextViewText(R.id.lbl_hadith_more, DayNames.getLocalizedText(context, R.string.continue_reading));
                remoteViews.setTextViewText(R.id.description_text_hadid_daily, hadith.description);
                remoteViews.setTextViewText(R.id.number_text_hadid_daily, ReminderUtils.localizeText(hadithLabel));
                Intent intent = new Intent(context, SplashScreen.class);
                // The tab value is the string "2", not an int, so the receiving side has to read
                // it as a string extra.
                intent.putExtra("DescriptionHadid", hadith.description);
                intent.putExtra("selectversetab", "2");
                // NEW_TASK | CLEAR_TASK is needed to start
                // an activity from a widget.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 101 is not shared with the other daily widgets. Under
                // FLAG_UPDATE_CURRENT, a shared code would let
                // one widget overwrite another's extras.
                remoteViews.setOnClickPendingIntent(R.id.click_hadith, PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } catch (Exception exception) {
                // The outer catch is not reached, so this message is the only log for read or view
                // errors, and updateAppWidget is skipped.
                Log.e("DHadithWidget", "could not read today's hadith", exception);
                return;
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception exception) {
            Log.e("DHadithWidget", "widget update failed", exception);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context applicationContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive after onUpdate returns; its pending result travels
        // with the task so the work can finish after this call.
        WidgetRefresher.runAsyncWithResult(goAsync(), new HadithEventWidgetUpdateTask(appWidgetIds, applicationContext, appWidgetManager));
    }
}
