/*
 * Client side of a one-method Binder interface. asInterface returns the same-process
 * implementation when the binder has one registered under the descriptor string. Otherwise it
 * wraps the binder in ReceiverServiceProxy, whose sendData marshals the Bundle, sends transaction
 * code 1 and returns the int from the reply.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {
    int sendData(Bundle data) throws RemoteException;

    public abstract class ReceiverServiceStub extends Binder implements IReceiverService {

        public static IReceiverService asInterface(IBinder obj) {
            IInterface query_local_interface = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (query_local_interface != null && query_local_interface instanceof IReceiverService) {
                return (IReceiverService) query_local_interface;
            }
            return new ReceiverServiceProxy(obj);
        }

        public static final class ReceiverServiceProxy implements IReceiverService {

            public final IBinder remote;

            public ReceiverServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final int sendData(Bundle data) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 marks a present Bundle ahead of its contents, so data must not be
                    // null: writeToParcel is called on it directly.
                    obtain.writeInt(1);
                    data.writeToParcel(obtain, 0);
                    remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote into the reply before the int
                    // result is read.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
