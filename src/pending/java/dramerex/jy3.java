package dramerex;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.DortaZa.DVerseArabicWidget;

/**
 * kind picks the action and the three values must be the types that case casts to. Kinds 1 (a
 * messaging intent) and 4 (a backup import from a picked file) are not handled here.
 */
public final class jy3 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public jy3(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                Context context = (Context) first;
                int[] appWidgetIds = (int[]) second;
                AppWidgetManager appWidgetManager = (AppWidgetManager) third;
                for (int appWidgetId : appWidgetIds) {
                    DVerseArabicWidget.updateWidget(context, appWidgetManager, appWidgetId);
                }
                break;
            }
            default:
                break;
        }
    }
}
