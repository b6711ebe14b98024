/*
 * Carries out the work behind a My Day widget action string. A prayer tap is recorded through
 * MyDayTracker, a bead tap advances a per-day counter kept in the my_day_widget preferences, and
 * any other string is logged as a pin event. Each branch logs its analytics event first and then
 * falls through to a redraw of all My Day widgets.
 */
package app.widget.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.listeners.MyDayTracker;
import app.quran.ui.DispatchRunnable;

import com.utils.widgets.MyDayWidget;

/**
 * Handles a My Day widget tap (kind 0).
 */
public final class MyDayWidgetActionTask implements Runnable {
    public final int kind;
    public final Object data;
    public final Object context;
    public final int widgetId;

    /**
     * This constructor is the only one and fixes kind to 0, so run always takes its single case;
     * the Context is stored as Object and cast back in run.
     */
    public MyDayWidgetActionTask(int widgetId, Context context, String data) {
        this.kind = 0;
        this.data = data;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String str = (String) this.data;
                Context context = (Context) this.context;
                int widgetId = this.widgetId;
                if ("com.SydaTro.IslamicCalFree.MyDayWidget.PRAYER".equals(str)) {
                    MyDayWidget.Analytics.logEvent(context, "AND_Widget_Tick");
                    // A -1 result from tapPrayer is the only case that looks up a not-yet message,
                    // and a null message posts nothing.
                    if (MyDayTracker.tapPrayer(context, widgetId) == -1) {
                        String notYetMessage = MyDayTracker.getNotYetMessage(context, widgetId);
                        if (notYetMessage != null) {
                            // The message is handed to a Handler on the main looper so that
                            // DispatchRunnable runs on the main thread.
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(1, context, notYetMessage));
                        }
                    }
                } else if ("com.SydaTro.IslamicCalFree.MyDayWidget.LANSALOR".equals(str)) {
                    MyDayWidget.Analytics.logEvent(context, "AND_Widget_Bead");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("my_day_widget", Context.MODE_PRIVATE);
                    // The bead count restarts every day and wraps around after 33
                    int count = sharedPreferences.getInt("day", -1) == MyDayTracker.getToday() ? sharedPreferences.getInt("count", 0) : 0;
                    // Example: a stored count of 32 becomes 33, which triggers recordAct below; a
                    // stored 33 restarts at 1; a stale day reads as 0 and gives 1.
                    int newCount = count >= 33 ? 1 : count + 1;
                    // commit writes synchronously, so the new day and count are stored before
                    // renderAll is called.
                    sharedPreferences.edit().putInt("day", MyDayTracker.getToday()).putInt("count", newCount).commit();
                    if (newCount == 33) {
                        MyDayTracker.recordAct(context, 1);
                    }
                } else {
                    MyDayWidget.Analytics.logEvent(context, "AND_MyDay_WidgetPinned");
                }
                MyDayWidget.renderAll(context);
                return;
        }
    }
}
