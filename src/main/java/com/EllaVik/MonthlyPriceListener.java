/*
 * Handles the result for the monthly subscription request. When billingResult.a is 0 and the list
 * is non-null, it works through each product. For every product that SubscriptionPeriods.pickOffer
 * accepts, it takes the first pricing phase's `a` and passes it through toLocalDigits. One second
 * later, on the UI thread, it shows that text, hides the spinner, stores the details and offer,
 * and calls updatePrices. On a non-zero result or a null list nothing is posted, so
 * monthlyProgress stays visible.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;

import app.settings3.SubscriptionPeriods;

public final class MonthlyPriceListener implements v5.d_2 {
    public final UpgradeInAppActivity activity;

    public MonthlyPriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 functionToBeInvoked) {
        if (billingResult.a == 0) {
            List productList = (List) functionToBeInvoked.a;
            if (productList != null) {
                for (com.android.billingclient.api.e_2 d : (List<com.android.billingclient.api.e_2>) productList) {
                    final com.android.billingclient.api.e_2 details = d;
                    final com.android.billingclient.api.e_2.d_2 offer =
                            SubscriptionPeriods.pickOffer(details);
                    // A product without an eligible offer gets no UI update at all.
                    if (offer == null) continue;

                    final com.android.billingclient.api.e_2.b_2 phase =
                            SubscriptionPeriods.firstPricingPhase(offer);
                    // A missing first phase sends null into toLocalDigits rather than skipping the
                    // product.
                    final String text = UpgradeInAppActivity.toLocalDigits(
                            phase == null ? null : phase.a);
                    Log.e("Price", "===>" + text);

                    // Every product posts its own runnable with the same delay, and these run in
                    // the order they were posted. With several products, the last one overwrites
                    // the text and stored details.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.monthlyPriceText.setText(text);
                            activity.monthlyProgress.setVisibility(View.GONE);
                            UpgradeInAppActivity.monthlyProductDetails = details;
                            activity.monthlyOfferDetails = offer;
                            activity.updatePrices();
                        }
                    }, 1000L);
                }
            }
        }
    }
}
