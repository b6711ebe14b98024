// Stand-in for Google Play Billing.
package com.android.billingclient.api;

/** The fixed billing results. */
public final class h_2 {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int BILLING_UNAVAILABLE = 3;

    /** The store app is missing: billing cannot be set up. */
    public static final d_2 a = new d_2(BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    /** The client is not connected. */
    public static final d_2 k = new d_2(SERVICE_DISCONNECTED, "Service connection is disconnected.");
}
