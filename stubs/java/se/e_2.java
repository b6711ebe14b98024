// Stand-in for Firebase Crashlytics.
package se;

public final class e_2 {
    /** Its core. */
    public final Core a = new Core();

    public static final class Core {
        /** Whether the app crashed in its previous run. */
        public boolean g;
    }
}
