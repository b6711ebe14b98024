// Stand-in for Android Credential Manager.
package a1;

/** A request to clear the credential state. */
public final class a_2 {
}
