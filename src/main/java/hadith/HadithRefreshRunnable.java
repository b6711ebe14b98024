/*
 * Looks up the ids of all placed DHadithWidget instances through AppWidgetManager and has that
 * class redraw each one by id. Kinds other than 1 do nothing.
 */
package hadith;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.DortaZa.DHadithWidget;

/** Kind 1 redraws every placed daily hadith widget. */
public final class HadithRefreshRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public HadithRefreshRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // With no widget placed, the id array is empty and nothing is redrawn.
            for (int id : manager.getAppWidgetIds(new ComponentName(context, DHadithWidget.class))) {
                DHadithWidget.updateWidget(context, manager, id);
            }
        }
    }
}
