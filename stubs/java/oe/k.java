// Stand-in for Firebase Authentication.
package oe;

/** The user does not exist or was disabled. */
public class k extends i_2 {
    public k(String code, String message) {
        super(code, message);
    }
}
