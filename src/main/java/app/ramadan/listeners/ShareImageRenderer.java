package app.ramadan.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.Obritra.RamadanPhase;
import com.Obritra.RamadanShareRenderer;

import java.io.File;
import java.io.FileOutputStream;

// Renders the share image to a PNG file in the app's files directory and
// hands the file on to the UI thread.
public final class ShareImageRenderer implements Runnable {

    public final Activity activity;
    public final RamadanPhase.PhaseInfo table;
    public final int day;

    public ShareImageRenderer(Activity activity, RamadanPhase.PhaseInfo table, int day) {
        this.activity = activity;
        this.table = table;
        this.day = day;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final RamadanPhase.PhaseInfo table = this.table;
        final int day = this.day;
        try {
            // Output width is fixed at 1080 pixels; the height is left to createShareBitmap.
            final int w = 1080;
            // The bitmap is rendered before the directory check, so a failed mkdirs still costs a
            // full render.
            Bitmap bm = RamadanShareRenderer.createShareBitmap(activity, table, day, w);
            File cacheDir = new File(activity.getFilesDir(), "IslamicShareDirectory");
            if (!cacheDir.exists()) {
                // If the directory cannot be created, this returns without logging and no UI step
                // runs.
                if (!cacheDir.mkdirs()) return;
            }
            // The name is always the same, so each render overwrites the previous image.
            final File imgFile = new File(cacheDir, "ramadan_today.png");
            FileOutputStream fos = new FileOutputStream(imgFile);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                // The stream is closed even when compress throws; the throwable then reaches the
                // outer catch, so the UI step is skipped.
                fos.close();
            }
            // Continue on the UI thread once the PNG is written.
            activity.runOnUiThread(new MultiActionRunnable(0, activity, imgFile));
        } catch (Throwable t) {
            // Any failure, including OutOfMemoryError from the bitmap, is only logged.
            Log.e("RamadanSheets", "render", t);
        }
    }
}
