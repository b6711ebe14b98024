// Stand-in for Google Play Billing.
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
