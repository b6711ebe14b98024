package app.widget.tasks;

import android.content.Context;

import com.utils.widgets.MyDayWidget;
import com.utils.widgets.RamadanWidget;

/** Runnable that updates the My Day widget (kind 0) or the Ramadan widget (any other kind). */
public final class MyDayRamadanTask implements Runnable {
    public final int kind;
    public final Context context;

    /**
     * The argument order is context first, then kind.
     */
    public MyDayRamadanTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only 0 updates My Day; every other value updates the Ramadan widget.
        switch (kind) {
            case 0:
                MyDayWidget.renderAll(context);
                break;
            default:
                RamadanWidget.updateAll(context);
                break;
        }
    }
}
