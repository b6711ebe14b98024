// Stand-in for an internal class of Google Play Billing.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class i0_2 {
    /** The empty list. */
    @SuppressWarnings("rawtypes")
    public static final List f = Collections.emptyList();
}
