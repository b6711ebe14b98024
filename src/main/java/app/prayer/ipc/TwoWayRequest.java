/*
 * Request that expects a reply. The result is the nested data Bundle, or Bundle.EMPTY when the
 * reply has none, so a successful task never yields null.
 */
package app.prayer.ipc;

import android.os.Bundle;

public final class TwoWayRequest extends IpcRequest {
    public TwoWayRequest(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }

    public final boolean isOneWay() {
        return false;
    }

    public final void handleResponse(Bundle data) {
        Bundle result = data.getBundle("data");
        if (result != null) {
            complete(result);
        } else {
            complete(Bundle.EMPTY);
        }
    }
}
