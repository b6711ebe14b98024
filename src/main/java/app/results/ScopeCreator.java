/*
 * Rebuilds a Scope from a SafeParcel-encoded Parcel by reading field headers until the object's
 * end. It takes field 2 as the scope name, reads field 1 as an int, skips any other field, then
 * checks the end position.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header carry the field id; the whole header is passed on so
            // the reader can find the field's size.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    name = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
