// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** A phone credential. */
public class w_2 extends c_2 {
    public final String a;
    public final String b;

    public w_2(String verificationId, String smsCode) {
        this.a = verificationId;
        this.b = smsCode;
    }

    @Override public String y() {
        return "phone";
    }

    @Override public c_2 w() {
        return new w_2(a, b);
    }
}
