/*
 * Handles the combined yearly request, which contains the Pro and plain yearly products. On
 * success with a non-null list, it first logs any entries in functionToBeRun.b. It then keeps the
 * Pro product if pickOffer accepts it, falls back to the plain one, and stops if neither
 * qualifies. A trial offer is searched for only on the Pro product. The price text always comes
 * from the chosen product's pickOffer offer, not from the trial. After one second, if the activity
 * is still alive, it fills the yearly fields and calls updateTrialUi rather than updatePrices.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.settings3.SubscriptionPeriods;

public final class YearlyPriceListener implements v5.d_2 {
    public final UpgradeInAppActivity activity;

    public YearlyPriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 functionToBeRun) {
        List productDetailsList = (List) functionToBeRun.a;
        // The list is read before the result check, but it is only used when both conditions hold.
        if (billingResult.a == 0 && productDetailsList != null) {
            List unfetched = (List) functionToBeRun.b;
            if (unfetched != null) {
                for (v5.h_2 u : (List<v5.h_2>) unfetched) {
                    Log.e("Price", "unfetched " + u.b + " status " + u.d + " (3 = product not found, 4 = no eligible offer)");
                }
            }
            // Prefer the Pro listing; fall back to the plain yearly product if Pro
            // has no eligible offer.
            com.android.billingclient.api.e_2 chosen = null;
            com.android.billingclient.api.e_2 fallback = null;
            for (com.android.billingclient.api.e_2 d : (List<com.android.billingclient.api.e_2>) productDetailsList) {
                if (SubscriptionPeriods.pickOffer(d) == null) continue;
                // If the same id appears more than once with an offer, the later entry replaces
                // the earlier one.
                if ("com.sydatro.islamiccalfree.pro.yearly".equals(d.c)) chosen = d;
                else if ("com.sydatro.islamiccalfree.yearly".equals(d.c)) fallback = d;
            }
            // Example: Pro has no offer and plain yearly has one, so chosen becomes plain yearly
            // and the trial search below is skipped.
            if (chosen == null) chosen = fallback;
            if (chosen == null) return;

            final String productId = chosen.c;
            // The loop already required a non-null pickOffer result for this product.
            final com.android.billingclient.api.e_2.d_2 offer =
                    SubscriptionPeriods.pickOffer(chosen);
            // A trial is only looked for on the Pro listing. Detect any free-intro
            // offer via tag or id prefix.
            com.android.billingclient.api.e_2.d_2 trial = null;
            if ("com.sydatro.islamiccalfree.pro.yearly".equals(productId)) {
                ArrayList offers = chosen.h;
                if (offers != null && !offers.isEmpty()) {
                    for (Object oObj : offers) {
                        com.android.billingclient.api.e_2.d_2 o =
                                (com.android.billingclient.api.e_2.d_2) oObj;
                        // Null entries in h are skipped instead of ending the search.
                        if (o == null) continue;
                        boolean tagged = o.d != null && o.d.contains("free-trial");
                        boolean byId = o.a != null && o.a.startsWith("free-trial");
                        if (tagged || byId) {
                            com.android.billingclient.api.e_2.b_2 p =
                                    SubscriptionPeriods.firstPricingPhase(o);
                            boolean zeroCharge = p != null && p.b == 0L;
                            // All three checks must pass. A tagged offer whose first phase has b
                            // equal to 0 but trialDays of 0 is rejected, and the search moves to
                            // the next offer.
                            if (zeroCharge
                                    && SubscriptionPeriods.lastBillingPeriod(o) != null
                                    && SubscriptionPeriods.trialDays(o) > 0) {
                                trial = o;
                                // The first qualifying offer in h wins; later ones are not
                                // examined.
                                break;
                            }
                        }
                    }
                }
            }
            // The phase comes from the regular offer, so whether a trial was found does not change
            // the displayed price.
            com.android.billingclient.api.e_2.b_2 phase =
                    SubscriptionPeriods.firstPricingPhase(offer);
            final String text = UpgradeInAppActivity.toLocalDigits(
                    phase != null ? phase.a : null);
            Log.e("Price", "===>" + text + " (" + productId + ", trial " + (trial != null) + ")");

            final com.android.billingclient.api.e_2 details2 = chosen;
            final com.android.billingclient.api.e_2.d_2 offer2 = offer;
            final com.android.billingclient.api.e_2.d_2 trial2 = trial;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returning here skips every update, including the static
                    // yearlyProductDetails, when the callback arrives after the screen has closed.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    activity.yearlyPriceText.setText(text);
                    activity.yearlyProgress.setVisibility(View.GONE);
                    UpgradeInAppActivity.yearlyProductDetails = details2;
                    activity.yearlyOfferDetails = offer2;
                    // trial2 can be null, which clears any trial offer stored by an earlier
                    // callback.
                    activity.trialOfferDetails = trial2;
                    activity.updateTrialUi();
                }
            }, 1000L);
        }
    }
}
