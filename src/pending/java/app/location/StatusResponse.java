/*
 * Parcelable wrapper around one Status, which u() also returns. writeToParcel writes it as field 1
 * inside an object header, and StatusResponseCreator reads that layout back.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcels.ParcelableBase;
import writers.ParcelWriter;

/**
 * Parcelable result carrying a {@link Status}.
 */
public final class StatusResponse
        extends ParcelableBase
        implements com.google.android.gms.common.api.l_2 {

    public static final Parcelable.Creator<StatusResponse> CREATOR = new StatusResponseCreator();

    public final Status status;

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final Status u() {
        return status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from beginObjectHeader must go to finishObjectHeader after the last field, so
        // the two calls pair up around the field writes.
        int o = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, status, flags);
        ParcelWriter.finishObjectHeader(parcel, o);
    }

    static {
        new StatusResponse(Status.RESULT_SUCCESS);
    }
}
