// Stand-in for Firebase Authentication.
package oe;

/** A Google credential from an ID token and/or access token. */
public class t_2 extends c_2 {
    public final String a;
    public final String b;

    public t_2(String idToken, String accessToken) {
        this.a = idToken;
        this.b = accessToken;
    }

    @Override public String y() {
        return "google.com";
    }

    @Override public c_2 w() {
        return new t_2(a, b);
    }
}
