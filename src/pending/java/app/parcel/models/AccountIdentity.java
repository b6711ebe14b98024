/*
 * Immutable parcelable pairing an account name with an account type. Equality and hash use both
 * values, and writeToParcel stores them as string fields 1 and 2 inside an object header.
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
public final class AccountIdentity extends BaseParcelable {

    public static final Parcelable.Creator<AccountIdentity> CREATOR =
            new CardTask();

    public final String accountName;
    public final String accountType;

    public AccountIdentity(String accountName, String accountType) {
        // The name is null-checked before trimming, because trim would fail on null; a name of
        // only spaces trims to empty and is rejected.
        Preconditions.checkNotNull(accountName, "Account identifier cannot be null");
        String trimmed = accountName.trim();
        Preconditions.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        // The trimmed form is stored, so " user " and "user" give equal objects with equal hashes.
        this.accountName = trimmed;
        // The type must be non-empty, but unlike the name it is kept untrimmed.
        Preconditions.checkNotEmpty(accountType);
        this.accountType = accountType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountIdentity)) {
            return false;
        }

        AccountIdentity other = (AccountIdentity) obj;
        return Objects.equal(accountName, other.accountName)
                && Objects.equal(accountType, other.accountType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{accountName, accountType});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned start position must be passed to finishObjectHeader once every field has
        // been written.
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        CalendarText.writeStringField(out, 1, accountName);
        CalendarText.writeStringField(out, 2, accountType);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
