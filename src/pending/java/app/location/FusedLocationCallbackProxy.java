/*
 * Client-side handle for the callback interface that passes its binder and descriptor straight to
 * RemoteBinderProxy.
 */
package app.location;

import android.os.IBinder;

public final class FusedLocationCallbackProxy
        extends RemoteBinderProxy
        implements FusedLocationCallbackInterface {

    public FusedLocationCallbackProxy(
            IBinder iBinder, 
            String interfaceName) {
        super(iBinder, interfaceName);
    }
}
