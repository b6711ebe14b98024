/*
 * Task that, for each translation key, builds its download URL, sends an HTTP HEAD request and
 * saves the reported Content-Length under that key in the quran_translation_sizes preferences.
 * Requests run one after another on whatever thread calls run(). Only onDone is posted to the main
 * looper, and only when at least one size was saved. A request that fails, answers with something
 * other than 200 or gives no length leaves any stored value for that key unchanged.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.Garvalix.TranslationUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class TranslationSizeFetcher implements Runnable {
    public final Context context;
    public final ArrayList<String> urls;
    public final Runnable onDone;

    public TranslationSizeFetcher(Context context, ArrayList<String> urls, Runnable onDone) {
        this.context = context;
        this.urls = urls;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        boolean changed = false;
        SharedPreferences.Editor editor = null;
        try {
            // If the editor cannot be opened, requests still run but nothing is saved and onDone
            // is never posted.
            editor = this.context.getSharedPreferences("quran_translation_sizes", Context.MODE_PRIVATE).edit();
        } catch (Throwable unused) {
        }
        Iterator<String> it = this.urls.iterator();
        while (it.hasNext()) {
            String next = it.next();
            String urlString = TranslationUtils.buildDownloadUrl(next);
            HttpURLConnection connection = null;
            long contentLength;
            try {
                connection = (HttpURLConnection) new URL(urlString).openConnection();
                connection.setRequestMethod("HEAD");
                // Each of connect and read is limited to 8 seconds, so one slow server cannot
                // stall the loop forever.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the length is unknown; clamping turns that
                    // into 0, and 0 is skipped below.
                    contentLength = Math.max(0L, connection.getContentLength());
                } else {
                    contentLength = 0L;
                }
            } catch (Throwable unused) {
                contentLength = 0L;
            }
            // Disconnect runs whether the request succeeded or threw, as long as a connection
            // object was created.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable unused) {
                }
            }
            if (contentLength > 0L && editor != null) {
                editor.putLong(next, contentLength);
                changed = true;
            }
        }
        if (changed) {
            try {
                editor.apply();
            } catch (Throwable unused) {
            }
            // If no size was saved, for example when every request failed, onDone is never called.
            new Handler(Looper.getMainLooper()).post(this.onDone);
        }
    }
}
