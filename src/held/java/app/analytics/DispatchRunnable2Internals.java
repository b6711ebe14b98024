// Held out: a callback list's run-all step (type 2), Cronet's request teardown (type 5) and
// Firebase Firestore's online-state timeout (other types), merged into DispatchRunnable2; the
// program builds none of them.
package app.analytics;

import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.w9_2;

import app.backend.ConnectionStateTracker;
import app.callbacks.CallbackList;
import app.connection.ConnectionState;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Switches on type: 2 runs every registered callback, 5 tears down an i_2 request's output channel
 * and connection, and any other value handles a connection-state timeout.
 */
public final class DispatchRunnable2Internals implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable2Internals(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = true;
        switch (this.type) {
            case 2:
                ArrayList callbacks = ((CallbackList) this.target).callbacks;
                // Size is read once, so callbacks appended while the loop runs are not called in
                // this pass.
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    ((CallbackList.Callback) callbacks.get(i)).call();
                }
                return;
            case 5:
                org.chromium.net.impl.i_2 this$04 = (org.chromium.net.impl.i_2) this.target;
                org.chromium.net.impl.i_2.c_2 cVar = this$04.r;
                if (cVar != null) {
                    try {
                        // The compareAndSet on j lets the channel be closed at most once, even if
                        // this teardown runs again.
                        if (cVar.k != null && cVar.j.compareAndSet(false, true)) {
                            cVar.k.close();
                        }
                    } catch (IOException e) {
                        // A failed close is only logged, so the connection below is still
                        // disconnected.
                        Log.e("i", "Exception when closing OutputChannel", e);
                    }
                }
                HttpURLConnection httpURLConnection = this$04.q;
                if (httpURLConnection != null) {
                    // The field is cleared after disconnect, so a second teardown skips the
                    // connection.
                    httpURLConnection.disconnect();
                    this$04.q = null;
                    return;
                }
                return;
            default:
                ConnectionStateTracker tracker = (ConnectionStateTracker) this.target;
                // The timer reference is cleared first because this callback is that timer firing.
                tracker.timeoutTimer = null;
                // With z true, the checked condition reduces to tracker.state == UNKNOWN, meaning
                // the state has not moved on since the timer was armed.
                w9_2.k(tracker.state != ConnectionState.UNKNOWN ? false : z, "Timer should be canceled if we transitioned to a different state.");
                Locale locale = Locale.ENGLISH;
                tracker.logWarning("Backend didn't respond within 10 seconds\n");
                // After the warning, the tracker is forced to OFFLINE.
                tracker.setState(ConnectionState.OFFLINE);
                return;
        }
    }
}
