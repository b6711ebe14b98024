/*
 * Reads a StatusResponse back from a parcel. It walks field headers up to the end position given
 * by the object header, keeps field 1 as the Status and skips all others. If field 1 is missing,
 * the response holds a null status.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcels.ParcelReader;

public final class StatusResponseCreator
        implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which identify the field.
            char field = (char)header;
            if (field != '\001') ParcelReader.skipField(parcel, header);
            else status = (Status) ParcelReader.readParcelable(parcel, header, Status.CREATOR);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusResponse(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusResponse[i];
    }
}
