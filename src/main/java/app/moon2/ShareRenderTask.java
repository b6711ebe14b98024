/*
 * Builds the share bitmap, writes it as a PNG into the app's private files directory, and then
 * posts a DownloadHost built from that file and chooserTitle to the UI thread. Each run overwrites
 * the same file name. Any failure, including a directory that cannot be created, ends the task
 * without posting; Throwables are logged.
 */
package app.moon2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import app.moon.MoonCalc;

import app.download.DownloadHost;

import java.io.File;
import java.io.FileOutputStream;

/** Renders the share card, writes it to a file and shares it on the UI thread. */
public final class ShareRenderTask implements Runnable {
    public final Activity activity;
    public final MoonCalc.MoonAge params;
    public final boolean dark;
    public final String headline, subtitle, dateLabel, details, chooserTitle;

    public ShareRenderTask(Activity activity, MoonCalc.MoonAge params, boolean dark,
                           String headline, String subtitle, String dateLabel, String details,
                           String chooserTitle) {
        this.activity = activity;
        this.params = params;
        this.dark = dark;
        this.headline = headline;
        this.subtitle = subtitle;
        this.dateLabel = dateLabel;
        this.details = details;
        this.chooserTitle = chooserTitle;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = ShareCardRenderer.renderShareBitmap(activity, params, dark,
                    headline, subtitle, dateLabel, details);

            File dir = new File(activity.getFilesDir(), "IslamicShareDirectory");
            // With no usable directory the task ends silently and nothing is posted.
            if (!dir.exists() && !dir.mkdirs()) return;
            File file = new File(dir, "moon_tonight.png");

            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even when compression throws, and the exception then
                // reaches the outer catch.
                out.close();
            }

            activity.runOnUiThread(new DownloadHost(1, activity, file, chooserTitle));
        } catch (Throwable t) {
            Log.e("MoonV2", "share render", t);
        }
    }
}
