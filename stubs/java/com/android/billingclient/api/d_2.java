// Stand-in for Google Play Billing.
package com.android.billingclient.api;

/** A billing result: response code a and debug message b. */
public final class d_2 {
    public final int a;
    public final String b;

    public d_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
