// Stand-in for Firebase Crashlytics (obfuscated name as the app calls it). No component of it is
// registered with the Firebase app here, so callers that ask for it get none.
package se;

public final class e_2 {
    /** Its core. */
    public final Core a = new Core();

    public static final class Core {
        /** Whether the app crashed in its previous run. */
        public boolean g;
    }
}
