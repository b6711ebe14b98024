/*
 * Handles the undo tap on a temporary bar: it cancels the pending delayed run of the bar's
 * runnable, runs that runnable now, then applies the undo.
 */
package app.nearby;

import app.quran.ui.UiActionRunnable;

import android.os.Handler;
import android.view.View;

import com.CydeNex.v2.MosqueFinderActivity;

public final class UndoClickListener implements View.OnClickListener {
    public final UiActionRunnable callback;
    public final Handler handler;
    public final UndoHideRunnable undoRunnable;

    public UndoClickListener(Handler handler, UiActionRunnable callback, UndoHideRunnable undoRunnable) {
        this.handler = handler;
        this.callback = callback;
        this.undoRunnable = undoRunnable;
    }

    @Override
    public final void onClick(View v) {
        int i = MosqueFinderActivity.DEFAULT_STATE;
        // Removing first keeps the runnable from running twice, once now and again when its delay
        // expires.
        handler.removeCallbacks(callback);
        callback.run();
        undoRunnable.run();
    }
}
