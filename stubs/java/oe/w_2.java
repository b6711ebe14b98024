// Stand-in for Firebase Authentication.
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
