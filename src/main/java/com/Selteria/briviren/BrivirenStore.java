package com.Selteria.briviren;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.SydaTro.IslamicCalFree.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Loads the bundled briviren from {@code assets/briviren/briviren.json}.</p>
 *
 * <p>Every item is a {@code Dhikr}: an id, a set name, an ordered list of
 * {@code DhikrPart}s, an optional grade and reward, and a list of sources.
 * A {@code DhikrPart} carries its Arabic text, a transliteration/translation
 * string, a map of localized meanings and its repetition count.</p>
 *
 * <p>The asset lists the items once under {@code items}; every entry of
 * {@code sets} refers to them by id, in display order.</p>
 */
public final class BrivirenStore {

    /** Set names: morning, evening, after prayers, before sleep. */
    public static final String[] ITEMS = {
            "morning", "evening", "prayer", "sleep",
    };

    /**
     * App language index → language code used as key in the localized maps.
     * {@link #localizedText} falls back to English for an index outside this
     * table or when an item lacks the language.
     */
    public static final String[] LANGUAGE_CODES = {
            "en", "ar", "ms", "in", "bn", "tr", "fr", "ru", "ur", "fa", "de", "it", "es", "pt", "nl",
            "az", "bs", "uz", "uk", "ja", "ko", "th", "fil", "zh", "ro", "pl", "hi", "ml", "ha", "sw",
            "ta", "te", "kn",
    };

    /**
     * Null until the first load. After that it always holds an unmodifiable list, which may be
     * empty if the asset could not be read.
     */
    public static List<Dhikr> cachedItems;
    /** Standalone item read from the asset's "qadr" entry, or null when absent. */
    public static Dhikr qadr;

    /** All bundled briviren items, loaded once from the asset on first use. */
    @NonNull
    public static synchronized List<Dhikr> getItems(@NonNull Context context) {
        // load assigns the list even after a failure, so a broken asset is not retried until the
        // list is reset to null.
        if (cachedItems == null) {
            load(context.getApplicationContext());
        }
        return cachedItems;
    }

    /** Localized grade label; unknown grades are returned unchanged. */
    @NonNull
    public static String localizeGrade(@NonNull Activity context, @NonNull String raw) {
        if ("sahih".equals(raw)) {
            return context.getString(R.string.dv2_grade_sahih);
        }
        if ("hasan".equals(raw)) {
            return context.getString(R.string.dv2_grade_hasan);
        }
        if ("hasan_sahih".equals(raw)) {
            return context.getString(R.string.dv2_grade_hasan_sahih);
        }
        return raw;
    }

