/*
 * Refreshes either the hadith widget or every placed moon widget, chosen by the kind given at
 * construction. The moon path asks the widget manager separately for the placed small and large
 * instances. It hands each id set to MoonWidgetRenderer with false for small and true for large,
 * so the renderer picks the right layouts.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.DortaZa.DHadithWidget;
import com.utils.widgets.MoonWidgetLarge;
import com.utils.widgets.MoonWidgetSmall;

/**
 * Runnable that updates the hadith widget (kind 0) or re-renders every placed small and large
 * moon widget (any other kind).
 */
public final class HadithAndMoonTask implements Runnable {

    public final int kind;

    public final Context appContext;

    public HadithAndMoonTask(Context context,
                             int kind) {
        this.kind = kind;
        this.appContext = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DHadithWidget.scheduleUpdate(appContext);
                break;

            default:
                // A throw from the manager lookup or from either id query ends both passes and is
                // logged here, so it never leaves run().
                try {
                    AppWidgetManager mgr = AppWidgetManager.getInstance(appContext);
                    MoonWidgetRenderer.renderWidgets(appContext, mgr,
                            mgr.getAppWidgetIds(new ComponentName(appContext, MoonWidgetSmall.class)),
                            false);
                    MoonWidgetRenderer.renderWidgets(appContext, mgr,
                            mgr.getAppWidgetIds(new ComponentName(appContext, MoonWidgetLarge.class)),
                            true);
                } catch (Throwable t) {
                    Log.e(TAG, "renderAll", t);
                }
                break;
        }
    }

    /** Log tag for the moon widget refresh. */
    private static final String TAG = "MoonWidget";
}
