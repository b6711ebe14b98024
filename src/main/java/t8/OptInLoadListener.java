package t8;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.AccountUtils;
import dramerex.InputResultCallback;

/**
 * Receives the read of the user's document for the settings account page. The stored marketing
 * opt-in is cached for that user (the uid is the last part of the document path), so the page can
 * show it without a read for a day, and handed to the callback. A failed read, a missing document
 * or a missing field hands on null.
 */
public final class OptInLoadListener implements OnCompleteListener<qf.f_2> {
    public final Context context;
    public final String path;
    public final InputResultCallback callback;

    public OptInLoadListener(Context context, String path, InputResultCallback callback) {
        this.context = context;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<qf.f_2> task) {
        Boolean optIn = null;
        if (task.isSuccessful() && task.getResult() != null && task.getResult().b()) {
            optIn = task.getResult().e();
        }
        if (optIn != null) {
            AccountUtils.saveOptIn(context, path.substring(path.lastIndexOf('/') + 1), optIn);
        }
        callback.onOptInLoaded(optIn);
    }
}
