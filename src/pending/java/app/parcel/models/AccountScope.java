/*
 * Immutable parcelable tying an AccountIdentity to a scope string and a session id. It writes the
 * account, the scope and the id as fields 1 to 3 inside an object header.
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
public final class AccountScope extends BaseParcelable {

    public static final Parcelable.Creator<AccountScope> CREATOR =
            new AccountScopeCreator();

    public final AccountIdentity account;
    public final int sessionId;
    public final String scope;

    public AccountScope(AccountIdentity account, String scope, int sessionId) {
        // Only the account is required; scope may be null, and Objects.equal handles a null scope
        // in equals.
        Preconditions.checkNotNull(account);
        this.account = account;
        this.scope = scope;
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountScope)) return false;

        AccountScope other = (AccountScope) obj;
        return Objects.equal(account, other.account)
                && Objects.equal(scope, other.scope)
                && sessionId == other.sessionId;
    }

    @Override
    public int hashCode() {
        // sessionId is left out of the hash, so objects differing only in sessionId share a hash
        // while still comparing unequal.
        return Arrays.hashCode(new Object[]{account, scope});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        CalendarText.writeParcelableField(out, 1, account, flags);
        CalendarText.writeStringField(out, 2, scope);
        // Field 3 has no typed helper here: a header is written first, then the raw int.
        CalendarText.writeHeader(out, 3, 4);
        out.writeInt(sessionId);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
