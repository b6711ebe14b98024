// Stand-in for Google Play Billing.
package com.android.billingclient.api;

import java.util.ArrayList;

/** A product's details: id c, one-time offer a(), subscription offers h. */
public final class e_2 {
    /** A one-time offer: formatted price a, price in micros b, currency c. */
    public static final class a_2 {
        public final String a;
        public final long b;
        public final String c;

        public a_2(String formattedPrice, long priceMicros, String currencyCode) {
            this.a = formattedPrice;
            this.b = priceMicros;
            this.c = currencyCode;
        }
    }

    /** A pricing phase: formatted price a, micros b, currency c, ISO period d, cycle count e. */
    public static final class b_2 {
        public final String a;
        public final long b;
        public final String c;
        public final String d;
        public final int e;

        public b_2(String formattedPrice, long priceMicros, String currencyCode, String billingPeriod, int cycles) {
            this.a = formattedPrice;
            this.b = priceMicros;
            this.c = currencyCode;
            this.d = billingPeriod;
            this.e = cycles;
        }
    }

    /** The pricing phases (a) of an offer. */
    public static final class c_2 {
        public final ArrayList<b_2> a;

        public c_2(ArrayList<b_2> phases) {
            this.a = phases;
        }
    }

    /** A subscription offer: offer id a, token b, phases c, tags d. */
    public static final class d_2 {
        public final String a;
        public final String b;
        public final c_2 c;
        public final ArrayList<String> d;

        public d_2(String offerId, String offerToken, c_2 phases, ArrayList<String> tags) {
            this.a = offerId;
            this.b = offerToken;
            this.c = phases;
            this.d = tags;
        }
    }

    public final String c;
    public final String d;
    public final ArrayList<d_2> h;
    private final a_2 oneTime;

    public e_2(String productId, String productType, a_2 oneTimeOffer, ArrayList<d_2> subscriptionOffers) {
        this.c = productId;
        this.d = productType;
        this.oneTime = oneTimeOffer;
        this.h = subscriptionOffers;
    }

    /** The one-time offer. */
    public a_2 a() {
        return oneTime;
    }
}
