// Stand-in for Google Play Billing.
package v5;

import java.util.List;

/** Hears purchase updates: the result and the purchases (null when there are none). */
public interface f_2 {
    void a(com.android.billingclient.api.d_2 result, List<e_2> purchases);
}
