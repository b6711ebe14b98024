/*
 * Reads the bundled duas JSON once, caches it in a static field, and turns the array for one
 * section and one day key into a list of Dua objects. getDuas picks the current language object
 * and falls back to "en" when that language is absent, then looks up the section and then the day.
 * A missing level or any exception gives an empty list. A failed asset read caches an empty
 * object, so later calls return empty lists without reading the asset again.
 */
package com.Zalbero;

import android.content.Context;

import app.hajj.AssetText;
import app.hajj.HajjStepsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads the duas for a step from assets/hajj_v2/duas.json, in the app
 *  language with English as fallback. */
public final class DuaRepository {

    /** One dua entry of duas.json. */
    public static final class Dua {
        public final String key;
        public final String cut;
        public final int repeatCount;
        public final boolean afterPrayer;
        public final String transliteration;
        public final String translation;
        public final String arabic;

        /**
         * Short JSON keys map to fields. "n" defaults to 0, and afterPrayer is true only when "m"
         * equals "after". The three text fields stay null when their key is absent, rather than
         * becoming empty strings.
         */
        public Dua(JSONObject json) {
            key = json.optString("k");
            cut = json.optString("cut");
            repeatCount = json.optInt("n", 0);
            afterPrayer = "after".equals(json.optString("m"));
            transliteration = json.has("tl") ? json.optString("tl") : null;
            translation = json.has("mn") ? json.optString("mn") : null;
            arabic = json.has("ar") ? json.optString("ar") : null;
        }
    }

    /**
     * Shared cache that loadDuasJson fills; it is non-null after the first call.
     */
    public static JSONObject duasJson;

    /**
     * Synchronized so that the null check and the parse run under the class lock, and concurrent
     * first callers don't each parse the file.
     */
    public static synchronized JSONObject loadDuasJson(Context ctx) {
        if (duasJson == null) {
            try {
                duasJson = new JSONObject(AssetText.readAsset(ctx, "hajj_v2/duas.json"));
            } catch (Throwable ignored) {
                duasJson = new JSONObject();
            }
        }
        return duasJson;
    }

    /** Returns the dua list of the given section for dayIndex (0-based; the
     *  JSON keys start at "1"). Empty list if the file or entry is missing. */
    public static List<Dua> getDuas(int dayIndex, Context ctx, String section) {
        try {
            JSONObject root = loadDuasJson(ctx);
            String lang = HajjStepsLoader.getLanguageCode();
            JSONObject langObj = root.optJSONObject(lang);
            if (langObj == null) langObj = root.optJSONObject("en");
            JSONObject dayObj = langObj == null ? null : langObj.optJSONObject(section);
            // Day keys are 1-based, so dayIndex 0 reads key "1" and dayIndex 2 reads key "3".
            JSONArray arr = dayObj == null ? null : dayObj.optJSONArray(String.valueOf(dayIndex + 1));
            if (arr == null) return Collections.emptyList();
            List<Dua> out = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                // If any element is not an object, getJSONObject throws, and the catch below
                // returns an empty list for the whole day, dropping entries already parsed.
                out.add(new Dua(arr.getJSONObject(i)));
            }
            return out;
        } catch (Throwable ignored) {
            return Collections.emptyList();
        }
    }
}
