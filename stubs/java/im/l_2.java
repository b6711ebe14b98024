// Stand-in for the Credential Manager's Play services provider (androidx.credentials.playservices,
// names as the app's code calls them): there is no credential provider here, so its hidden activity
// only finishes on a failure and results are handed straight to the callbacks given.
package im;

/** A one-argument callback the provider hands its results to. */
public interface l_2 {
    Object invoke(Object value);
}
