/*
 * Request that needs only an acknowledgement. A reply with ack set to true completes the task with
 * a null Bundle; any other reply fails it with a RequestException.
 */
package app.prayer.ipc;

import android.os.Bundle;

public final class OneWayRequest extends IpcRequest {
    public OneWayRequest(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }

    public final boolean isOneWay() {
        return true;
    }

    public final void handleResponse(Bundle bundle) {
        if (bundle.getBoolean("ack", false)) {
            complete((Bundle) null);
            return;
        }
        fail(new RequestException("Invalid response to one way request", (Throwable) null));
    }
}
