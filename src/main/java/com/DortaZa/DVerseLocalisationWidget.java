/*
 * Shows the text field of today's verse, read through DatabaseHelper, in a widget with a separate
 * chevron label that flips for RTL. A tap opens SplashScreen with the text and tab "1".
 * updateWidget reads the verse before loading PrayerSettings or building views, so a missing verse
 * returns with nothing built. scheduleUpdate queues a VerseLocalRefreshRunnable; onUpdate hands
 * goAsync's result and a ConfirmAction to WidgetRefresher.
 */
package com.DortaZa;

import app.quran.ui.DatabaseHelper;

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

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;

import verse.VerseLocalRefreshRunnable;

import app.model.Verse;

import actions.ConfirmAction;

import app.settings3.AppSettings;
import app.settings3.PrayerSettings;

public class DVerseLocalisationWidget extends AppWidgetProvider {

    public static final int NO_VALUE  = 0;

    /**
     * A null context is ignored; only the application context is kept by the queued runnable.
     */
    public static void scheduleUpdate(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new VerseLocalRefreshRunnable(applicationContext, 1));
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            AppSettings.getInstance(context).getClass();
            AppSettings.loadSettings();
            // The verse is read before PrayerSettings is loaded, so a null result returns early
            // without touching prayer settings or building any views.
            Verse verseItem = new DatabaseHelper(context).getTodaysVerse();
            if (verseItem == null) {
                Log.e("DVerseLocalWidget", "no verse for today - leaving the widget as it is");
                return;
            }
            PrayerSettings.getInstance(context).getClass();
            PrayerSettings.loadSettings();
            int layoutId = DayNames.pickLayout(R.layout.daily_verse_localisation_widget, R.layout.daily_verse_localisation_widget_rtl);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            // Drops every square bracket, e.g. "[2:255]" becomes "2:255".
            String verseLabel = verseItem.verseRef.replace("[", "").replace("]", "");
            remoteViews.setTextViewText(R.id.lbl_verse_local_title, WidgetDisplayUtils.getUpperCaseText(context, R.string.verseday1));
            // U+2039 points left for RTL, U+203A right otherwise.
            remoteViews.setTextViewText(R.id.lbl_verse_local_chev, DayNames.isRtl() ? "\u2039" : "\u203a");
            remoteViews.setTextViewText(R.id.lbl_verse_local_more, DayNames.getLocalizedText(context, R.string.continue_reading));
            remoteViews.setTextViewText(R.id.description_text_verse_local_daily, verseItem.text);
            remoteViews.setTextViewText(R.id.number_text_verse_local_daily, verseLabel);
            Intent intent = new Intent(context, SplashScreen.class);
            intent.putExtra("Description", verseItem.text);
            intent.putExtra("selectversetab", "1");
            // NEW_TASK | CLEAR_TASK is needed to start an
            // activity from a widget.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 103 differs from the codes of the other SplashScreen widgets; with
            // FLAG_UPDATE_CURRENT a shared code would let one widget replace another's extras.
            remoteViews.setOnClickPendingIntent(R.id.click_verse_local, PendingIntent.getActivity(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception e) {
            // Any exception skips updateAppWidget, so the widget keeps its last content.
            Log.e("DVerseLocalWidget", "widget update failed", e);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context applicationContext = context.getApplicationContext();
        // goAsync lets the broadcast outlive onUpdate while the ConfirmAction task runs through
        // runAsyncWithResult.
        WidgetRefresher.runAsyncWithResult(goAsync(), new ConfirmAction(0, appWidgetIds, applicationContext, appWidgetManager));
    }
}
