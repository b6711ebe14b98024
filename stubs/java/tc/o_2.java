// Stand-in for the Play in-app update library (obfuscated names as the app calls them): there is
// no Play Store here, so no update is ever available and no update flow starts.
package tc;

/** The update flow's options (immediate or flexible); the stand-in starts no flow. */
public final class o_2 {
    public o_2() {}
}
