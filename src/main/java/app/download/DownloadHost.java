package app.download;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a file written in the background on to the UI thread, picked by kind: 1 shares it as a
 * PNG image with the given text, through the app's file provider.
 */
public final class DownloadHost implements Runnable {
    public final int kind;
    public final Activity activity;
    public final File file;
    public final String text;

    public DownloadHost(int kind, Activity activity, File file, String text) {
        this.kind = kind;
        this.activity = activity;
        this.file = file;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind != 1 || activity.isFinishing()) return;
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, text);
            // The ClipData carries the read grant to whichever app is picked.
            share.setClipData(ClipData.newRawUri("", uri));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, null));
        } catch (Throwable t) {
            Log.e("DownloadHost", "share", t);
        }
    }
}
