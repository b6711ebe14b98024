package dramerex;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.Obritra.RamadanContent;
import com.utils.widgets.HijriMonthWidget;

import app.analytics.DeferredRunnable;
import app.handlers.AdLoadResult;
import app.names.ui.HomeLoadCallback;
import app.settings3.NamesDialogLock;
import app.settings3.RewardedAdHelper;
import app.widget.tasks.WidgetRefresher;

/**
 * kind picks the action and payload must be the type that case casts to. Kind 7 (start of a
 * Firestore mutation queue) is not handled here.
 */
public final class FollowUpRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public FollowUpRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // After a Ramadan dialog closes, the screen is rebuilt with what it changed.
                ((RamadanContent) payload).refreshContent();
                break;
            }
            case 2: {
                Context context = (Context) payload;
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                HijriMonthWidget.renderWidgets(context, manager,
                        WidgetRefresher.getWidgetIds(context, manager, HijriMonthWidget.class));
                break;
            }
            case 3: {
                // The dua unlock is recorded by now, so listening goes past the unlock sheet.
                ((AdLoadResult) payload).reader.onListenClicked();
                break;
            }
            case 10: {
                // A watched video closes the names reward dialog for an hour, then plays.
                HomeLoadCallback callback = (HomeLoadCallback) payload;
                NamesDialogLock.lock(callback.activity);
                RewardedAdHelper.runAfterAd(callback.activity, new DeferredRunnable(callback, 3));
                break;
            }
            default:
                break;
        }
    }
}
