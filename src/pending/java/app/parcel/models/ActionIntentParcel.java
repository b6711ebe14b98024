/*
 * Parcelable wrapper that requires a PendingIntent and writes it as field 1 inside an object
 * header.
 */
package app.parcel.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.format.CalendarText;
import app.parcelable.BaseParcelable;

import com.google.android.gms.common.internal.Preconditions;

@Deprecated
public final class ActionIntentParcel extends BaseParcelable {

    public static final Parcelable.Creator<ActionIntentParcel> CREATOR =
            new ZalreLiaNotifier();

    public final PendingIntent pendingIntent;

    public ActionIntentParcel(PendingIntent pendingIntent) {
        // A null PendingIntent is rejected here, so writeToParcel always has one to write.
        Preconditions.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        // flags are passed through so the PendingIntent is written with the caller's parcel flags.
        CalendarText.writeParcelableField(out, 1, pendingIntent, flags);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
