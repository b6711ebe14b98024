// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

import java.util.List;

/** Hears purchase updates: the result and the purchases (null when there are none). */
public interface f_2 {
    void a(com.android.billingclient.api.d_2 result, List<e_2> purchases);
}
