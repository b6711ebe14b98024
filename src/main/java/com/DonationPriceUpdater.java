/*
 * Takes a billing product-details result and writes a donation option's price into the Donation
 * screen's second gift label. For each product in the result it reads a price string and converts
 * it through ReminderUtils according to AppSettings2.languageType. It then posts a delayed
 * main-thread update that sets the label and stores the product in the static
 * Donation.gift2Details.
 */
package com;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import java.util.List;

import app.format2.ReminderUtils;
import app.settings.AppSettings2;

public final class DonationPriceUpdater implements v5.d_2 {

    public final Donation donation;

    public DonationPriceUpdater(Donation donation) {
        this.donation = donation;
    }


    @Override
    public void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 ignoredProductDetailsResult) {
        // Unchecked cast of the result's a field; any other element type fails later, inside the
        // loop.
        List<com.android.billingclient.api.e_2> productDetailsList = (List<com.android.billingclient.api.e_2>) ignoredProductDetailsResult.a;

        for (com.android.billingclient.api.e_2 productDetails : productDetailsList) {

            // The price is read from the list's first entry, not from the loop variable.
            String price1 =

                    productDetailsList.get(0).a().a;

            String price = price1;

            // languageType values 1, 8, 9 and 4 pick a ReminderUtils conversion; any other value
            // keeps the price text unchanged.
            if (AppSettings2.languageType ==1) {
                price =  ReminderUtils.formatArabicIndicText(price1);
            }  else if (AppSettings2.languageType == 8) {
                price =  ReminderUtils.formatStringInScript(price1);

            }  else if (AppSettings2.languageType ==9) {
                price =    ReminderUtils.formatStringInScript(price1);

            }

            else if (AppSettings2.languageType ==4) {
                price =    ReminderUtils.toBengaliDigitsText(price1);

            }
            else {
                price = String.valueOf(price1);
            }

            Log.e("Price", "===>" + price);

            final String priceText = price;
            // Runs one second (1000 ms) later on the main looper; the lambda needs effectively
            // final captures, hence the priceText copy.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                String fullText = donation.optionTitle  + " 2 - " + priceText;
                SpannableString spannable = new SpannableString(fullText);

                // With optionTitle "Gold" (4 characters), boldLength is 6, covering "Gold 2".
                int boldLength = donation.optionTitle .length() + 2;
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, boldLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                donation.giftText2.setText(fullText);
                // Static field, so the last posted runnable to run decides which product it holds.
                Donation.gift2Details = productDetails;
            }, 1000);
        }
    }
}
