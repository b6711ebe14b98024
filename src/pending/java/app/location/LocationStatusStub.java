/*
 * Decodes incoming location status calls. Code 1 carries a Status followed by a Location, and both
 * go with the task source to q_2.p. Every other code returns false.
 */
package app.location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusStub
        extends BinderStub {

    public LocationStatusStub(String descriptor, int variant) {
        super(descriptor, variant);
    }

    @Override
    public final boolean dispatchTransact(Parcel data, int opcode) {
        switch (opcode) {
            case 1: {
                Status status = (Status) ParcelUtils.readParcelable(
                        data, Status.CREATOR);
                Location location = (Location) ParcelUtils.readParcelable(
                        data, Location.CREATOR);
                ParcelUtils.checkEndOfObject(data);
                // The cast requires this object to be a LocationStatusCallback; any other subclass
                // that receives code 1 throws ClassCastException here.
                com.google.android.gms.common.api.internal.q_2.p(status, location, ((LocationStatusCallback) this).taskSource);
                return true;
            }
        }
        return false;
    }
}
