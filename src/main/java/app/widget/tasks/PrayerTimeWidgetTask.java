/*
 * Two-purpose Runnable whose untyped fields are cast according to mode. Mode 0 treats them as a
 * Context and an AppWidgetManager and refreshes the single PrayerTimeWidgetProvider id. Any other
 * mode passes the StyledTextView and the int to the listener's activity.updateDialView.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.qibla.ui.ButtonLayoutListener;
import app.widget.StyledTextView;

import com.utils.widgets.PrayerTimeWidgetProvider;

public final class PrayerTimeWidgetTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int widgetId;

    /**
     * Argument order differs from field order: the int before kind becomes widgetId, and kind
     * becomes mode.
     */
    public PrayerTimeWidgetTask(Object first, int id, int kind, Object second) {
        this.mode = kind;
        this.first = first;
        this.second = second;
        this.widgetId = id;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            ((ButtonLayoutListener) this.first).activity.updateDialView((StyledTextView) this.second, this.widgetId);
        } else {
            PrayerTimeWidgetProvider.updateWidgets((Context) this.first, (AppWidgetManager) this.second, new int[]{this.widgetId});
        }
    }
}
