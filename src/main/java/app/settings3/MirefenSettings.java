/*
 * Keeps price, currency and flag values from a private preferences file in static fields.
 * getInstance must run first, because it sets the shared prefs, editor and context that every
 * loader and saveString use. loadPrices parses the stored numbers with fallbacks and, when no
 * currency index is saved yet, seeds one from the device's country. buildFormatter builds a
 * two-decimal number format for a language index.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.v2.PriceFetcher;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import app.settings.AppUtils;

public final class MirefenSettings {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Default 62 is the same fallback loadPrices uses when the saved index is missing or is not an
     * integer.
     */
    public static int currencyIndex = 62;
    public static Double goldPrice = 0.0, silverPrice = 0.0, currencyRate = 0.0;
    public static String currencyName, apiCallDate="", priceList="", usdPrice="";
    public static Context appContext;
    public static MirefenSettings zInstance;
    public static Boolean isCopied=false,ShowNisaabCalAlert=true;

    public static void loadCachedStrings() {
        apiCallDate = prefs.getString("apicalldate", "");
        priceList = prefs.getString("pricelist", "");
        usdPrice = prefs.getString("USGprice", "");
    }

    public static void loadPrices()
    {
        // Prices are stored as strings; a missing key gives "0.0", and text that does not parse
        // also resets the value to 0.0.
        String strTemp = prefs.getString("savegoldPrice", "0.0");
        try {
            goldPrice = Double.parseDouble(strTemp);
        } catch (Exception e) {
            goldPrice = 0.0;
        }
        strTemp = prefs.getString("savesilverPrice", "0.0");
        try {
            silverPrice =  Double.parseDouble(strTemp);
        } catch (Exception e) {
            silverPrice = 0.0;
        }
        strTemp = prefs.getString("savecurrencyrates", "0.0");
        try {
            currencyRate =  Double.parseDouble(strTemp);
        } catch (Exception e) {
            currencyRate = 0.0;
        }

        // When no currency has been chosen yet, seed it from the saved country
        // code, then the SIM country, then the system locale's country, and
        // store the matching CurrencyArr index, currency code and rate.
        if (!prefs.contains("savecurrencyindex")) {
            try {
                Context ctx = appContext.getApplicationContext();

                String country = "";
                try {
                    // Any failure reading the saved country code is logged and leaves country
                    // empty, so the SIM and locale steps below take over.
                    PrayerSettings.getInstance(ctx);
                    String c = PrayerSettings.settings.getString("countrycode", "");
                    if (c != null) country = c.trim().toUpperCase(java.util.Locale.US);
                } catch (Throwable t) {
                    Log.w("MirefenSetting", "no saved country", t);
                }
                // (1) Fall back to the SIM card's country.
                if (country.isEmpty()) {
                    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    // An empty SIM country also falls through to the locale step.
                    if (tm != null && tm.getSimCountryIso() != null)
                        country = tm.getSimCountryIso().trim().toUpperCase(java.util.Locale.US);
                }
                // (2) Fall back to the system locale's country.
                if (country.isEmpty()) {
                    country = Resources.getSystem().getConfiguration().locale.getCountry()
                            .toUpperCase(java.util.Locale.US);
                }
                // (3) The currency lookup needs "GB" rather than "UK".
                if ("UK".equals(country)) country = "GB";

                // Only two-letter codes are looked up. Any other code leaves no index saved, and
                // because the key is still absent, seeding is tried again on the next loadPrices
                // call.
                if (country.length() == 2) {
                    // Example: a SIM country of "uk" becomes "UK", then "GB", which gives the
                    // currency code GBP; a code that Currency cannot resolve throws into the outer
                    // catch and nothing is saved.
                    String isoCurr = java.util.Currency.getInstance(
                            new java.util.Locale("", country)).getCurrencyCode();
                    // Match the currency code against the first ':'-separated
                    // field of each CurrencyArr entry.
                    String[] arr = ctx.getResources().getStringArray(R.array.CurrencyArr);
                    for (int i = 0; i < arr.length; i++) {
                        String[] kv = arr[i].split(":");
                        // The first matching entry wins, and its array position is saved as the
                        // index, in string form so it reads back with the parse below.
                        if (kv[0].trim().equalsIgnoreCase(isoCurr)) {
                            double rate = PriceFetcher.getRateFor(isoCurr);
                            prefsEditor.putString("savecurrencyindex", "" + i);
                            prefsEditor.putString("savecurrencyname", isoCurr);
                            prefsEditor.putString("savecurrencyrates", "" + rate);
                            prefsEditor.commit();
                            currencyRate = rate;
                            break;
                        }
                    }
                }
            } catch (Throwable t) {
                // Seeding is best-effort — never block the settings load on it.
                Log.w("MirefenSetting", "currency seed", t);
            }
        }

        // A missing name falls back to "INR" and a missing index to 62; an index that does not
        // parse also becomes 62.
        currencyName = prefs.getString("savecurrencyname", "INR");

        strTemp = prefs.getString("savecurrencyindex", "62");
        try {
            currencyIndex = Integer.parseInt(strTemp);
        } catch (Exception e) {
            currencyIndex = 62;
        }
    }
    public static MirefenSettings getInstance(Context context) {

        // Later calls return the existing instance and ignore their context, so prefs and
        // appContext keep the first caller's values.
        if (zInstance == null) {
            appContext = context;
            String PREF_NAME = "IslamicProMirefen";
            int MODE = Context.MODE_PRIVATE;
            prefs = context.getSharedPreferences(PREF_NAME, MODE);
            prefsEditor = prefs.edit();
            zInstance = new MirefenSettings();
        }
        return zInstance;
    }

    public static void loadFlags() {
        isCopied=prefs.getBoolean("isCopyMirefenDB", false);
        ShowNisaabCalAlert=prefs.getBoolean("ShowNisaabCalAlert", true);
    }

    /**
     * Builds a two-decimal, grouped, HALF_UP {@link DecimalFormat} for the
     * locale of the given language index. For languages 1, 4 and 9 the zero
     * digit is replaced so the amounts use that script's digits.
     */
    public static DecimalFormat buildFormatter(int language) {
        Locale loc;
        try {
            // If AppUtils throws for this index, English is used instead.
            loc = new Locale(AppUtils.getLanguageForIndex(language));
        } catch (Exception __e) {
            loc = Locale.ENGLISH;
        }
        NumberFormat nf = NumberFormat.getNumberInstance(loc);
        DecimalFormat df;
        if (nf instanceof DecimalFormat) {
            df = (DecimalFormat) nf;
        } else {
            // getNumberInstance normally yields a DecimalFormat; this pattern is only a fallback,
            // and the settings below apply in either case.
            df = new DecimalFormat("#,##0.00");
        }
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        df.setGroupingUsed(true);
        // Example in English: 1234.5 formats as "1,234.50" and 0 as "0.00".
        df.setRoundingMode(RoundingMode.HALF_UP);
        int zeroCp = 0;
        switch (language) {
            case 1: zeroCp = 0x0660; break;   // Arabic-Indic zero
            case 4: zeroCp = 0x09E6; break;   // Bengali zero
            case 9: zeroCp = 0x06F0; break;   // Extended Arabic-Indic zero
            default: zeroCp = 0;      break;   // keep the locale's digits
        }
        if (zeroCp != 0) {
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            // getDecimalFormatSymbols returns a copy, so the new zero digit only takes effect once
            // the symbols are set back; digits one to nine follow the new zero in sequence.
            dfs.setZeroDigit((char) zeroCp);
            df.setDecimalFormatSymbols(dfs);
        }
        return df;
    }

    public static void saveString(String key, String value) {

        // The editor is shared, so commit also writes any other edits still pending on it, and it
        // does so synchronously.
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

}
