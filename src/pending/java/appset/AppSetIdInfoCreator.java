/*
 * Rebuilds an AppSetIdInfoParcel from a safe-parcel stream by reading tagged fields until the
 * object's end offset. It expects the field numbers that AppSetIdInfoParcel.writeToParcel uses.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        // Absent fields keep these defaults, giving a null id and scope 0.
        int scope = 0;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id; ids 1 and 2 fill id
            // and scope, and other ids are skipped so extra fields do not break reading.
            char fieldId = (char)header;
            switch (fieldId)
            {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    scope = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppSetIdInfoParcel(id, scope);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AppSetIdInfoParcel[size];
    }
}
