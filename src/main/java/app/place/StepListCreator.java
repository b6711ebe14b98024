/*
 * Unparcels an AdRemoveClickListener from a list read with CardTask's class loader, and allocates
 * typed arrays of it for the parcel framework.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

public final class StepListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdRemoveClickListener(parcel.readArrayList(CardTask.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdRemoveClickListener[size];
    }
}
