// Stand-in for Firebase Authentication.
package oe;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import java.util.List;

/** A signed-in user. */
public abstract class q_2 extends FirebaseUser {
    /** Refreshes the ID token (forced or not). */
    public abstract Task<?> D(boolean forceRefresh);

    /** The providers the user signed in with. */
    public abstract List<? extends b0_2> K();

    /** The access token. */
    public abstract String L();

    /** Reloads the user. */
    public abstract Task<Void> N();

    /** Sends the verification email. */
    public abstract Task<Void> O();

    /** The Firebase app the user belongs to. */
    public abstract fe.f_2 P();

    /** Deletes the user. */
    public abstract Task<Void> v();

    /** The display name. */
    public abstract String w();

    /** The email. */
    public abstract String y();
}
