/*
 * Loads quran_tajweed.json from the assets once into a static map keyed by surah times 1000 plus
 * ayah number, and answers lookups from it. A volatile field with double-checked locking on the
 * class lets only one thread parse. The kind field and the empty applyWindowConfiguration leave
 * any window unchanged.
 */
package app.settings3;


import android.app.Activity;
import android.view.Window;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that are unrelated to each other.
 */
public class TajweedHelpers implements app.backpress.WindowConfigurer {
    public final int kind;

    public TajweedHelpers(int i10) {
        this.kind = i10;
    }

    @Override
    public void applyWindowConfiguration(Window window) {
    }

    public static volatile HashMap tajweedCache;

    /**
     * Returns the tajweed-formatted Arabic text for a given ayah.
     * Loaded once from the assets and cached.
     */
    public static String getTajweedText(Activity pActivity, int pSurahId, int pAyahNo) {
        // A null activity returns null before the cache is read or built.
        if (pActivity == null) return null;

        HashMap map = tajweedCache;
        if (map == null) {
            synchronized (TajweedHelpers.class) {
                // Re-checked under the lock so a thread that waited does not parse the file a
                // second time.
                if (tajweedCache == null) {
                    map = new HashMap(7000);
                    InputStream is = null;
                    try {
                        is = pActivity.getAssets().open("quran_tajweed.json");
                        // These sizes are only initial allocations, 4 MiB of output and 64 KiB per
                        // read; the output stream grows if the file is larger.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(4 << 20);
                        byte[] buf = new byte[64 * 1024];
                        int n;
                        while ((n = is.read(buf)) != -1) baos.write(buf, 0, n);
                        JSONObject root = new JSONObject(new String(baos.toByteArray(), StandardCharsets.UTF_8));
                        JSONArray surahs = root.getJSONObject("data").getJSONArray("surahs");
                        for (int s = 0; s < surahs.length(); s++) {
                            JSONObject surah = surahs.getJSONObject(s);
                            int surahId = surah.getInt("number");
                            JSONArray ayahs = surah.getJSONArray("ayahs");
                            for (int a = 0; a < ayahs.length(); a++) {
                                JSONObject ayah = ayahs.getJSONObject(a);
                                // key: surah*1000 + ayahNo  (e.g. 2:255 -> 2255)
                                // Normalize U+0672 → U+0670 (superscript alef)
                                String txt = ayah.getString("text")
                                        .replace('\u0672', '\u0670');
                                // Keys assume ayah numbers below 1000; for example, surah 114 ayah
                                // 6 becomes 114006.
                                map.put(surahId * 1000 + ayah.getInt("numberInSurah"),
                                        app.quran.ui.QuranTextLoader.normalizeUthmaniMarks(txt));
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure is only printed; entries parsed before it stay in the map,
                        // which is still published below, so the load is not retried.
                        t.printStackTrace();
                    } finally {
                        if (is != null) try { is.close(); } catch (Exception ignored) {}
                    }
                    tajweedCache = map;
                }
            }
            map = tajweedCache;
        }
        // Pairs not in the file return null.
        return map != null ? (String) map.get(pSurahId * 1000 + pAyahNo) : null;
    }
}
