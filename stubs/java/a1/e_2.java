// Stand-in for Android Credential Manager.
package a1;

/** A request to save a password credential: the id a and the password b. */
public final class e_2 {
    public e_2(String id, String password) {
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("id should not be empty");
        if (password == null || password.isEmpty()) throw new IllegalArgumentException("password should not be empty");
    }
}
