package zakat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.config.RemoteConfig;
import app.settings3.MirefenSettings;
import com.Mirefen.v2.ZakatHomeActivity;

/**
 * Small helpers for zakat presentation/routing that are not tied to a single
 * screen.
 */
public final class ZakatPrefs {

    /** When the "zakat_v2" config flag is on (the default), opens the home screen in place of this activity. */
    public static boolean launchHomeIfEnabled(Activity activity) {
        boolean enabled;
        try {
            // A failed config read counts as enabled.
            enabled = RemoteConfig.getBoolean("zakat_v2", true);
        } catch (Exception ignored) {
            enabled = true;
        }
        if (!enabled) return false;
        try {
            Intent intent = new Intent(activity, ZakatHomeActivity.class);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                // Extras are forwarded so the home screen gets the same launch arguments.
                intent.putExtras(activity.getIntent().getExtras());
            }
            activity.startActivity(intent);
            // No animation, so the switch to the home screen is not visible.
            activity.overridePendingTransition(0, 0);
            activity.finish();
            return true;
        } catch (Throwable ignored) {
            // Any failure returns false, and the calling activity stays open.
            return false;
        }
    }

    public static String getSavedCurrency(Context context) {
        MirefenSettings.getInstance(context.getApplicationContext());
        // Settings are reloaded on every call, so a currency saved elsewhere is picked up.
        MirefenSettings.loadPrices();
        String currency = MirefenSettings.currencyName;
        // A null or blank name falls back to "INR"; anything else is returned trimmed.
        if (currency == null || currency.trim().isEmpty()) {
            return "INR";
        }
        return currency.trim();
    }

    /** Saves the chosen nisab and jewellery options. */
    public static void saveChoices(Context context, int choiceNisab, int choiceJewel) {
        SharedPreferences sp = context.getSharedPreferences("zakat_v2", Context.MODE_PRIVATE);
        // apply() writes asynchronously.
        sp.edit()
                .putInt("choice_nisab", choiceNisab)
                .putInt("choice_jewel", choiceJewel)
                .apply();
    }
}
