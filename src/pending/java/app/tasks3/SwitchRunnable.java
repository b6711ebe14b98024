/*
 * Runs one of several jobs picked by kind; any kind other than 0 and 1 restarts a stream handler
 * that is waiting out a backoff.
 */
package app.tasks3;

import androidx.activity.p0_2;
import androidx.appcompat.widget.l1_2;

import id.StreamHandler;
import id.StreamStatus;

import ki.Checks;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int currentKind = kind;
        Object obj = target;
        switch (currentKind) {
            case 0:
                l1_2.j(obj);
                Checks.checkNotNullParameter(null, "this$0");
                throw null;
            case 1:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            default:
                StreamHandler streamHandler = (StreamHandler) obj;
                // The status is read before anything changes, so it can be checked against
                // Backoff.
                StreamStatus status = streamHandler.status;
                p0_2.k(status == StreamStatus.Backoff, "State should still be backoff but was %s", status);
                // The status is reset to Initial before start is called, so the handler starts
                // from its initial state rather than from backoff.
                streamHandler.status = StreamStatus.Initial;
                streamHandler.start();
                p0_2.k(streamHandler.isStarted(), "Stream should have started");
                return;
        }
    }
}
