// Stand-in for an internal class of Google Play Billing.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class b0_2 {
    /** The empty list. */
    public static <E> List<E> s() {
        return Collections.emptyList();
    }
}
