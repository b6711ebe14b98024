// Stand-in for Google Play Billing.
package com.android.billingclient.api;

import java.util.ArrayList;

/** Purchase flow parameters: the products to buy (a). */
public final class c_2 {
    /** One product to buy, with the offer token b for a subscription. */
    public static final class b_2 {
        public static final class a_2 {
            public e_2 a;
            public String b;

            public a_2 b(e_2 details) {
                this.a = details;
                return this;
            }

            public b_2 a() {
                if (a == null) throw new IllegalArgumentException("ProductDetails is required for constructing ProductDetailsParams.");
                return new b_2(a, b);
            }
        }

        b_2(e_2 details, String offerToken) {
        }
    }

    public static final class a_2 {
        public ArrayList<b_2> a;

        public c_2 a() {
            if (a == null || a.isEmpty()) throw new IllegalArgumentException("Details of the products must be provided.");
            return new c_2(new ArrayList<>(a));
        }
    }

    c_2(ArrayList<b_2> products) {
    }

    public static a_2 a() {
        return new a_2();
    }
}
