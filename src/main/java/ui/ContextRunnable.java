package ui;

import android.content.Context;

import com.utils.widgets.HijriMonthWidget;

/** Widget work on a context, picked by kind: 4 redraws every Hijri month widget. */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            HijriMonthWidget.renderAllWidgets(context);
        }
    }
}
