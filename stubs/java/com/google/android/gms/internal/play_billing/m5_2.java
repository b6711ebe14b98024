// Stand-in for an internal helper of Google Play Billing.
package com.google.android.gms.internal.play_billing;

public final class m5_2 {
    /** A builder that starts with the text. */
    public static StringBuilder c(String text) {
        return new StringBuilder(text);
    }
}
