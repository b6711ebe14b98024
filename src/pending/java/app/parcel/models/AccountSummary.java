/*
 * Immutable parcelable holding an account name with optional display name, photo URL, email, a
 * verified flag and a version. It writes all six as fields 1 to 6 inside an object header.
 */
package app.parcel.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.format.CalendarText;
import app.parcelable.BaseParcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

@Deprecated
public final class AccountSummary extends BaseParcelable {

    public static final Parcelable.Creator<AccountSummary> CREATOR =
            new AudioPlayer();

    public final int version;

    public final String accountName;
    public final String displayName;
    public final String photoUrl;
    public final String email;
    public final boolean verified;

    public AccountSummary(String accountName, String displayName, String photoUrl,
                          String email, boolean verified, int version) {
        // Only accountName is required; every other string may be null.
        Preconditions.checkNotNull(accountName);
        this.accountName = accountName;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.verified = verified;
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountSummary)) {
            return false;
        }

        AccountSummary other = (AccountSummary) obj;
        // photoUrl takes no part in equality, so summaries differing only in photo compare equal.
        return Objects.equal(accountName, other.accountName)
                && Objects.equal(email, other.email)
                && Objects.equal(displayName, other.displayName)
                && Objects.equal(verified, other.verified)
                && version == other.version;
    }

    @Override
    public int hashCode() {
        // The hash uses the same five values as equals and also leaves out photoUrl, so equal
        // objects always hash alike.
        return Arrays.hashCode(new Object[]{accountName, displayName, email, verified, version});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        CalendarText.writeStringField(out, 1, accountName);
        CalendarText.writeStringField(out, 2, displayName);
        CalendarText.writeStringField(out, 3, photoUrl);
        CalendarText.writeStringField(out, 4, email);
        CalendarText.writeHeader(out, 5, 4);
        // The boolean travels as the int 1 or 0 after its own header, since no typed helper writes
        // it.
        out.writeInt(verified ? 1 : 0);
        CalendarText.writeHeader(out, 6, 4);
        out.writeInt(version);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
