// Stand-in for the Play in-app update library (obfuscated names as the app calls them): there is
// no Play Store here, so no update is ever available and no update flow starts.
package tc;

/** Holds the shared update component, built once by the app. */
public final class d_2 {
    public static kk.v_2 a;
}
