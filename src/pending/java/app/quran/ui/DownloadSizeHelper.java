package app.quran.ui;

import android.app.Activity;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import app.settings3.QuranSettings;

/**
 * The sizes of the surah audio zips, read with a HEAD request off the UI thread and cached by
 * URL, so the download question can say how much will be fetched.
 */
public final class DownloadSizeHelper {
    /** Zip URL to size in bytes. */
    public static final ConcurrentHashMap<String, Long> sizeCache = new ConcurrentHashMap<>();

    private DownloadSizeHelper() {}

    /**
     * Reads the size of the surah's zip and, once known, rewrites the dialog message with it
     * (see QuranDownloadDialog.buildDownloadMessage).
     */
    public static void startSizeFetch(final Activity activity, final TextView view, final String title, final String mainMsg) {
        final String url = "https://quran-downloads.example/" + QuranSettings.recitationFolder + title + ".zip";
        new Thread(() -> {
            if (!sizeCache.containsKey(url)) {
                long size = 0L;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    if (connection.getResponseCode() == 200) size = Math.max(0L, connection.getContentLengthLong());
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) connection.disconnect();
                }
                if (size <= 0L) return;
                sizeCache.put(url, size);
            }
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing() && view != null) {
                    view.setText(QuranDownloadDialog.buildDownloadMessage(activity, title, mainMsg));
                }
            });
        }, "quran-size").start();
    }
}
