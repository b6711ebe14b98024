// Stand-in for gRPC's connectivity state holder (the name the app's code gives it): the state a
// channel reports to Firestore's call provider.
package mk;

public final class ResultHolder {

    /** One reported state. */
    public static final class ResultWrapper {
    }
}
