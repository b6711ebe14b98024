// Stand-in for Google Play Billing.
package com.android.billingclient.api;

import android.content.Context;

/** The billing client's base type, with its builder a_3. */
public abstract class a_2 {
    public static final class a_3 {
        private final Context context;
        /** Pending-purchases settings (not used: nothing is ever pending). */
        public Object a;
        /** Where purchase updates go. */
        public v5.PurchaseUpdateListener c;

        public a_3(Context context) {
            this.context = context;
        }

        /** Builds the client. */
        public b_2 a() {
            if (c == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new b_2(context, c);
        }
    }
}
