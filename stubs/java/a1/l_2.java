// Stand-in for Android Credential Manager.
package a1;

/** Hears how a credential call ended: onResult with its answer, or a with its error. */
public interface l_2 {
    void onResult(Object result);

    void a(Object error);
}
