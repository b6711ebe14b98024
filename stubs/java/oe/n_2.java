// Stand-in for Firebase Authentication.
package oe;

/** A clash with an existing account. */
public class n_2 extends i_2 {
    public n_2(String code, String message) {
        super(code, message);
    }
}
