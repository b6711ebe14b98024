/*
 * Parcelable carrier for a result callback binder. Writing an instance lazily creates a LocalStub.
 * Reading it back gives either the same local object, when in-process, or a Proxy around a remote
 * binder. An incoming code-1 transaction ends in onReceiveResult.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver2 implements Parcelable {
    public static final Creator<ResultReceiver2> CREATOR = new Creator<ResultReceiver2>() {
        public ResultReceiver2 createFromParcel(Parcel in) {
            return new ResultReceiver2(in);
        }

        public ResultReceiver2[] newArray(int size) {
            return new ResultReceiver2[size];
        }
    };
    public IResultReceiver receiver;

    public final class LocalStub extends IResultReceiver.Stub {
        final ResultReceiver2 outer = ResultReceiver2.this;

        LocalStub() {
        }
    }

    public ResultReceiver2(Parcel in) {
        // A null binder yields a null receiver, which writeToParcel later replaces with a new
        // LocalStub.
        IBinder binder = in.readStrongBinder();
        int version = IResultReceiver.Stub.VERSION;
        IResultReceiver iResultReceiver;
        if (binder == null) {
            iResultReceiver = null;
        } else {
            // queryLocalInterface finds the stub only inside the same process, so in-process
            // delivery skips the Proxy.
            IInterface localInterface = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            iResultReceiver = localInterface != null && localInterface instanceof IResultReceiver
                    ? (IResultReceiver) localInterface
                    : new IResultReceiver.Stub.Proxy(binder);
        }

        this.receiver = iResultReceiver;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes create at most one LocalStub, and every later write
        // reuses that binder.
        synchronized(this) {
            if(this.receiver == null) {
               this.receiver = (IResultReceiver) new ResultReceiver2.LocalStub();
            }

            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    /**
     * LocalStub calls this for each code-1 transaction. The body is empty here, so subclasses
     * override it to act on results.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

}
