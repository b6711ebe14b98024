// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package k0;

import java.util.List;

/** The products found (a) and those that could not be fetched (b). */
public final class f_2 {
    public final List<?> a;
    public final List<?> b;

    public f_2(List<?> found, List<?> unfetched) {
        this.a = found;
        this.b = unfetched;
    }
}
