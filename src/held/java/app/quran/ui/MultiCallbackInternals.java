// Held out: library callbacks merged into MultiCallback: a crash report flag check, Firebase Messaging's registration-id continuation (used by app/messaging's copy of its topic operation) and a value supplier; nothing in the program's start builds them.
package app.quran.ui;

import android.os.Bundle;
import android.util.Log;

import app.messaging.a0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import flags.FlagCheck;
import media.MediaPlayerHolder;
import provider.ValueProvider;
import reports.ReportData;
import storage.ReportStore;

import java.io.IOException;

/**
 * One object serves three callback interfaces; each method casts target to the type it needs, so
 * an instance works only through the interface that matches what target holds.
 */
public final class MultiCallbackInternals implements Continuation, FlagCheck.Callback, ValueProvider {
    public final int kind;
    public final Object target;

    public MultiCallbackInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // flags.FlagCheck.Callback
    public void onResult(boolean enabled) {
        String str = (String) this.target;
        // With the flag off nothing is written; with it on, a report is parsed from the string and
        // stored only if both message and details are present, and any exception is dropped.
        if (enabled) {
            try {
                ReportData report = new ReportData(str);
                if (report.message != null && report.details != null) {
                    ReportStore.write(report.name, report.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        a0_2 rpc = (a0_2) this.target;
        rpc.getClass();
        // getResult with IOException.class rethrows an IOException the task failed with directly
        // rather than wrapped.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        // Keys are checked in order: registration_id, then unregistered, each returned as soon as
        // it is present, and only then error.
        if (bundle != null) {
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            // An error of RST becomes INSTANCE_ID_RESET, any other error text becomes the
            // exception message as is, and a bundle with none of the three keys is logged and
            // reported as SERVICE_NOT_AVAILABLE, the same as a null bundle.
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string3 != null) {
                throw new IOException(string3);
            }
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    @Override // provider.ValueProvider
    public Object get() {
        // Reads the field on each call, so later changes to the holder are seen.
        return ((MediaPlayerHolder) this.target).value;
    }
}
