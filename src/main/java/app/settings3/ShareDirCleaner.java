/*
 * Deletes regular files older than seven days from the app's share directory and leaves
 * subdirectories alone. It stops early if the thread is interrupted and ignores every error.
 */
package app.settings3;

import android.content.Context;

import java.io.File;

public final class ShareDirCleaner implements Runnable {
	public final Context context;

	public ShareDirCleaner(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// Shared files live in files/IslamicShareDirectory
			File shareDir = new File(context.getFilesDir(), "IslamicShareDirectory");
			if (!shareDir.isDirectory()) return;

			File[] files = shareDir.listFiles();
			if (files == null || files.length == 0) return;

			// Delete files older than seven days
			long ttlMs = 7L * 24L * 60L * 60L * 1000L;
			long now = System.currentTimeMillis();
			long cutoff = now - ttlMs;

			for (File file : files) {
				if (Thread.currentThread().isInterrupted()) return;
				try {
					if (file.isFile()) {
						long last = file.lastModified();
						// lastModified returns 0 when the time is unknown, so such files are kept.
						if (last > 0L && last < cutoff) {
							file.delete();
						}
					}
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}
	}
}
