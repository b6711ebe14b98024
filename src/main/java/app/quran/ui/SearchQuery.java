package app.quran.ui;

import android.app.Activity;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the size of a surah's audio zip with a HEAD request, caches it in ArtProvider.sizeCache
 * and then rewrites the download question with it. Runs on its own thread.
 */
public final class SearchQuery implements Runnable {
    public final String url;
    public final TextView sizeView;
    public final Activity host;
    public final String sura;
    public final String message;

    public SearchQuery(String url, TextView sizeView, Activity host, String sura, String message) {
        this.url = url;
        this.sizeView = sizeView;
        this.host = host;
        this.sura = sura;
        this.message = message;
    }

    @Override
    public void run() {
        long size = 0L;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) size = Math.max(0L, connection.getContentLengthLong());
        } catch (Exception ignored) {
        } finally {
            if (connection != null) connection.disconnect();
        }
        // An unknown size is not cached, so a later question tries again.
        if (size <= 0L) return;
        ArtProvider.sizeCache.put(url, size);
        host.runOnUiThread(() -> {
            if (!host.isFinishing()) {
                sizeView.setText(QuranDownloadDialog.buildDownloadMessage(host, sura, message));
            }
        });
    }
}
