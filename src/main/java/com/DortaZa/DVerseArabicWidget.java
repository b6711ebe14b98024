/*
 * Shows the Arabic text of today's verse, read through DatabaseHelper, in a widget whose tap opens
 * SplashScreen on tab "1". updateWidget loads PrayerSettings, picks the normal or RTL layout,
 * loads AppSettings, reads the verse and fills the views, calling updateAppWidget last. A null
 * verse or any exception leaves the widget unchanged. scheduleUpdate queues a
 * VerseArabicRefreshRunnable, and onUpdate passes goAsync's result with an AsyncWorkRunnable to
 * WidgetRefresher.
 */
package com.DortaZa;

import app.quran.ui.DatabaseHelper;

import dramerex.AsyncWorkRunnable;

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

import verse.VerseArabicRefreshRunnable;

import app.model.Verse;

import app.settings3.AppSettings;
import app.settings3.PrayerSettings;

public class DVerseArabicWidget extends AppWidgetProvider {

    public static final int NO_VALUE  = 0;

    /**
     * Ignores a null context and queues work that holds only the application context.
     */
    public static void scheduleUpdate(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new VerseArabicRefreshRunnable(applicationContext, 1));
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            PrayerSettings.getInstance(context).getClass();
            PrayerSettings.loadSettings();
            int layoutId = DayNames.pickLayout(R.layout.daily_verse_arabic_widget, R.layout.daily_verse_arabic_widget_rtl);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            AppSettings.getInstance(context).getClass();
            AppSettings.loadSettings();
            // A new DatabaseHelper is built on every call; a null verse returns before any view
            // text is set.
            Verse verseItem = new DatabaseHelper(context).getTodaysVerse();
            if (verseItem == null) {
                Log.e("DVerseArabicWidget", "no verse for today - leaving the widget as it is");
                return;
            }
            remoteViews.setTextViewText(R.id.lbl_verse_arab_title, WidgetDisplayUtils.getUpperCaseText(context, R.string.verseday1));
            // The chevron is a fixed U+203A plus two spaces joined to the label, so unlike a
            // separate chevron view it does not flip in the RTL layout.
            remoteViews.setTextViewText(R.id.lbl_verse_arab_more, "\u203a  " + DayNames.getLocalizedText(context, R.string.continue_reading));
            remoteViews.setTextViewText(R.id.description_text_verse_arab_daily, verseItem.getArabicText());
            // Square brackets are stripped from the reference, e.g. "[2:255]" shows as "2:255".
            remoteViews.setTextViewText(R.id.number_text_verse_arab_daily, verseItem.verseRef.replace("[", "").replace("]", ""));
            Intent intent = new Intent(context, SplashScreen.class);
            // The extra carries the verse's text field, not the Arabic text shown on the widget.
            intent.putExtra("Description", verseItem.text);
            intent.putExtra("selectversetab", "1");
            // NEW_TASK | CLEAR_TASK is needed to start an
            // activity from a widget.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 102 keeps this PendingIntent apart from the other widgets' SplashScreen
            // intents. With FLAG_UPDATE_CURRENT, a shared code would overwrite their
            // extras.
            remoteViews.setOnClickPendingIntent(R.id.click_verse_arab, PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception e) {
            // Any exception, including a failure to build the views, is printed here and skips
            // updateAppWidget.
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context applicationContext = context.getApplicationContext();
        // goAsync lets the broadcast outlive onUpdate; the pending result goes to
        // runAsyncWithResult together with the task.
        WidgetRefresher.runAsyncWithResult(goAsync(), new AsyncWorkRunnable(2, applicationContext, appWidgetIds, appWidgetManager));
    }
}
