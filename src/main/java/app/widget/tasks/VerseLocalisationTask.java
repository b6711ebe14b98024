package app.widget.tasks;

import android.content.Context;

import com.DortaZa.DVerseLocalisationWidget;
import com.utils.widgets.WidgetMinuteTick;

/**
 * Runnable that updates the verse widget (kind 0) or refreshes the minute-tick widgets
 * (any other kind).
 */
public final class VerseLocalisationTask implements Runnable {

    public final int kind;

    public final Context context;

    /**
     * The argument order is context first, then kind.
     */
    public VerseLocalisationTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only 0 selects the verse widget; every other value refreshes the minute-tick widgets.
        switch (kind) {
            case 0:
                DVerseLocalisationWidget.scheduleUpdate(context);
                break;
            default:
                WidgetMinuteTick.refreshWidgets(context);
                break;
        }
    }
}
