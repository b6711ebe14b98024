package actions;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.DortaZa.DVerseLocalisationWidget;

/** Kind 0 redraws the given translated daily verse widgets. */
public final class ConfirmAction implements Runnable {
    public final int kind;
    public final int[] widgetIds;
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public ConfirmAction(int kind, int[] widgetIds, Context context, AppWidgetManager appWidgetManager) {
        this.kind = kind;
        this.widgetIds = widgetIds;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        if (kind == 0 && widgetIds != null) {
            for (int id : widgetIds) {
                DVerseLocalisationWidget.updateWidget(context, appWidgetManager, id);
            }
        }
    }
}
