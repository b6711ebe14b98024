/*
 * Base binder object for incoming calls. The constructor registers the object as the local
 * interface for its descriptor. onTransact then routes each call by the variant field. Variant 0
 * sends the request parcel and code to dispatchTransact. Any other variant sends them to
 * dispatchTransactWithReply, which also gets the reply parcel. FusedLocationCallbackStub and
 * LocationStatusStub override dispatchTransact.
 */
package app.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub 
extends Binder 
implements IInterface {

    /**
     * Set once in the constructor; it picks which dispatch hook onTransact calls.
     */
    public final int variant;
    
    public BinderStub(String descriptor, int variant) {
        this.variant = variant;
        attachInterface(this, descriptor);
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
    @Override
    public final boolean onTransact(int opcode, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (variant) {
            case 0: {
                
            } 
            break; 
            default: {
                // 16777215 is IBinder.LAST_CALL_TRANSACTION. Higher codes are system transactions
                // and go to Binder first. Lower codes must begin with the descriptor token, which
                // enforceInterface checks.
                if (opcode > 16777215) {
                  if (super.onTransact(opcode, data, reply, flags)) {
                    return true;
                  }
                } else {
                  data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchTransactWithReply(opcode, data, reply);
            }
        }
        // Only variant 0 reaches this point, after its empty case breaks out of the switch.
        if (opcode > 16777215) {
          if (super.onTransact(opcode, data, reply, flags)) {
            return true;
          }
        } else {
          data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(data, opcode);
    }
    
    public boolean dispatchTransact(Parcel parcel, int opcode) { throw null; }
    
    public boolean dispatchTransactWithReply(int opcode, Parcel parcel, Parcel reply){ throw null; }
}
