// Stand-in for the Credential Manager's Play services provider.
package im;

/** A one-argument callback the provider hands its results to. */
public interface l_2 {
    Object invoke(Object value);
}
