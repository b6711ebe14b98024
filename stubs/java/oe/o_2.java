// Stand-in for Firebase Authentication.
package oe;

/** A password that is too weak. */
public class o_2 extends i_2 {
    public o_2(String code, String message) {
        super(code, message);
    }
}
