// Held out: the messenger IPC reply continuation (a reply bundle that names "google.messenger"
// yields null) and an empty callback of an unknown library, merged into TimeZoneUtils; the program
// sends no messenger IPC request.
package app.prayer.ipc;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.callback.CallbackSource;
import app.listener.CallbackListener;

public final class TimeZoneUtilsInternals implements SuccessContinuation, CallbackListener {
    public static final TimeZoneUtilsInternals instance;

    static {
        instance = new TimeZoneUtilsInternals();
    }

    @Override
    public void onCallback(CallbackSource.Event callback) {
    }

    /**
     * Passes the bundle through unchanged, including null, but yields a null result for any bundle
     * that has a "google.messenger" key.
     */
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        int i = DescriptionOnAdClosed.counter;
        return (bundle == null || !bundle.containsKey("google.messenger")) ? Tasks.forResult(bundle) : Tasks.forResult(null);
    }
}
