/*
 * Parcelable form of an id string and an integer scope, written as a safe-parcel object that
 * AppSetIdInfoCreator reads back.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.NumberFormatter;
import safeparcel.AbstractSafeParcelable;

public final class AppSetIdInfoParcel extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<AppSetIdInfoParcel> CREATOR = new AppSetIdInfoCreator();

    public final String id;
    public final int scope;

    public AppSetIdInfoParcel(String id, int scope)
    {
        this.id = id;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Field numbers 1 and 2 must match the creator's switch, and writeSizeHeader receives the
        // offset returned by beginHeader.
        int start = NumberFormatter.beginHeader(20293, parcel);
        NumberFormatter.writeString(parcel, 1, id);
        NumberFormatter.writeInt(parcel, 2, scope);
        NumberFormatter.writeSizeHeader(start, parcel);
    }
}
