/*
 * Abstract parcelable id that wraps a ParcelUuid. create builds a GeneratedId from a random UUID,
 * and toString gives the UUID's standard text form.
 */
package app.place;

import android.os.ParcelUuid;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.UUID;

public abstract class UniqueId implements Parcelable {
    public abstract ParcelUuid getUuid();

    /** Creates an id backed by a random UUID. */
    @RecentlyNonNull public static GeneratedId create() {
        return new GeneratedId(new ParcelUuid(UUID.randomUUID()));
    }

    @Override
    @RecentlyNonNull
    public final String toString() {
        return getUuid().toString();
    }
}
