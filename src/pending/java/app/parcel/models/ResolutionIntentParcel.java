/*
 * Parcelable wrapper around a required PendingIntent. Equality and hash depend only on that
 * intent, and it is written as field 1 inside an object header.
 */
package app.parcel.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.format.CalendarText;
import app.parcelable.BaseParcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

@Deprecated
public final class ResolutionIntentParcel extends BaseParcelable {

    public static final Parcelable.Creator<ResolutionIntentParcel> CREATOR =
            new CheckedChangeListener();

    public final PendingIntent pendingIntent;

    public ResolutionIntentParcel(PendingIntent pendingIntent) {
        // A null intent is rejected here, so equals, hashCode and writeToParcel always see a
        // value.
        Preconditions.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ResolutionIntentParcel)) return false;

        ResolutionIntentParcel other = (ResolutionIntentParcel) obj;
        // Two wrappers are equal exactly when their PendingIntents are equal, so the wrapper adds
        // no identity of its own.
        return Objects.equal(pendingIntent, other.pendingIntent);
    }

    @Override
    public int hashCode() {
        // The hash is taken over a one-element array, which agrees with equals since both depend
        // only on the intent.
        return Arrays.hashCode(new Object[]{pendingIntent});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        // The caller's flags are passed through unchanged to the nested PendingIntent.
        CalendarText.writeParcelableField(out, 1, pendingIntent, flags);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
