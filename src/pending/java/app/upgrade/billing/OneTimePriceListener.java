/*
 * Receives the product details for the one-time product query sent by BillingSetupListener. It
 * reads each product's one-time offer price, turns it into a display string according to
 * AppSettings2.languageType and passes that string to OneTimePriceUpdater on the main thread one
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
import java.util.Objects;

import app.settings.AppSettings2;
import app.format.NumberFormatter;

public final class OneTimePriceListener implements ProductDetailsResponseListener {
    public final UpgradeInAppActivity activity;
    public OneTimePriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.a_2 result, ArrayList productDetailsList) {
        // Any other result is dropped, so the one-time progress indicator stays visible.
        if (result.a == 0) {
            for (ProductDetails productDetails : (ArrayList<ProductDetails>) productDetailsList) {
                ProductDetails.OneTimeOfferDetails oneTimeOfferDetails = productDetails.getOneTimeOfferDetails();
                // A product without a one-time offer makes requireNonNull throw, which ends the
                // loop. Products handled before it keep the updates they have already posted.
                Objects.requireNonNull(oneTimeOfferDetails);
                String price = String.valueOf(oneTimeOfferDetails.formattedPrice);
                // Format the price for the selected language
                if (AppSettings2.languageType == 1) {
                    price = NumberFormatter.convertForLanguage1(oneTimeOfferDetails.formattedPrice);
                } else if (AppSettings2.languageType == 8) {
                    price = NumberFormatter.convertForLanguage8(oneTimeOfferDetails.formattedPrice);
                } else if (AppSettings2.languageType == 9) {
                    // Language type 9 uses the type 8 converter. Any type other than 1, 4, 8 or 9
                    // keeps the raw formattedPrice.
                    price = NumberFormatter.convertForLanguage8(oneTimeOfferDetails.formattedPrice);
                } else if (AppSettings2.languageType == 4) {
                    price = NumberFormatter.convertForLanguage4(oneTimeOfferDetails.formattedPrice);
                }
                Log.e("Price", "===>" + String.valueOf(price));
                // The update is posted to the main looper because OneTimePriceUpdater changes
                // views.
                new Handler(Looper.getMainLooper()).postDelayed(new OneTimePriceUpdater(this, price, productDetails), 1000);
            }
        }
    }
}
