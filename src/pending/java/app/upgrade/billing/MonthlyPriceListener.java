/*
 * Receives the product details for the monthly subscription query sent by BillingSetupListener. It
 * takes each product's first pricing phase, turns it into a display string according to
 * AppSettings2.languageType and passes that string to MonthlyPriceUpdater on the main thread one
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

import app.settings.AppSettings2;
import app.format.NumberFormatter;

public final class MonthlyPriceListener implements ProductDetailsResponseListener {
    public final UpgradeInAppActivity activity;
    public MonthlyPriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.a_2 result, ArrayList productDetailsList) {
        // Any other result is dropped, so the monthly progress indicator stays visible.
        if (result.a == 0) {
            for (ProductDetails productDetails : (ArrayList<ProductDetails>) productDetailsList) {
                // Takes offer 0 and its pricing phase 0, so the code expects each product to have
                // at least one of each.
                ProductDetails.PricingPhase pricingPhase = productDetails.subscriptionOfferDetails.get(0).pricingPhases.pricingPhaseList.get(0);
                String price = String.valueOf(pricingPhase.formattedPrice);
                // Format the price for the selected language
                if (AppSettings2.languageType == 1) {
                    price = NumberFormatter.convertForLanguage1(pricingPhase.formattedPrice);
                } else if (AppSettings2.languageType == 8) {
                    price = NumberFormatter.convertForLanguage8(pricingPhase.formattedPrice);
                } else if (AppSettings2.languageType == 9) {
                    // Language type 9 uses the type 8 converter. Any type other than 1, 4, 8 or 9
                    // keeps the raw formattedPrice.
                    price = NumberFormatter.convertForLanguage8(pricingPhase.formattedPrice);
                } else if (AppSettings2.languageType == 4) {
                    price = NumberFormatter.convertForLanguage4(pricingPhase.formattedPrice);
                }
                Log.e("Price", "===>" + price);
                // The update is posted to the main looper because MonthlyPriceUpdater changes
                // views. If several products arrive, each posts its own update and the one that
                // runs last decides the text shown.
                new Handler(Looper.getMainLooper()).postDelayed(new MonthlyPriceUpdater(this, price, productDetails), 1000);
            }
        }
    }
}
