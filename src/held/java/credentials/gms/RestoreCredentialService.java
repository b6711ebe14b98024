/*
 * Declares the restore-credential service contract with create, get and clear operations, each
 * taking a request and a callback binder. Proxy2 implements the contract over a remote binder.
 * Each method obtains a parcel, writes the service interface token, a presence flag, the request
 * and then the callback as a strong binder, and passes the parcel with that operation's code to
 * the inherited transact. The abstract Stub passes null to its binder superclass and exposes a
 * constant code of zero.
 */
package credentials.gms;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.BaseBinder;
import binder.BaseProxy;
import binder.ParcelHelper;
import restore.ClearRestoreRequest;
import restore.CreateRestoreRequest;
import restore.GetRestoreRequest;

public interface RestoreCredentialService extends IInterface {

    void createRestoreCredential(CreateRestoreRequest request, CreateRestoreCredentialCallback callback);
    void getRestoreCredential(GetRestoreRequest request, GetRestoreCredentialCallback callback);
    void clearRestoreCredential(ClearRestoreRequest request, ClearRestoreCredentialCallback callback);

    public static abstract class Stub extends BaseBinder implements RestoreCredentialService {
        public static final int STUB_CODE;

        static {
            STUB_CODE = 0;
        }

        protected Stub() {
            super(null);
        }

        // Transaction codes: 2 = get, 3 = create, 4 = clear.
        public static final class Proxy2 extends BaseProxy implements credentials.gms.RestoreCredentialService {
            @Override
            public final void createRestoreCredential(CreateRestoreRequest request, credentials.gms.CreateRestoreCredentialCallback callback) {
                // The parcel is filled in a fixed order of token, flag, request and callback, and
                // the receiving side reads it in that same order, so these steps must not be
                // reordered.
                Parcel parcel1 = Parcel.obtain();
                // Binder services conventionally check this token with enforceInterface, so it
                // must match the descriptor the remote side expects.
                parcel1.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
                int marker = ParcelHelper.MARKER;
                // Writing 1 before the request follows the AIDL convention for a non-null
                // parcelable. The request is dereferenced on the next line, so a null request
                // throws NullPointerException here.
                parcel1.writeInt(1);
                request.writeToParcel(parcel1, 0);
                // The callback is sent as a strong binder so the service holds a live reference it
                // can call back into with the result.
                parcel1.writeStrongBinder(callback);
                // Code 3 selects create, and it must match the code the service dispatches on.
                this.transact(parcel1, 3);
            }

            @Override
            public final void getRestoreCredential(GetRestoreRequest request, credentials.gms.GetRestoreCredentialCallback callback) {
                Parcel parcel1 = Parcel.obtain();
                parcel1.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
                int marker = ParcelHelper.MARKER;
                parcel1.writeInt(1);
                request.writeToParcel(parcel1, 0);
                parcel1.writeStrongBinder(callback);
                // Code 2 selects get, with the same parcel layout as create.
                this.transact(parcel1, 2);
            }

            @Override
            public final void clearRestoreCredential(ClearRestoreRequest request, credentials.gms.ClearRestoreCredentialCallback callback) {
                Parcel parcel1 = Parcel.obtain();
                parcel1.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
                int marker = ParcelHelper.MARKER;
                parcel1.writeInt(1);
                request.writeToParcel(parcel1, 0);
                parcel1.writeStrongBinder(callback);
                // Code 4 selects clear, with the same parcel layout as create.
                this.transact(parcel1, 4);
            }

            /**
             * Wraps the remote binder that every transaction is sent to.
             */
            public Proxy2(IBinder binder) {
                super(binder);
            }
        }
    }

}
