/*
 * Runnable that refreshes one of two widget types chosen by mode: mode 0 calls
 * PrayerMonthWidget.updateAll, and any other value calls FastTrackerWidget.renderAll, each with
 * the stored Context.
 */
package app.widget.tasks;

import android.content.Context;

import com.utils.widgets.FastTrackerWidget;
import com.utils.widgets.PrayerMonthWidget;

public final class MonthFastWidgetRefreshTask implements Runnable {
    public final int mode;
    public final Context context;

    public MonthFastWidgetRefreshTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            PrayerMonthWidget.updateAll(context);
        } else {
            FastTrackerWidget.renderAll(context);
        }
    }
}
