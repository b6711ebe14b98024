// Stand-in for Android Credential Manager.
package a1;

/** The answer to a credential request: the credential a. */
public final class y0_2 {
    public final k a;

    public y0_2(k credential) {
        this.a = credential;
    }
}
