package com.Mirefen.v2;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.AppUtils;
import app.settings3.PrayerSettings;

/**
 * JSON-backed text content for the Zakat assistant. Text lives in
 * assets/zakat_v2, one file per language, with English as the fallback.
 * A missing language file is logged and skipped.
 */
public final class ZakatInfoLoader {

    /** Metadata for one topic. */
    public static final class Topic {
        public String topicId, title, description, countText, differenceText;
        public final ArrayList<String[]> sources = new ArrayList<String[]>();
    }

    /**
     * Static caches shared by every caller; getInfo and getDefaultInfo fill them under the class
     * lock.
     */
    public static JSONObject localizedInfo, defaultInfo;
    public static String localeCode;

    /** Resolved metadata for a topic id in a loaded document, or null. */
    public static Topic loadTopic(String topicId, JSONObject info) {
        try {
            JSONObject t = info.getJSONObject("topics").getJSONObject(topicId);
            Topic topic = new Topic();
            topic.topicId = topicId;
            topic.title = t.optString("title");
            topic.description = t.optString("what");
            topic.countText = t.optString("count");
            topic.differenceText = t.optString("differ");
            JSONArray src = t.optJSONArray("sources");
            if (src != null) for (int i = 0; i < src.length(); i++) {
                JSONArray pair = src.getJSONArray(i);
                topic.sources.add(new String[]{pair.getString(0), pair.getString(1)});
            }
            return topic;
        } catch (Exception bad) {
            return null;
        }
    }

    /** FAQ questions as a string array, or null. */
    public static String[] getFaqs(JSONObject info) {
        try {
            JSONArray faq = info.getJSONArray("faq");
            String[] out = new String[faq.length()];
            for (int i = 0; i < out.length; i++) out[i] = faq.getString(i);
            return out;
        } catch (Exception bad) {
            return null;
        }
    }

    /** The topic document in the current language, or the English default. */
    public static synchronized JSONObject getInfo(Context context) {
        String language = "en";
        try { language = AppUtils.getLanguageForIndex(PrayerSettings.languageType); }
        catch (Throwable ignored) { }
        // Reloads only on a language change or after a failed load, since a failed load leaves
        // localizedInfo null and is tried again on the next call.
        if (localizedInfo == null || !language.equals(localeCode)) {
            localizedInfo = loadAsset(context, language);
            localeCode = language;
        }
        if (defaultInfo == null) defaultInfo = loadAsset(context, "en");
        // Still null when the English file cannot be loaded either.
        return localizedInfo != null ? localizedInfo : defaultInfo;
    }

    /** English default regardless of the current language. */
    public static synchronized JSONObject getDefaultInfo(Context context) {
        if (defaultInfo == null) defaultInfo = loadAsset(context, "en");
        return defaultInfo;
    }

    public static JSONObject loadAsset(Context c, String lang) {
        try (InputStream in = c.getAssets().open("zakat_v2/" + lang + ".json")) {
            // The buffer is sized from available(); a read returning 0 or less stops early and
            // only the bytes read are decoded.
            int n = in.available(); byte[] b = new byte[n]; int off = 0;
            while (off < n) { int r = in.read(b, off, n - off); if (r <= 0) break; off += r; }
            return new JSONObject(new String(b, 0, off, "UTF-8"));
        } catch (Exception e) { Log.w("ZakatInfo", "no " + lang + ": " + e); return null; }
    }
}
