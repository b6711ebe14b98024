// Stand-in for Firebase Authentication.
package oe;

/** Invalid credentials. */
public class j_2 extends i_2 {
    public j_2(String code, String message) {
        super(code, message);
    }
}
