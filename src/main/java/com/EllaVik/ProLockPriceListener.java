/*
 * Handles the gift2 product result for ProLockVersion. For each entry it builds a price string,
 * choosing the formatter by PrayerSettings.languageType. After one second on the UI thread it sets
 * gift2PriceView, calls updateGiftViews, and stores the entry in the static
 * ProLockVersion.gift2Details. Unlike the other listeners here, it does not check billingResult
 * before reading the list.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

public final class ProLockPriceListener implements v5.d_2 {
    public final ProLockVersion activity;

    public ProLockPriceListener(ProLockVersion activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 functionToBeRunned) {
        List gift2ProductDetailsList = (List) functionToBeRunned.a;
        for (com.android.billingclient.api.e_2 d : (List<com.android.billingclient.api.e_2>) gift2ProductDetailsList) {
            // The price text is taken from the first list element on every pass, while the details
            // stored below come from the current element d.
            String t = ((com.android.billingclient.api.e_2) gift2ProductDetailsList.get(0)).a().a;
            String str = "";

            // Format price based on language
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
            final com.android.billingclient.api.e_2 gift2ProductDetailsFinal = d;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    activity.gift2PriceView.setText(finalStr);
                    activity.updateGiftViews();
                    // Assigned after updateGiftViews returns, inside the same runnable.
                    ProLockVersion.gift2Details = gift2ProductDetailsFinal;

                }
            }, (long) 1000);
        }
    }
}
