/*
 * Client side of a binder interface: it holds the remote IBinder and its descriptor and sends
 * already-filled parcels to it. transactVoid discards the reply, while transactForReply returns
 * the reply to the caller, who must recycle it. Both methods recycle the request parcel, so
 * callers must not reuse it, and both rethrow RemoteException unchecked.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for a remote binder interface 
 */
public class RemoteBinderProxy implements IInterface {
    
    public final String descriptor;
    public final IBinder remote;
    
    public RemoteBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    public final void transactVoid(Parcel parcel, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote at the head of the reply.
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
    public final Parcel transactForReply(Parcel parcel, int code) {
        Parcel reply = Parcel.obtain();
        try {
          remote.transact(code, parcel, reply, 0);
          reply.readException();
        } catch (RuntimeException e) {
          reply.recycle();
          throw e;
        } catch (RemoteException e) {
          reply.recycle();
          throw sneakyThrow(e);
        } finally {
          parcel.recycle();
        }
        return reply;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
