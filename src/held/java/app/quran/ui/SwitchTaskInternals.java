// Held out: an HTTP/2 writer's close steps from the Places SDK's gRPC transport (kind 1), merged into SwitchTask; the program does not build it.
package app.quran.ui;

import com.Solnodex.Activityy.CardEditActivity;
import com.google.android.libraries.places.internal.i50;
import com.google.android.libraries.places.internal.t40;

import java.io.IOException;
import java.net.Socket;

/**
 * Only kind 1 has a case, so any other kind makes run return without doing anything.
 */
public final class SwitchTaskInternals implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchTaskInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Flushing, closing the sink and closing the socket each run in their own try. An
            // IOException from one step goes to the handler's k, and the later steps still run.
            case 1: {
                t40 writer = (t40) target;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    qn.d_2 sink = writer.i;
                    if (sink != null) {
                        qn.g_2 buffer = writer.c;
                        // The byte count comes from the buffer's c field. A count of zero or less
                        // skips R0, so nothing is written for an empty buffer.
                        long count = buffer.c;
                        if (count > 0L) sink.R0(buffer, count);
                    }
                } catch (IOException e) {
                    writer.e.k(e);
                }
                i50 errorHandler = writer.e;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    qn.d_2 sink = writer.i;
                    if (sink != null) sink.close();
                } catch (IOException e1) {
                    errorHandler.k(e1);
                }
                try {
                    // The socket is closed after the sink. A failure to close the sink therefore
                    // does not stop the socket close.
                    Socket socket = writer.j;
                    if (socket != null) socket.close();
                } catch (IOException e2) {
                    errorHandler.k(e2);
                }
                break;
            }
        }
    }
}
