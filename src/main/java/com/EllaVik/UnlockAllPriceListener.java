/*
 * Handles the result for the one-time unlock product. When billingResult.a is 0 and the list is
 * non-null, it reads each product's d.a() entry and takes that entry's `a` as the price. It then
 * formats the price by PrayerSettings.languageType, using the same mapping as
 * ProLockPriceListener. One second later, on the UI thread, it shows the text in oneTimePriceText,
 * hides oneTimeProgress, stores the product in the static oneTimeProductDetails, and calls
 * updatePrices. MonthlyPriceListener also calls updatePrices, so that method may run before or
 * after the monthly fields are filled.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Objects;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

public final class UnlockAllPriceListener implements v5.d_2 {
    public final UpgradeInAppActivity activity;

    public UnlockAllPriceListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 functionToBeRun) {
        if (billingResult.a == 0) {
            List productDetailsList = (List) functionToBeRun.a;
            if (productDetailsList != null) {
                for (com.android.billingclient.api.e_2 d : (List<com.android.billingclient.api.e_2>) productDetailsList) {
                    com.android.billingclient.api.e_2.a_2 oneTimeOffer = d.a();
                    // Throws NullPointerException when d.a() is null. This ends the loop, so later
                    // products are not handled and the spinner stays visible.
                    Objects.requireNonNull(oneTimeOffer);
                    String t = oneTimeOffer.a;
                    String str = "";

                    // Example: languageType 4 sends the text to toBengaliDigitsText, while a value
                    // such as 2 leaves it unchanged.
                    if (PrayerSettings.languageType == 1) {
                        str = ReminderUtils.formatArabicIndicText(t);
                    } else if (PrayerSettings.languageType == 8) {
                        str = ReminderUtils.formatStringInScript(t);
                    } else if (PrayerSettings.languageType == 9) {
                        str = ReminderUtils.formatStringInScript(t);
                    } else if (PrayerSettings.languageType == 4) {
                        str = ReminderUtils.toBengaliDigitsText(t);
                    } else {
                        str = String.valueOf(t);
                    }

                    Log.e("Price", "===>" + str);
                    final String finalStr = str;
                    final com.android.billingclient.api.e_2 productDetailsFinal = d;

                    // Each product's runnable has the same one-second delay, so with several
                    // products the last one posted sets the final text.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            activity.oneTimePriceText.setText(finalStr);
                            activity.oneTimeProgress.setVisibility(View.GONE);
                            // Static, so it is shared across UpgradeInAppActivity instances rather
                            // than stored on this screen.
                            UpgradeInAppActivity.oneTimeProductDetails = productDetailsFinal;
                            activity.updatePrices();

                        }
                    }, (long) 1000);
                }
            }
        }
    }
}