    public static void load(@NonNull Context context) {
        List<Dhikr> sets = new ArrayList<>();
        try (InputStream in = context.getAssets().open("briviren/briviren.json")) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            // Decoded explicitly as UTF-8 so Arabic text does not depend on the platform's default
            // charset.
            JSONObject root = new JSONObject(buffer.toString("UTF-8"));
            JSONArray setSpecs = root.getJSONArray("sets");
            JSONArray itemSpecs = root.getJSONArray("items");
            // Build each item once, then let every set refer to it by id.
            java.util.Map<String, Dhikr> byId = new HashMap<>();
            // Items with a duplicate id replace the earlier one in the map; only the last one with
            // that id is reachable.
            for (int i = 0; i < itemSpecs.length(); i++) {
                Dhikr d = parseDhikr(itemSpecs.getJSONObject(i));
                byId.put(d.dhikrId, d);
            }
            // The result follows set order, then id order within each set. Unknown ids are
            // dropped. An id listed by two sets is added twice as the same object.
            for (int s = 0; s < setSpecs.length(); s++) {
                JSONArray ids = setSpecs.getJSONObject(s).getJSONArray("items");
                for (int j = 0; j < ids.length(); j++) {
                    Dhikr d = byId.get(ids.getString(j));
                    if (d != null) {
                        sets.add(d);
                    }
                }
            }
            // qadr is only assigned when the key exists; otherwise it keeps its previous value.
            if (root.has("qadr")) {
                qadr = parseDhikr(root.getJSONObject("qadr"));
            }
        } catch (Throwable e) {
            Log.e("BrivirenStore", "could not read briviren/briviren.json", e);
        }
        cachedItems = Collections.unmodifiableList(sets);
    }

    @NonNull
    public static Dhikr parseDhikr(@NonNull JSONObject set) throws JSONException {
        Dhikr info = new Dhikr();
        // The id and "parts" are required; a missing one throws and aborts the whole load, not
        // just this item.
        info.dhikrId = set.getString("id");
        info.setName = set.optString("set", "");
        info.grade = set.optString("grade", "");
        info.reward = set.optJSONObject("reward");
        // An empty "parts" array is accepted. Such an item has totalCount() 1 and partIndexAt()
        // returns -1.
        JSONArray parts = set.getJSONArray("parts");
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.getJSONObject(i);
            DhikrPart one = new DhikrPart();
            one.arabic = part.optString("ar", "");
            one.translation = part.optString("tr", "");
            // Zero, negative or missing counts become 1, e.g. count 0 → 1 and count 33 → 33.
            one.count = Math.max(1, part.optInt("count", 1));
            one.translations = part.optJSONObject("t");
            info.parts.add(one);
        }
        // Each source becomes [book, no]. A missing key gives "", so source[0] is never null in
        // sourceLabels.
        JSONArray sources = set.optJSONArray("src");
        if (sources != null) {
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                info.sources.add(new String[]{
                        source.optString("book"), source.optString("no"),
                });
            }
        }
        return info;
    }

    /** Text for the language index from a localized map, falling back to English; "" for a null map. */
    public static String localizedText(JSONObject map, int languageIndex) {
        if (map == null) {
            return "";
        }
        String code = (languageIndex >= 0 && languageIndex < LANGUAGE_CODES.length)
                ? LANGUAGE_CODES[languageIndex] : "en";
        String localized = map.optString(code, "");
        // Whitespace-only text counts as missing and falls back to English. The result is "" when
        // neither language has text.
        if (localized.trim().isEmpty()) {
            localized = map.optString("en", "");
        }
        return localized.trim();
    }

    /** Items of one set, in load order. */
    @NonNull
    public static ArrayList<Dhikr> itemsForSet(@NonNull Context context, @NonNull String setName) {
        ArrayList<Dhikr> result = new ArrayList<>();
        for (Dhikr item : getItems(context)) {
            // Matches the item's own "set" field, not the sets entry that listed it. An id listed
            // twice appears twice.
            if (item.setName.equals(setName)) {
                result.add(item);
            }
        }
        return result;
    }

    /** One recitation part: Arabic, its meaning, and its repetition count. */
    public static final class DhikrPart {
        public String arabic = "";
        public String translation = "";
        public int count = 1;
        public JSONObject translations;

        /**
         * The meaning line in the given app language, falling back to English;
         * empty for language index 1 (Arabic).
         */
        public String translationFor(int languageIndex) {
            // Index 1 maps to "ar" in LANGUAGE_CODES; the Arabic text is shown already, so no
            // meaning line.
            if (languageIndex == 1) {
                return "";
            }
            return localizedText(translations, languageIndex);
        }
    }

    /** One briviren item made of one or more parts. */
    public static final class Dhikr {
        public String dhikrId;
        public String setName; // morning/evening/prayer/sleep
        public final java.util.ArrayList<DhikrPart> parts = new java.util.ArrayList<>();
        public String grade = ""; // sahih, hasan or hasan_sahih
        public final java.util.ArrayList<String[]> sources = new java.util.ArrayList<>(); // [book, no]
        public JSONObject reward; // null when absent

        /**
         * Human source labels — book name + number for hadiths, a localized
         * reference for Quran sources; unknown books keep their raw key.
         */
        @NonNull
        public java.util.ArrayList<String> sourceLabels(@NonNull Context ctx) {
            java.util.ArrayList<String> labels = new java.util.ArrayList<>();
            for (String[] source : sources) {
                String book;
                switch (source[0]) {
                    case "bukhari": book = ctx.getString(R.string.dv2_book_bukhari); break;
                    case "muslim": book = ctx.getString(R.string.dv2_book_muslim); break;
                    case "tirmidhi": book = ctx.getString(R.string.dv2_book_tirmidhi); break;
                    case "abudawud": book = ctx.getString(R.string.dv2_book_abudawud); break;
                    case "nasai":
                    case "nasai_kubra": book = ctx.getString(R.string.dv2_book_nasai); break;
                    case "ibnmajah": book = ctx.getString(R.string.dv2_book_ibnmajah); break;
                    case "ahmad": book = ctx.getString(R.string.dv2_book_ahmad); break;
                    case "hakim": book = ctx.getString(R.string.dv2_book_hakim); break;
                    case "quran": book = ctx.getString(R.string.quran); break;
                    default: book = source[0]; break;
                }
                // Quran sources use the formatted reference with only the number. Others join
                // label and number, e.g. ["bukhari", "3293"] → localized Bukhari name + " 3293".
                labels.add("quran".equals(source[0])
                        ? ctx.getString(R.string.dv2_quran_ref, source[1])
                        : book + " " + source[1]);
            }
            return labels;
        }

        /** Total repetitions over all parts (at least 1). */
        public int totalCount() {
            int total = 0;
            for (DhikrPart part : parts) {
                total += part.count;
            }
            // An item with no parts still reports 1.
            return Math.max(1, total);
        }

        /** The part a global count index lands on (past the end lands on the last part). */
        public int partIndexAt(int count) {
            // With part counts [3, 1]: indexes 0..2 → part 0, 3 → part 1, and 4 or more → part 1
            // (the last). A negative index lands on part 0.
            int consumed = 0;
            for (int i = 0; i < parts.size(); i++) {
                consumed += parts.get(i).count;
                if (count < consumed) {
                    return i;
                }
            }
            return parts.size() - 1;
        }
    }

}
