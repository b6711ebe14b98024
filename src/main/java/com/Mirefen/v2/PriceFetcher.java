package com.Mirefen.v2;

import dramerex.JoinAndToday;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.hajj.BackgroundTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import app.settings3.MirefenSettings;

/**
 * Fetches live currency and metal prices and stores them in the Mirefen
 * settings. USGprice holds the USD price per troy ounce of gold and silver;
 * the per-gram prices are stored alongside.
 */
public final class PriceFetcher {

    public interface PriceCallback { void onPricesUpdated(boolean success); }
    /**
     * Set just before the refresh thread starts; while it is true, fetchIfNeeded reports false
     * instead of starting another.
     */
    public static volatile boolean fetching = false;

    /**
     * Synchronous fetch, for background use only. Tries the two free currency
     * feeds, then the keyed feed, and falls back to a spot-metal feed when no
     * gold and silver quotes came with the rates. Returns whether anything was
     * stored.
     */
    public static boolean refreshPrices(Context context) {
        double gold = 0, silver = 0;
        String rateDate = "", metalDate = "";
        JSONObject usdTable = null;
        String feed = "https://cdn.jsdelivr.net/npm/@fawazahmed0/currency-api@latest/v1/currencies/usd.json";
        String[] feeds = new String[]{feed,
                "https://latest.currency-api.pages.dev/v1/currencies/usd.json"};
        // Any failure on a feed is logged and the next feed is tried; a stale date skips it the
        // same way.
        for (String url : feeds) try {
            // Feeds older than a week are skipped.
            JSONObject payload = new JSONObject(fetchUrl(url));
            JSONObject raw = payload.getJSONObject("usd");
            String date = payload.optString("date", "");
            if (isDateStale(date)) continue;
            JSONObject one = new JSONObject();
            Iterator<String> keys = raw.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are upper-cased so lookups like "INR" match; one non-numeric entry makes
                // getDouble throw and drops the whole feed.
                one.put(key.toUpperCase(Locale.US), raw.getDouble(key));
            }
            // Only a table with at least 50 currencies is accepted.
            if (one.length() >= 50) {
                usdTable = one;
                rateDate = date;
                // Example: xau 0.0005 gives a gold price of 2000 USD per troy ounce.
                double xau = raw.optDouble("xau", 0), xag = raw.optDouble("xag", 0);
                if (xau > 0 && xag > 0) {
                    // Metal rates are troy ounces per USD, so the price per
                    // troy ounce is 1/rate.
                    gold = 1.0 / xau; silver = 1.0 / xag; metalDate = date;
                }
                // Only an accepted table ends the loop; a smaller one falls through to the next
                // feed.
                break;
            }
        } catch (Exception e) { Log.w("ZakatPrices", "feed " + url + ": " + e); }
        // Keyed feed when neither free feed gave a usable table.
        if (usdTable == null) try {
            JSONObject payload = new JSONObject(fetchUrl(
                    "https://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID"));
            JSONObject raw = payload.getJSONObject("rates");
            JSONObject one = new JSONObject();
            Iterator<String> keys = raw.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                one.put(key.toUpperCase(Locale.US), raw.getDouble(key));
            }
            // This payload's date is not read; the table is dated today.
            if (one.length() >= 50) { usdTable = one; rateDate = todayString(); }
        } catch (Exception e) { Log.w("ZakatPrices", "keyed feed: " + e); }
        // Spot metal prices when the feeds gave no gold and silver quotes.
        if (gold <= 0 || silver <= 0) try {
            JSONObject metals = new JSONObject(fetchUrl("https://services.packetizer.com/spotprices/?f=json"));
            double spotGold = Double.parseDouble(metals.optString("gold", "0"));
            double spotSilver = Double.parseDouble(metals.optString("silver", "0"));
            // A spot feed without a date is dated today and so passes the staleness check.
            String spotDate = metals.optString("date", todayString());
            if (spotGold > 0 && spotSilver > 0 && !isDateStale(spotDate)) {
                gold = spotGold; silver = spotSilver; metalDate = spotDate;
            }
        } catch (Exception e) { Log.w("ZakatPrices", "metal fallback: " + e); }

        MirefenSettings zs = MirefenSettings.getInstance(context.getApplicationContext());
        zs.loadPrices(); zs.loadCachedStrings();
        boolean stored = false;
        if (usdTable != null) try {
            JSONObject plist = new JSONObject();
            plist.put("rates", usdTable);
            plist.put("date", rateDate);
            MirefenSettings.saveString("pricelist", plist.toString());
            // Keep the in-memory copy in step with the stored one.
            zs.priceList = plist.toString();
            String currency = MirefenSettings.currencyName,
                   code = currency == null ? "INR" : currency.toUpperCase(Locale.US);
            double indian = usdTable.optDouble(code, 0);
            if (indian > 0) zs.saveString("savecurrencyrates", indian + "");
            stored = true;
        } catch (Exception e) { Log.e("ZakatPrices", "store rates", e); }
        if (gold > 0 && silver > 0) try {
            // Grams per troy ounce.
            final double POF_GRAMS = 31.1034768;
            double goldTroyOz = gold, silverTroyOz = silver;
            // Example: 2000 per troy ounce stores about 64.30 per gram.
            zs.saveString("savegoldPrice", (goldTroyOz / POF_GRAMS) + "");
            zs.saveString("savesilverPrice", (silverTroyOz / POF_GRAMS) + "");
            JSONObject spot = new JSONObject();
            spot.put("gold", goldTroyOz);
            spot.put("silver", silverTroyOz);
            MirefenSettings.saveString("USGprice", spot.toString());
            MirefenSettings.saveString("zv2_price_date", metalDate);
            stored = true;
        } catch (Exception e) { Log.e("ZakatPrices", "store metals", e); }
        // Only an update with both rates and metals records today's call date.
        if (usdTable != null && gold > 0) MirefenSettings.saveString(
                "apicalldate", todayString());
        // Reload the stored values.
        zs.loadPrices(); zs.loadCachedStrings();
        // stored is true when either rates or metals were saved, but apicalldate is written only
        // when both were; gold and silver are always set together.
        return stored;
    }

    public static String fetchUrl(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 throws, so callers treat it like a network failure; lines
            // are joined without separators, which JSON parsing tolerates.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + connection.getResponseCode());
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) out.append(line);
            }
            return out.toString();
        } finally { connection.disconnect(); }
    }

    /** More than seven days old, empty or unparseable counts as stale. */
    public static boolean isDateStale(String day) {
        if (day == null || day.isEmpty()) return true;
        try {
            Date parsed = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US).parse(day);
            // Whole days are counted by integer division: 7.9 days old is still fresh, 8 is stale,
            // and a future date is fresh. The date is parsed in the device's default time zone.
            return (System.currentTimeMillis() - parsed.getTime()) / 86400000L > 7;
        } catch (Exception unreadable) { return true; }
    }

    /**
     * The stored gold and silver prices in the given currency (converted at
     * the rate from {@link #getRateFor}), plus the date of the prices and
     * whether that date is stale.
     */
    public static ZakatState.PriceRates loadRates(Context context, String currencyCode) {
        MirefenSettings zs = MirefenSettings.getInstance(context.getApplicationContext());
        zs.loadPrices(); zs.loadCachedStrings();
        double rate = getRateFor(currencyCode);
        // An unknown currency gives a rate of 0, so both prices come out 0.
        double goldRate = MirefenSettings.goldPrice * rate, silverRate = MirefenSettings.silverPrice * rate;
        String rateDate = MirefenSettings.prefs.getString("zv2_price_date", "");
        // Without a stored metal date, the last call date is used.
        if (rateDate == null || rateDate.isEmpty()) rateDate = MirefenSettings.prefs.getString("apicalldate", "");
        if (rateDate == null) rateDate = "";
        return new ZakatState.PriceRates(goldRate, silverRate, rateDate, isDateStale(rateDate));
    }

    /** Units of currency per 1 USD, or 0 when no rate is stored for the code. */
    public static double getRateFor(String code) {
        try {
            String saved = MirefenSettings.prefs.getString("pricelist", "");
            if (saved == null || saved.isEmpty()) return 0;
            JSONObject rates = new JSONObject(saved).getJSONObject("rates");
            // USD gives 1.0 only once a price list is stored; before that it is 0 like any other
            // code.
            if ("USD".equalsIgnoreCase(code)) return 1.0;
            return rates.optDouble(code.toUpperCase(Locale.US), 0);
        } catch (Exception e) { return 0; }
    }

    /**
     * Starts a background refresh when prices are missing or were not fetched
     * today and the device is online; otherwise reports false to the callback
     * right away.
     */
    public static void fetchIfNeeded(ZakatV2Activity activity, final PriceCallback callback) {
        Context appContext = activity.getApplicationContext();
        MirefenSettings zs = MirefenSettings.getInstance(appContext.getApplicationContext());
        zs.loadPrices(); zs.loadCachedStrings();
        // Readiness checks the INR rate whatever currency is selected, and needs apicalldate to be
        // today, which a partial refresh never writes.
        boolean ready = MirefenSettings.goldPrice > 0 && MirefenSettings.silverPrice > 0
            && getRateFor("INR") > 0
            && todayString().equals(MirefenSettings.prefs.getString("apicalldate", ""));
        if (ready || fetching) { if (callback != null) callback.onPricesUpdated(false); return; }
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) { if (callback != null) callback.onPricesUpdated(false); return; }
        } catch (Throwable ignored) {}
        fetching = true;
        new Thread(new BackgroundTask(3, appContext, callback), "zakat-prices").start();
    }

    public static String todayString() {
        return JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }
}
