/*
 * Turns the product-details answer for the fourth gift pack into a localized price on the upgrade
 * screen. For each returned product it converts the formatted price with the ReminderUtils method
 * chosen by PrayerSettings.languageType and logs it. It then posts a delayed main-thread task that
 * sets gift4PriceView, redraws the v2 cards through updateGiftViews and stores the details in
 * ProLockVersion.gift4Details.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import java.util.List;

public final class Gift4PriceListener implements v5.d_2 {
    public final ProLockVersion activity;

    public Gift4PriceListener(ProLockVersion activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 productDetailsResult) {
        List productList = (List) productDetailsResult.a;
        for (final com.android.billingclient.api.e_2 details : (List<com.android.billingclient.api.e_2>) productList) {
            String text;
            String formattedPrice = ((com.android.billingclient.api.e_2) productList.get(0)).a().a;
            // Types 8 and 9 share one formatter; any type not listed keeps the text as the store
            // returned it.
            if (PrayerSettings.languageType == 1) {
                text = ReminderUtils.formatArabicIndicText(formattedPrice);
            } else if (PrayerSettings.languageType == 8) {
                text = ReminderUtils.formatStringInScript(formattedPrice);
            } else if (PrayerSettings.languageType == 9) {
                text = ReminderUtils.formatStringInScript(formattedPrice);
            } else if (PrayerSettings.languageType == 4) {
                text = ReminderUtils.toBengaliDigitsText(formattedPrice);
            } else {
                text = "" + formattedPrice;
            }
            Log.e("Price", "===>" + text);
            final String priceText = text;
            // The one-second delay applies to each product separately; gift4Details stays null,
            // and launchPurchase refuses this pack, until the task has run.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Gift4PriceListener.this.activity.gift4PriceView.setText(priceText);
                    Gift4PriceListener.this.activity.updateGiftViews();
                    ProLockVersion.gift4Details = details;
                }
            }, 1000);
        }
    }
}
