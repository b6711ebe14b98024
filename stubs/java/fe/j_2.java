// Stand-in for Firebase core (firebase-common).
package fe;

import com.google.firebase.FirebaseException;

/** Too many requests. */
public class j_2 extends FirebaseException {
    public j_2(String message) {
        super(message);
    }
}
