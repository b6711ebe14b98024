/*
 * On dismiss, posts the stored action to the main looper, so it runs after the dismiss callback
 * returns instead of inside it.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public final class PostOnDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable action;
    public PostOnDismissListener(Runnable action) { this.action = action; }
    @Override public final void onDismiss(DialogInterface dialog) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
    }
}
