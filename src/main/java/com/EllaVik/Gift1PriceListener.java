/*
 * Receives the answer to the first gift pack's product-details query and shows its price. On a
 * zero response code, each returned product's formatted price goes through the ReminderUtils
 * formatter chosen by PrayerSettings.languageType. One second later, on the main thread, the text
 * is put into gift1PriceView, the v2 cards are redrawn, and the details are kept in
 * ProLockVersion.gift1Details for launchPurchase.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import java.util.List;

public final class Gift1PriceListener implements v5.d_2 {
    public final ProLockVersion activity;

    public Gift1PriceListener(ProLockVersion activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult, k0.f_2 productDetailsResult) {
        // Any other response code leaves gift1Details null, so launchPurchase keeps showing its
        // not-loaded toast for this pack.
        if (billingResult.a == 0) {
            for (final com.android.billingclient.api.e_2 details : (List<com.android.billingclient.api.e_2>) productDetailsResult.a) {
                String text;
                com.android.billingclient.api.e_2.a_2 details2Price = details.a();
                String formattedPrice = details2Price.a;
                if (PrayerSettings.languageType == 1) {
                    text = ReminderUtils.formatArabicIndicText(formattedPrice);
                } else if (PrayerSettings.languageType == 8) {
                    text = ReminderUtils.formatStringInScript(formattedPrice);
                } else if (PrayerSettings.languageType == 9) {
                    text = ReminderUtils.formatStringInScript(formattedPrice);
                } else if (PrayerSettings.languageType == 4) {
                    text = ReminderUtils.toBengaliDigitsText(formattedPrice);
                } else {
                    // Language types not listed, for example 0, show the store's text as it is; a
                    // null price would show as "null".
                    text = "" + formattedPrice;
                }
                Log.e("Price", "===>" + text);
                final String priceText = text;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Gift1PriceListener.this.activity.gift1PriceView.setText(priceText);
                        Gift1PriceListener.this.activity.updateGiftViews();
                        ProLockVersion.gift1Details = details;
                    }
                }, 1000);
            }
        }
    }
}
