/*
 * Handles reply Messages for a CardTask. It matches each reply to a pending request by the id in
 * arg1 and removes that request under the CardTask's lock. It then settles the request outside the
 * lock.
 */
package app.prayer.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ReplyHandler implements Handler.Callback {
    public final CardTask client;

    public ReplyHandler(CardTask queue) {
        this.client = queue;
    }

    /**
     * Always returns true, so the Handler treats every message as consumed, including replies for
     * unknown ids.
     */
    public final boolean handleMessage(Message incoming) {
        int seq = incoming.arg1;
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            int length = String.valueOf(seq).length();
            new StringBuilder(length + 30);
        }
        CardTask cardTask = this.client;
        IpcRequest orig;
        synchronized (cardTask) {
            orig = (IpcRequest) cardTask.pendingRequests.get(seq);
            if (orig == null) {
                int length2 = String.valueOf(seq).length();
                StringBuilder sb2 = new StringBuilder(length2 + 39);
                sb2.append("Received response for unknown request: ");
                sb2.append(seq);
                Log.w("MessengerIpcClient", sb2.toString());
                return true;
            }
            // Because the request is removed first, a duplicate reply for the same id is logged as
            // unknown and ignored.
            cardTask.pendingRequests.remove(seq);
            cardTask.onRequestRemoved();
        }
        Bundle bundle = incoming.getData();
        // A reply flagged unsupported fails the request; any other reply is parsed by the
        // request's own handleResponse.
        if (bundle.getBoolean("unsupported", false)) {
            orig.fail(new RequestException("Not supported by GmsCore", (Throwable) null));
        } else {
            orig.handleResponse(bundle);
        }
        return true;
    }
}
