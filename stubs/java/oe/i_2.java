// Stand-in for Firebase Authentication.
package oe;

import com.google.firebase.FirebaseException;

/** An authentication failure with its error code (a(), b). */
public class i_2 extends FirebaseException {
    public final String b;

    public i_2(String code, String message) {
        super(message);
        this.b = code;
    }

    public String a() {
        return b;
    }
}
