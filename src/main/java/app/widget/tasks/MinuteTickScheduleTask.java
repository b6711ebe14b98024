/*
 * Decides on each run whether the minute tick should exist: scheduled when WidgetMinuteTick
 * reports placed widgets, cancelled when it reports none, so repeated runs settle on the same
 * state.
 */
package app.widget.tasks;

import android.content.Context;

import com.utils.widgets.WidgetMinuteTick;

/** Schedules the minute tick while widgets are placed, cancels it otherwise. */
public final class MinuteTickScheduleTask implements Runnable {

    public final Context context;

    public MinuteTickScheduleTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        if (WidgetMinuteTick.hasPlacedWidgets(ctx)) {
            WidgetMinuteTick.scheduleMinuteTick(ctx);
        } else {
            WidgetMinuteTick.cancelMinuteTick(ctx);
        }
    }
}
