// Stand-in for the Play in-app update library.
package tc;

import android.content.Context;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import app.update.listener.UpdateStateListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

/** The update manager. */
public final class b_2 {
    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int INSTALL_STATUS_UNKNOWN = 0;

    private final List<UpdateStateListener> listeners = new ArrayList<>();

    private b_2() {}

    /** The manager for an app; it needs nothing from its context. */
    public static b_2 create(Context context) {
        return new b_2();
    }

    /** The update info: never an update. */
    public Task<a_2> b() {
        return Tasks.forResult(new a_2(UPDATE_NOT_AVAILABLE, INSTALL_STATUS_UNKNOWN, null));
    }

    /** Registers an install-state listener; with nothing installing, it hears nothing. */
    public synchronized void c(UpdateStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Starts an update flow; no update is ever available, so none starts. */
    public boolean d(a_2 info, ActivityResultLauncher<IntentSenderRequest> launcher, o_2 options) {
        return false;
    }

    /** Completes a downloaded update; nothing is ever downloaded, so it fails. */
    public Task<Void> a() {
        return Tasks.forException(new IllegalStateException("No update has been downloaded."));
    }

    /** Unregisters an install-state listener. */
    public synchronized void e(UpdateStateListener listener) {
        listeners.remove(listener);
    }
}
