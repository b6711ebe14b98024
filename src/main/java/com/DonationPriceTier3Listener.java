/*
 * Handles a product query callback by putting a price into the Donation screen's third gift label.
 * Each product in the returned list starts a pass that formats the price for the app language,
 * then posts a Runnable to the main looper one second later. That Runnable writes the label and
 * stores the pass's product in the static Donation.gift3Details. billingResult is never read, so
 * the label is updated whatever its value.
 */
package com;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

/**
 * Keeps the Donation activity so the delayed Runnable can reach giftText3 and optionTitle.
 */
public final class DonationPriceTier3Listener implements v5.d_2 {
    public final Donation donation;

    public DonationPriceTier3Listener  (Donation activity) {
        donation = activity;
    }

    @Override
    public final void a(  d_2 billingResult, k0.f_2 productDetailsResult) {


        List<e_2> productDetailsList =
                (List<e_2>) productDetailsResult.a;
        // An empty list skips the loop, so get(0) below is never reached and the label is left
        // unchanged.
        for (  e_2 productDetails : productDetailsList) {

            // The price is read from the first product on every pass, while the stored details are
            // the loop's own item; with one product the two agree.
            String formattedPrice = productDetailsList.get(0).a().a;
            String newValue="";
            // Same language mapping as the first tier: 1, then 8 and 9 together, then 4, with any
            // other value leaving the price as given.
            switch (PrayerSettings.languageType)
            {
                case 1:
                    newValue +=ReminderUtils.formatArabicIndicText(formattedPrice);
                    break;
                case 8:
                    newValue +=ReminderUtils.formatStringInScript(formattedPrice);
                    break;
                case 9:
                    newValue +=ReminderUtils.formatStringInScript(formattedPrice);
                    break;
                case 4:
                    newValue +=ReminderUtils.toBengaliDigitsText(formattedPrice);
                    break;
                default:
                    newValue +=String.valueOf(formattedPrice);
                    break;
            }
            Log.e("Price","===>"+newValue);
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            String newPrice = newValue;
            // The Runnable runs on the UI thread one second later, whatever thread delivered the
            // callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // For example, optionTitle "Donate" and price
                                                                    // "$4.99" give "Donate 3 - $4.99". newCnt covers the
                                                                    // label plus " 3".
                                                                    String aa2 = donation.optionTitle + " 3 - " + newPrice;
                                                                    SpannableString span = new SpannableString(aa2);
                                                                    int newCnt = donation.optionTitle.length() + 2;
                                                                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, newCnt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                    donation.giftText3.setText(aa2);
                                                                    // Set only when the posted task runs, so
                                                                    // gift3Details is unset during the first second.
                                                                    Donation.gift3Details = productDetails;
                                                                }
                                                            }
                    , 1000);
        }


    }
}
