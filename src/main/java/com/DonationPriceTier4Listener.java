/*
 * Handles a product query callback by putting a price into the Donation screen's fourth gift label
 * and then closing the activity's progress dialog. Each product in the returned list formats the
 * price for the app language and posts a Runnable to the main looper one second later. That
 * Runnable writes the label, stores the product in the static Donation.gift4Details and dismisses
 * donation.progressDialog if it is showing. billingResult is never read.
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
 * Keeps the Donation activity so the delayed Runnable can reach giftText4, optionTitle and
 * progressDialog.
 */
public final class DonationPriceTier4Listener implements v5.d_2 {
    public final Donation donation;

    public DonationPriceTier4Listener  (Donation activity) {
        donation = activity;
    }

    @Override
    public final void a(  d_2 billingResult, k0.f_2 productDetailsResult) {


        List<e_2> productDetailsList =
                (List<e_2>) productDetailsResult.a;
        // An empty list skips the loop, so the progress dialog is not dismissed by this listener.
        for (  e_2 productDetails : productDetailsList) {

            // The price comes from the first product on every pass, while the stored details are
            // the loop's own item.
            String formattedPrice = productDetailsList.get(0).a().a;
            String newValue="";
            // Language 1, then 8 and 9 together, then 4 each use their own digit formatter; any
            // other value keeps the price text.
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
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                 // Any exception while building or setting the label,
                                                                 // storing the details or dismissing the dialog is
                                                                 // caught and dropped, so the task never throws on
                                                                 // the main thread.
                                                                 try {
                                                                        // For example, optionTitle "Donate" and price
                                                                        // "$9.99" give "Donate 4 - $9.99". newCnt covers the
                                                                        // label plus " 4".
                                                                        String aa3 = donation.optionTitle + " 4 - " + newPrice;
                                                                        SpannableString span = new SpannableString(aa3);
                                                                        int newCnt = donation.optionTitle.length() + 2;
                                                                        span.setSpan(new StyleSpan(Typeface.BOLD), 0, newCnt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                        donation.giftText4.setText(aa3);
                                                                        Donation.gift4Details = productDetails;
                                                                        // Checking isShowing first means a dialog already
                                                                        // closed is left alone; with several products only
                                                                        // the first task to run finds it showing.
                                                                        if (donation.progressDialog.isShowing()) {

                                                                            donation.progressDialog.dismiss();
                                                                        }
                                                                    } catch (Exception ex) {


                                                                    }
                                                                }
                                                            }
                    , 1000);
        }


    }
}
