// Stand-in for the Play in-app update library.
package tc;

/** Holds the shared update component, built once by the app. */
public final class d_2 {
    public static kk.v_2 a;
}
