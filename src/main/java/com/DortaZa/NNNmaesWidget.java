/*
 * Draws a widget for one name entry chosen by PrayerSettings.toDayAllahNameIndex, showing its
 * label, meaning, image and a localized date, with a tap that opens SplashScreen. updateWidgets
 * looks the entry up once and calls drawWidget for each widget id. The overload without ids first
 * asks AppWidgetManager for every id of this provider. Each drawWidget call catches its own
 * errors, so one failing id does not stop the rest. scheduleUpdate queues a WidgetUpdateRunnable,
 * and onUpdate hands goAsync's result and a WidgetArrayUpdateTask to WidgetRefresher.
 */
package com.DortaZa;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import app.share.ShareTextBuilder;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.Allahname.ZalreLiaRepository;
import com.ZalreLia.names.NamesStore;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.PriteDex.WidgetUpdateRunnable;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetArrayUpdateTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.settings.AppUtils;
import app.settings3.PrayerSettings;

import app.ui2.NamesDatabaseHelper;

public class NNNmaesWidget extends AppWidgetProvider {

    public static final int NO_VALUE  = 0;

    /**
     * A null context is ignored; only the application context goes into the queued runnable.
     */
    public static void scheduleUpdate(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new WidgetUpdateRunnable(applicationContext, 1));
    }

    /** Redraws every placed widget of this provider. */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        updateWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, NNNmaesWidget.class)));
    }

    /**
     * Returns at once on null or empty ids, before the database copy or the settings load.
     */
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        try {
            // Runs before the lookup so the names database is in place; settings are loaded next
            // because the day's index is read from PrayerSettings.
            NamesDatabaseHelper.copyDatabaseIfNeeded(context);
            PrayerSettings.getInstance(context).getClass();
            PrayerSettings.loadSettings();
            // The entry is fetched once and shared by all widget ids in the loop below.
            NamesList.NameEntry nameEntry = new ZalreLiaRepository(context).getNameItem(PrayerSettings.toDayAllahNameIndex);
            if (nameEntry == null) {
                Log.e("NNNmaesWidget", "no name for index " + PrayerSettings.toDayAllahNameIndex + " - leaving the widget as it is");
                return;
            }
            for (int appWidgetId : appWidgetIds) {
                drawWidget(context, appWidgetManager, appWidgetId, nameEntry);
            }
        } catch (Exception e) {
            Log.e("NNNmaesWidget", "widget update failed", e);
        }
    }

    public static void drawWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, NamesList.NameEntry namesVerseItem) {
        try {
            // Formats the current date with the chosen language's locale, then turns hyphens into
            // spaces, so the day, full month name and four-digit year read in "dd MMMM yyyy" form.
            String dateStr = new SimpleDateFormat("dd-MMMM-yyyy", new Locale(AppUtils.getLanguageForIndex(PrayerSettings.languageType))).format(new Date()).replace("-", " ");
            Intent intent = new Intent(context, SplashScreen.class);
            String displayName = ShareTextBuilder.build(namesVerseItem.arabicName);
            // The index is sent as a string under IS_FROM_WIDGET, so it must be read back with a
            // string getter.
            intent.putExtra("IS_FROM_WIDGET", String.valueOf(namesVerseItem.index));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 104 keeps this intent apart from the other widgets' SplashScreen
            // intents.
            PendingIntent activity = PendingIntent.getActivity(context, 104, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int layoutId = DayNames.pickLayout(R.layout.nn_names, R.layout.nn_names_rtl);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            Locale pickedLang = new Locale(AppUtils.getLanguageForIndex(PrayerSettings.languageType));
            remoteViews.setTextViewText(R.id.lbl_names_chip, DayNames.getLocalizedText(context, R.string.widget_chip_name_of_day).toUpperCase(pickedLang));
            remoteViews.setTextViewText(R.id.lbl_names_pull, DayNames.getLocalizedText(context, R.string.widget_pull_listen));
            // -1 is 0xFFFFFFFF as an ARGB int, so the image is tinted opaque white.
            remoteViews.setInt(R.id.image_names_widget, "setColorFilter", -1);
            // NamesStore takes priority for label and meaning; the repository entry and the
            // ShareTextBuilder result are used only when NamesStore returns null.
            NamesStore.NameEntry nameEntry = NamesStore.getNameAt(context, namesVerseItem.index);
            remoteViews.setTextViewText(R.id.text_name_widget, nameEntry != null ? nameEntry.getLabel() : displayName);
            remoteViews.setTextViewText(R.id.text_meaning_widget, nameEntry != null ? nameEntry.meaning : namesVerseItem.meaning);
            remoteViews.setTextViewText(R.id.text_date_widget, dateStr);
            remoteViews.setImageViewBitmap(R.id.image_names_widget, namesVerseItem.image);
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_names, activity);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception e) {
            // Errors are logged with the widget id and swallowed, so the caller's loop moves on to
            // the next id.
            Log.e("NNNmaesWidget", "could not draw widget " + appWidgetId, e);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context applicationContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive after onUpdate returns and hands its pending result to
        // runAsyncWithResult with the task.
        WidgetRefresher.runAsyncWithResult(goAsync(), new WidgetArrayUpdateTask(applicationContext, appWidgetManager, appWidgetIds, 1));
    }
}
