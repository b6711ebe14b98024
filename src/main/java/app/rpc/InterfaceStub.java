package app.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that is its own IInterface. Registering the descriptor lets queryLocalInterface return
 * this object for in-process callers.
 */
public class InterfaceStub extends Binder implements IInterface {
   public InterfaceStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   public final IBinder asBinder() {
      return this;
   }

   // Subclasses handle their own transaction codes here.
   public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      throw null;
   }

   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the last user transaction code are offered to the base Binder first.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // Codes up to 16777215 must begin with the caller's interface token. A mismatched
         // descriptor throws instead of dispatching.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // System codes that the base Binder declines also arrive here, without a descriptor check.
      return this.dispatchTransaction(code, data, reply);
   }
}
