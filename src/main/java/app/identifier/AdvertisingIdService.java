/*
 * Three remote queries, each of which may throw RemoteException.
 */
package app.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the advertising id service.
 */
public interface AdvertisingIdService extends IInterface {

    String getAdvertisingId() throws RemoteException;

    boolean isAdTrackingOptedOut() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
