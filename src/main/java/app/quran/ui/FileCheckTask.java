/*
 * Makes sure a numbered font file is present. It asks FontCache for the file and returns if it is
 * a non-empty regular file; otherwise it calls FontCache.downloadPage with the same number,
 * context and flag. Any Throwable while locating or checking the file also leads to the download.
 */
package app.quran.ui;

import android.content.Context;

import java.io.File;

public final class FileCheckTask implements Runnable {

    public final Context context;
    public final int number;

    public final boolean remoteConfig;

    public FileCheckTask(int number, Context context, boolean remoteConfig) {
        this.context = context;
        this.number = number;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int i = this.number;
        boolean remoteConfig = this.remoteConfig;

		try {
            File fontFile = FontCache.getFontFile(i, context, remoteConfig);
            if (fontFile.isFile() && fontFile.length() > 0) return;
        } catch (Throwable ignored) {}

		// File is missing, empty or unreadable
        FontCache.downloadPage(i, context, remoteConfig);
	}
}
