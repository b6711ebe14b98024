/*
 * Clears every pending callback and message from the handler when its dialog is dismissed, so
 * delayed work posted there does not run afterwards.
 */
package app.nearby;

import android.content.DialogInterface;
import android.os.Handler;

import com.CydeNex.v2.MosqueFinderActivity;

public final class HandlerDismissListener implements DialogInterface.OnDismissListener {
    public final Handler handler;

    public HandlerDismissListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        int i = MosqueFinderActivity.DEFAULT_STATE;
        handler.removeCallbacksAndMessages(null);
    }
}
