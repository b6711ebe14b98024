// Stand-in for Firebase Authentication.
package pe;

/** The user implementation: its uid (c()), verified flag (b0()) and stored details (g). */
public abstract class g_2 extends oe.q_2 {
    /** Stored details: f is the uid, l whether the email is verified. */
    public static final class a_2 {
        public final String f;
        public final boolean l;

        public a_2(String uid, boolean emailVerified) {
            this.f = uid;
            this.l = emailVerified;
        }
    }

    public final a_2 g;

    protected g_2(a_2 details) {
        this.g = details;
    }

    public String c() {
        return g.f;
    }

    public boolean b0() {
        return g.l;
    }

    @Override public String getUid() {
        return g.f;
    }
}
