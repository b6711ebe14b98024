/*
 * Rebuilds a Status from a SafeParcel-encoded Parcel. It reads fields 1 to 4 as the status code,
 * message, PendingIntent and ConnectionResult, and skips any other field until the object's end.
 */
package app.results;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.connection.ConnectionResult;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResult = null;
        // Stays 0 when field 1 is absent.
        int code = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            connectionResult = SafeParcelReader.e(parcel, readInt, ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                } else {
                    message = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Confirms reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A present ConnectionResult selects the constructor that takes it with the message and
        // code, and the PendingIntent is then not passed. Without one, a parcel with only code 16
        // and a message yields new Status(16, message, null).
        return connectionResult != null ? new Status(connectionResult, message, code) : new Status(code, message, pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
