/*
 * Receives the product details for the yearly subscription query sent by BillingSetupListener. It
 * takes each product's first pricing phase, turns it into a display string according to
 * AppSettings2.languageType and passes that string to YearlyPriceUpdater on the main thread one
 * second later.
 */
package app.upgrade.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.billing.ProductDetails;
import app.billing.ProductDetailsResponseListener;
import com.EllaVik.UpgradeInAppActivity;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings2;
import app.format.NumberFormatter;

public final class YearlyPriceListener implements ProductDetailsResponseListener {
    public final UpgradeInAppActivity activity;

    public YearlyPriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.a_2 result, ArrayList productDetailsList) {
        // Any other result is dropped, so the yearly progress indicator stays visible.
        if (result.a == 0) {
            for (ProductDetails productDetails : (ArrayList<ProductDetails>) productDetailsList) {
                List<ProductDetails.SubscriptionOffer> subscriptionOfferDetails = productDetails.subscriptionOfferDetails;
                ProductDetails.PricingPhase paymentPhase;
                // Offer 0 and its pricing phase 0 are read only when the offer list is present. If
                // the list is null, paymentPhase stays null.
                if (subscriptionOfferDetails != null) {
                    paymentPhase = subscriptionOfferDetails.get(0).pricingPhases.pricingPhaseList.get(0);
                } else {
                    paymentPhase = null;
                }
                String price = String.valueOf(paymentPhase.formattedPrice);
                // Format the price for the selected language
                if (AppSettings2.languageType == 1) {
                    price = NumberFormatter.convertForLanguage1(paymentPhase.formattedPrice);
                } else if (AppSettings2.languageType == 8) {
                    price = NumberFormatter.convertForLanguage8(paymentPhase.formattedPrice);
                } else if (AppSettings2.languageType == 9) {
                    // Language type 9 uses the type 8 converter. Any type other than 1, 4, 8 or 9
                    // keeps the raw formattedPrice.
                    price = NumberFormatter.convertForLanguage8(paymentPhase.formattedPrice);
                } else if (AppSettings2.languageType == 4) {
                    price = NumberFormatter.convertForLanguage4(paymentPhase.formattedPrice);
                }
                Log.e("Price", "===>" + price);

                // The update is posted to the main looper because YearlyPriceUpdater changes
                // views. If several products arrive, each posts its own update and the one that
                // runs last decides the text shown.
                new Handler(Looper.getMainLooper()).postDelayed(new YearlyPriceUpdater(this, price, productDetails), 1000);
            }
        }
    }
}
