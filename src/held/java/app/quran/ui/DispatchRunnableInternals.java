// Held out: a message relay's queue push (kind 3), Cronet's traced callback (kind 4), a stream receiver (kind 6) and a semaphore permit gate (the default), library internals merged into DispatchRunnable; the program builds only kinds 0, 1, 2 and 5.
package app.quran.ui;

import android.os.Trace;

import pipeline.MessageRelay;
import streams.StreamHandler;
import support.DebugLog;
import support.PermitGate;
import tracing.TraceSections;

/**
 * Runnable that picks one of four actions by kind; target and argument are cast to the types that
 * kind expects, so a mismatched pair fails with ClassCastException only when run, not at
 * construction.
 */
public final class DispatchRunnableInternals implements Runnable {

    /**
     * Selects the branch in run: 3, 4 and 6 have their own cases, and every other value takes the
     * semaphore release path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnableInternals(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 3:
                // The message goes straight onto the relay's queue; nothing else is touched on
                // this thread.
                MessageRelay messageRelay = (MessageRelay) target;
                com.google.protobuf.h_2 message = (com.google.protobuf.h_2) argument;
                messageRelay.queue.push(message);
                return;
            case 4:
                String requestName = (String) target;
                Runnable callback = (Runnable) argument;
                // The section name embeds the request name, so each callback shows up separately
                // in a trace.
                TraceSections.begin("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnUserExecutor " + requestName
                        + " running callback");
                try {
                    callback.run();
                } catch (Throwable th) {
                    // If the callback throws, the section is still ended before rethrowing, and an
                    // error from endSection is attached as suppressed so the callback's own error
                    // is the one that surfaces.
                    try {
                        Trace.endSection();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // The normal path ends the section once the callback returns, keeping begin and
                // end paired.
                Trace.endSection();
                return;
            case 6:
                // The receiver only carries the handler; logging and delivery both go to the outer
                // handler.
                StreamHandler streamHandler = ((StreamHandler.Receiver) target).outer;
                String simpleName = streamHandler.getClass().getSimpleName();
                int identityHashCode = System.identityHashCode(streamHandler);
                // The identity hash is printed in hex, so 305419896 appears as 12345678, letting
                // handlers of the same class be told apart in the log.
                DebugLog.log(simpleName, "(%x) Stream received: %s", new Object[]{identityHashCode, argument});
                streamHandler.onReceived(argument);
                return;
            default:
                PermitGate permitGate = (PermitGate) target;
                Runnable task = (Runnable) argument;
                permitGate.getClass();
                // The permit is released once the task finishes, whether it returns or throws.
                try {
                    task.run();
                } finally {
                    // Each run gives back exactly one permit, so one must have been taken before
                    // this runnable was submitted.
                    permitGate.semaphore.release();
                }
                return;
        }
    }
}
