/*
 * Starts a background thread that looks up the size of a sura's zip download. The URL is built
 * from the recitation folder and the sura number. Nothing starts when either view or sura number
 * is null, or when sizeCache already holds that URL.
 */
package app.quran.ui;

import android.app.Activity;
import android.widget.TextView;

import app.settings3.QuranSettings;

import java.util.concurrent.ConcurrentHashMap;

public final class ArtProvider {
    public static final ConcurrentHashMap<String, Long> sizeCache = new ConcurrentHashMap<>();

    public static void startSizeFetch(Activity host, TextView sizeTv, String givenSuraNumber, String sizeStringSRC) {
        if (sizeTv != null && givenSuraNumber != null) {
            String url = "https://media-files.example/" + QuranSettings.recitationFolder + givenSuraNumber + ".zip";
            // The cache is keyed by the full URL, so one sura in two recitation folders gets two
            // entries.
            if (!sizeCache.containsKey(url)) {
                host.getApplicationContext();
                new Thread(new SearchQuery(url, sizeTv, host, givenSuraNumber, sizeStringSRC), "QuranDownloadSize").start();
            }
        }
    }
}
