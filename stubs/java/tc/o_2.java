// Stand-in for the Play in-app update library.
package tc;

/** The update flow's options (immediate or flexible); no flow is started. */
public final class o_2 {
    public o_2() {}
}
