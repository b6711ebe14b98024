// Stand-in for the key type of the Tink crypto library copy inside Firebase Authentication, which
// the app's code reaches under this obfuscated name (not served under it).
package androidx.datastore.preferences.protobuf;

/** A cryptographic key. */
public abstract class n_2 {
}
