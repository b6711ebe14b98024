// Held out: Firebase Messaging's notifier state hand-off (kind 0) and Cronet's upload-data step
// (kind 4), merged into ActionRunnable; the program builds neither kind.
package app.task;

import callbacks.RequestCallbackException;

import java.util.Iterator;
import java.util.List;

import tracking.StateListener;

/**
 * Runs one of two hand-offs chosen by kind. Any kind other than 0 or 4 makes run return without
 * doing anything.
 */
public final class ActionRunnableInternals implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnableInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Each listener, in list order, receives the notifier's currentState. An element
                // that is not a StateListener throws ClassCastException, and the remaining
                // listeners are skipped.
                List listeners = (List) this.first;
                ZalreLiaNotifier zalreLiaNotifier = (ZalreLiaNotifier) this.second;
                Iterator listenerIterator = listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((StateListener) listenerIterator.next()).onStateChanged(zalreLiaNotifier.currentState);
                }
                return;
            case 4:
                org.chromium.net.impl.i_2 request = (org.chromium.net.impl.i_2) this.first;
                org.chromium.net.impl.j_2.a_2 uploadTask = (org.chromium.net.impl.j_2.a_2) this.second;
                // Any throwable from the upload task, errors included, is wrapped in a
                // RequestCallbackException and passed to request.c, so nothing escapes run.
                try {
                    uploadTask.run();
                    return;
                } catch (Throwable throwable) {
                    request.c(new RequestCallbackException("Exception received from UploadDataProvider", throwable));
                    return;
                }
        }
    }
}
