/*
 * Base for a request sent over a Messenger. It carries a request id, a what code and a Bundle
 * payload, and it exposes its outcome through a TaskCompletionSource. Subclasses say whether the
 * call is one-way. They also turn the reply Bundle into a result in handleResponse, which ends by
 * calling complete or fail.
 */
package app.prayer.ipc;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class IpcRequest {
    public final Bundle data;
    public final int id;
    public final int what;
    /**
     * The task settles only once: after complete or fail has run, a second call to either throws,
     * because a Play services task can be set only once.
     */
    public final TaskCompletionSource taskSource = new TaskCompletionSource();

    public IpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    public abstract boolean isOneWay();

    public abstract void handleResponse(Bundle bundle);

    public final void complete(Bundle data) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            String request = toString();
            String valueOf = String.valueOf(data);
            new StringBuilder(request.length() + 16 + valueOf.length());
        }
        this.taskSource.setResult(data);
    }

    public final void fail(RequestException e) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            String request = toString();
            String error = e.toString();
            new StringBuilder(request.length() + 14 + error.length());
        }
        this.taskSource.setException(e);
    }

    /**
     * Produces text such as Request { what=5 id=3 oneWay=false}, which the queue's debug log
     * prints when a request is queued.
     */
    public final String toString() {
        int i = this.what;
        int length = String.valueOf(i).length();
        int i3 = this.id;
        int length2 = String.valueOf(i3).length();
        boolean oneWay = isOneWay();
        StringBuilder sb = new StringBuilder(19 + length + 8 + length2 + 8 + String.valueOf(oneWay).length() + 1);
        sb.append("Request { what=");
        sb.append(i);
        sb.append(" id=");
        sb.append(i3);
        sb.append(" oneWay=");
        sb.append(oneWay);
        sb.append("}");
        return sb.toString();
    }
}
