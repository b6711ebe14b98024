// Stand-in for Firebase Authentication.
package oe;

/** An email credential: with a password, or with an email link (h). */
public class e_2 extends c_2 {
    public final String f;
    public final String g;
    public final String h;

    public e_2(String email, String password, String emailLink) {
        this.f = email;
        this.g = password;
        this.h = emailLink;
    }

    @Override public String y() {
        return g != null ? "password" : "emailLink";
    }

    @Override public c_2 w() {
        return new e_2(f, g, h);
    }
}
