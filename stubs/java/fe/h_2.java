// Stand-in for Firebase core (firebase-common).
package fe;

import com.google.firebase.FirebaseNetworkException;

/** The network-error exception. */
public class h_2 extends FirebaseNetworkException {
    public h_2(String message) {
        super(message);
    }
}
