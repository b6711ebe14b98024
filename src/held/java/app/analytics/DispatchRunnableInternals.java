// Held out: Cronet's upload-executor step (an upload callback run inside a trace section, its
// failure handed to the request), merged into DispatchRunnable as its default type; the program
// builds no Cronet upload.
package app.analytics;

import android.os.Trace;

import errors.CallbackFailure;
import tracing.TraceSection;

public final class DispatchRunnableInternals implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public DispatchRunnableInternals(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            default: {
                // Runs an upload callback inside a trace section.
                org.chromium.net.impl.h_2 sink = (org.chromium.net.impl.h_2) first;
                String label = (String) second;
                org.chromium.net.impl.j_2.a_2 callback = (org.chromium.net.impl.j_2.a_2) third;
                // The section opened here is closed on both exits: normal return and rethrow.
                TraceSection.begin("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + label + " running callback");
                try {
                    org.chromium.net.impl.i_2 request = ((org.chromium.net.impl.i_2.c_2) sink).this$0;
                    try {
                        // A callback failure is passed to the request rather than thrown, so the
                        // trace still ends on the normal path.
                        callback.run();
                    } catch (Throwable e1) {
                        request.c(new CallbackFailure("Exception received from UploadDataProvider", e1));
                    }
                } catch (Throwable e1) {
                    // Any other failure still ends the section. An error from endSection is
                    // attached as suppressed so the original exception is the one rethrown.
                    try {
                        Trace.endSection();
                    } catch (Throwable e2) {
                        e1.addSuppressed(e2);
                    }
                    throw e1;
                }
                Trace.endSection();
                return;
            }
        }
    }
}
