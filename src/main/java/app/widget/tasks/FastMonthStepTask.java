/*
 * Moves the fasting month widget's offset and redraws it. shiftOffset runs before the redraw, and
 * a step event is logged between them. The value held in step is both shiftOffset's first argument
 * and the only id in the array given to updateMonthWidgets.
 */
package app.widget.tasks;

import app.analytics.PrayerTrackerHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public final class FastMonthStepTask implements Runnable {
    public final Context context;
    public final int step;
    public final int today;

    public FastMonthStepTask(Context context, int n, int n2) {
        this.context = context;
        this.step = n;
        this.today = n2;
    }

    @Override
    public final void run() {
        int[] nArray = new int[]{this.step};
        int n2 = nArray[0];
        int n3 = this.today;
        Context context = this.context;
        MonthWidgetRenderer.shiftOffset(n2, n3, context, true);
        PrayerTrackerHelper.logEvent(context, "AND_Widget_Month_Step");
        MonthWidgetRenderer.updateMonthWidgets(context, AppWidgetManager.getInstance(context), nArray, true);
    }
}
