// Stand-in for Firebase core (firebase-common, obfuscated names as the app calls them).
package fe;

import com.google.firebase.FirebaseNetworkException;

/** The network-error exception. */
public class h_2 extends FirebaseNetworkException {
    public h_2(String message) {
        super(message);
    }
}
