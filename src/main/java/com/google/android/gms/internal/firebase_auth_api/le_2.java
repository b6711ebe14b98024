package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings3.GiftPackPrefs;
import app.settings3.PrayerSettings;

import java.util.List;

/**
 * The store purchases the app records: the settings and gift pack flags of each product id.
 */
public final class le_2 {

    public le_2() {
    }

    /** Records productId as bought: its flags are set and both stores reloaded. */
    public static void k(Context context, String productId) {
        j(context);
        setProduct(productId, true);
        PrayerSettings.loadSettings();
        GiftPackPrefs.loadGiftPacks();
    }

    /** Opens the settings and gift pack stores before their flags are written. */
    public static void j(Context context) {
        PrayerSettings.getInstance(context);
        GiftPackPrefs.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The store holds no purchase of these product ids any more: their flags are cleared. */
    public static void c(Context context, List<?> productIds) {
        j(context);
        for (Object id : productIds) {
            setProduct((String) id, false);
        }
        PrayerSettings.loadSettings();
        GiftPackPrefs.loadGiftPacks();
    }

    private static void setProduct(String productId, boolean bought) {
        SharedPreferences.Editor settings = PrayerSettings.settingsEditor;
        SharedPreferences.Editor gifts = GiftPackPrefs.editor;
        if ("com.sydatro.islamiccalfree.unlockall".equals(productId)) {
            settings.putBoolean("ispurchase", bought).putBoolean("isOneTimePurchaseDone", bought);
        } else if ("com.sydatro.islamiccalfree.monthly".equals(productId)) {
            settings.putBoolean("strMonthlyPayment", bought);
        } else if ("com.sydatro.islamiccalfree.yearly".equals(productId)) {
            settings.putBoolean("strYearlyPayment", bought);
        } else if ("com.sydatro.islamiccalfree.pro.yearly".equals(productId)) {
            settings.putBoolean("strYearlyV2Payment", bought);
        } else if ("com.sydatro.islamiccalfree.wallpaper".equals(productId)) {
            gifts.putBoolean("GiftPack5buy", bought);
        } else if (productId != null && productId.startsWith("com.sydatro.islamiccalfree.gift")) {
            // gift1 to gift4; a bought gift pack also counts as a purchase.
            gifts.putBoolean("GiftPack" + productId.substring("com.sydatro.islamiccalfree.gift".length()) + "buy", bought);
            if (bought) settings.putBoolean("ispurchase", true);
        }
        settings.apply();
        gifts.commit();
    }
}
