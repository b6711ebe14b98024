/*
 * Runs one of two deferred actions, picked by kind. Kind 0 ends the card studio after an
 * interstitial ad: it clears the manager's pending close callback if it is still this flow's
 * callback, then finishes the activity once. Any other kind refreshes the simple home widgets for
 * the given manager and widget ids.
 */
package app.cards3;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.Solnodex.v2.CardStudioActivity;
import com.utils.InterstitialAdManager;
import com.utils.SimpleWidgetProvider;

public final class FinishOrWidgetRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final Object first;
    public final Object second;

    public FinishOrWidgetRunnable(int kind, Context context, Object first, Object second) {
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CardStudioActivity activity = (CardStudioActivity) this.context;
                // The one-element arrays are shared holders, so whichever path flips closed[0]
                // first is seen by every other path holding the same array.
                InterstitialAdManager.AdClosedCallback[] callbacks = (InterstitialAdManager.AdClosedCallback[]) this.first;
                boolean[] closed = (boolean[]) this.second;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                activity.getClass();
                // The static callback is cleared only when it still equals this flow's callback,
                // so a callback registered later is left in place.
                if (InterstitialAdManager.pendingCloseCallback == callbacks[0])
                    InterstitialAdManager.pendingCloseCallback = null;
                // Finish only once, whichever path gets here first.
                if (!closed[0]) {
                    // The flag is set before finish(), so a second run of this runnable skips
                    // finishing.
                    closed[0] = true;
                    activity.finish();
                }
                return;
            }
            default: {
                // The widget manager and the id array arrive through first and second; false is
                // passed as the last argument.
                SimpleWidgetProvider.updateWidgets(this.context, (AppWidgetManager) this.first, (int[]) this.second, false);
                return;
            }
        }
    }
}
