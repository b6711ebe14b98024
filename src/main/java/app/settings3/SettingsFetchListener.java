/*
 * Handles a finished settings fetch. A successful task whose result yields a non-empty value map
 * has those values applied through SettingsFetcher.applySettings; anything else is recorded as a
 * failure. Afterwards the shared fetchStartedAt marker is released, but only if it still holds
 * this listener's requestId.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import qf.f_2;

public final class SettingsFetchListener implements OnCompleteListener {

    public final Context context;

    public final long requestId;

    public SettingsFetchListener(Context context, long requestId) {
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    public final void onComplete(Task task) {
        Context context = this.context;
        long requestId = this.requestId;
        AtomicLong fetchStartedAt = SettingsFetcher.fetchStartedAt;
        boolean applied = false;
        try {
            f_2 result = task.isSuccessful() ? (f_2) task.getResult() : null;
            HashMap values =
                    (result != null && result.b()) ? result.f() : null;
            if (values != null && !values.isEmpty()) {
                // Store the fetched values.
                SettingsFetcher.applySettings(context, result, values);
                applied = true;
            } else {
                task.getException();
            }
        } catch (Throwable t) {
            try {
                Log.w("SettingsFetch", "applying the settings threw", t);
            } finally {
                SettingsFetcher.recordFetchFailure(context);
                fetchStartedAt.compareAndSet(requestId, 0L);
            }
            return;
        }
        // A failed fetch or one without values counts as a failure.
        if (!applied) {
            SettingsFetcher.recordFetchFailure(context);
        }
        // Clear the in-flight marker unless a newer request replaced it.
        fetchStartedAt.compareAndSet(requestId, 0L);
    }
}
