package app.widget.tasks;

import android.content.Context;

import com.utils.widgets.MyDayWidget;

/** Runnable that updates the My Day widget (kind 0) or refreshes all widgets (any other kind). */
public final class MyDayTask implements Runnable {

    public final int kind;
    public final Context context;

    public MyDayTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only 0 updates My Day; every other value refreshes all widgets.
        switch (kind) {
            case 0:
                MyDayWidget.renderAll(context);
                break;
            default:
                WidgetRefresher.refreshAllWidgetsNow(context);
                break;
        }
    }
}
