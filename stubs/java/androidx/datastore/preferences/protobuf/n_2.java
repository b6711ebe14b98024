// Stand-in for the key type of the Tink crypto library copy inside Firebase Authentication.
package androidx.datastore.preferences.protobuf;

/** A cryptographic key. */
public abstract class n_2 {
}
