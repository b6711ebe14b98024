/*
 * Server-side Binder plumbing for a one-method result callback. Stub registers itself under
 * DESCRIPTOR, checks incoming transactions, unpacks a result code and an optional Bundle, and
 * hands them to the ResultReceiver2 that owns it. Proxy wraps a binder from another process.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Both attachInterface and enforceInterface use this descriptor, so the sending and receiving
     * sides must write the same string.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    abstract class Stub extends Binder implements IResultReceiver {
        public static final int VERSION;

        static {
            VERSION = 0;
        }

        public Stub() {
            attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }



        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = IResultReceiver.DESCRIPTOR;

            // Codes 1 to 16777215 are the user call range, so only those are checked for the
            // interface token. System codes such as INTERFACE_TRANSACTION skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(str);
                    return true;

                case 1:
                    int resultCode = data.readInt();

                    Bundle resultData;
                    // A leading int works as a presence flag: 0 means no Bundle follows and the
                    // result data is null.
                    if (data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // Results arriving over the binder go straight to the owning receiver.
                    ((ResultReceiver2.LocalStub) this).outer.onReceiveResult(resultCode, resultData);
                    return true;

                default:
            }

            // Unrecognised codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        public static final class Proxy implements IResultReceiver {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

    }

}
