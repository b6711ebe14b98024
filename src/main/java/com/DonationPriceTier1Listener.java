/*
 * Handles a product query callback and, when billingResult.a is 0, puts each returned product's
 * price into the Donation screen's first gift label. The price string is rewritten into the digits
 * of the app language held in PrayerSettings.languageType. A Runnable posted to the main looper
 * one second later builds the label from donation.optionTitle and the price, and stores the
 * product in the static Donation.gift1Details. With several products, each posts its own update;
 * they run in posting order, so the last one's text and details remain.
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
import java.util.Objects;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

/**
 * Keeps the Donation activity so the delayed Runnable can reach its views and fields after a() has
 * returned.
 */
public final class DonationPriceTier1Listener implements v5.d_2 {
    public final Donation donation;

    public DonationPriceTier1Listener(Donation  activity) {
        donation = activity;
    }

    @Override
    public final void a(  d_2 billingResult, k0.f_2 productDetailsResult) {

        // Any other value skips the whole update, so the label keeps whatever text it had before.
        if (billingResult.a == 0) {
            List<e_2> productDetailsList =
                    (List<e_2>) productDetailsResult.a;
            for (  e_2 productDetails : productDetailsList) {

                e_2.a_2 offer=null;
                offer= productDetails.a();

                // If a() returns null this throws NullPointerException, which ends the loop, so no
                // later product in the list is shown.
                Objects.requireNonNull(offer);
                String formattedPrice =  offer.a;
                String newValue="";
                // Same language mapping as LansalorCounter.formatCount, using the text variants.
                switch (PrayerSettings.languageType)
                {
                    // Case 1 goes through formatArabicIndicText, 8 and 9 share
                    // formatStringInScript, 4 uses toBengaliDigitsText, and any other language
                    // keeps the price as given.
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
                        // String.valueOf turns a null price into the text "null" instead of
                        // throwing.
                        newValue +=String.valueOf(formattedPrice);
                        break;
                }
                Log.e("Price","===>"+newValue);
                // Copied into an effectively final local so the anonymous Runnable can capture it.
                String newPrice = newValue;
                // Whatever thread calls a(), the label and gift1Details change only on the UI
                // thread, one second later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // For example, optionTitle "Donate" and price
                                                                        // "$1.99" give "Donate 1 - $1.99". newCnt is the
                                                                        // label length plus 2, which is 8 here and covers
                                                                        // "Donate 1".
                                                                        String aa1 = donation.optionTitle + " 1 - " + newPrice;
                                                                        SpannableString span = new SpannableString(aa1);
                                                                        int newCnt = donation.optionTitle.length() + 2;
                                                                        span.setSpan(new StyleSpan(Typeface.BOLD), 0, newCnt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                        donation.giftText1.setText(aa1);
                                                                        // Assigned inside the Runnable, so gift1Details
                                                                        // stays unset until the delayed task has run.
                                                                        Donation.gift1Details = productDetails;
                                                                    }
                                                                }
                        , 1000);
            }
        }

    }
}
