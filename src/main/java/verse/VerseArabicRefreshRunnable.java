/*
 * For kind 1, the widget manager lists the ids of every placed DVerseArabicWidget and each one is
 * redrawn through DVerseArabicWidget.updateWidget; any other kind does nothing.
 */
package verse;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.DortaZa.DVerseArabicWidget;

/** Kind 1 redraws every placed Arabic daily verse widget. */
public final class VerseArabicRefreshRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public VerseArabicRefreshRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any other kind returns without touching the widgets.
        if (kind == 1) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // With no widget placed the id array is empty, so the loop runs zero times.
            for (int id : manager.getAppWidgetIds(new ComponentName(context, DVerseArabicWidget.class))) {
                DVerseArabicWidget.updateWidget(context, manager, id);
            }
        }
    }
}
