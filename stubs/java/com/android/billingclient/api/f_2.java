// Stand-in for Google Play Billing.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Product lookup parameters: the products (a). */
public final class f_2 {
    /** One product: id a and type b ("inapp" or "subs"). */
    public static final class b_2 {
        public static final class a_2 {
            public String a;
            public String b;

            public b_2 a() {
                if (a == null) throw new IllegalArgumentException("Product id must be provided.");
                if (b == null) throw new IllegalArgumentException("Product type must be provided.");
                return new b_2(a, b);
            }
        }

        /**
         * Unlike Play Billing, which keeps the product's id and type, this stub drops both.
         */
        b_2(String productId, String productType) {
        }
    }

    public static final class a_2 {
        private List<b_2> products;

        public a_2 b(List<b_2> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public f_2 a() {
            // Unlike Play Billing, this stub accepts a list mixing product types.
            if (products == null || products.isEmpty()) throw new IllegalArgumentException("Product list cannot be empty.");
            return new f_2(products);
        }
    }

    f_2(List<b_2> products) {
    }
}
