/*
 * Hands the stored code and payload to receiver.c.b when run, so that call can be posted and made
 * on another thread.
 */
package app.tasks;

import java.io.Serializable;

public final class ResultDispatcher implements Runnable {
    public final androidx.profileinstaller.b_2 receiver;
    public final int code;
    public final Object payload;

    public ResultDispatcher(androidx.profileinstaller.b_2 receiver, int code, Serializable payload) {
        this.receiver = receiver;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        receiver.c.b(code, payload);
    }
}
