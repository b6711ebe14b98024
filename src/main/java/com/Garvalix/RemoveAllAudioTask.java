/*
 * Deletes a whole entry's audio on a worker thread: it empties each numbered subfolder of the
 * entry's folder, deletes those folders and then the entry folder, and logs the freed size. It
 * then posts a UI-thread step that drops the entry from the selection and refreshes the list and
 * summary.
 */
package com.Garvalix;

import android.util.Log;

import java.io.File;

import app.audio.download.ManageAudioAdapter;
import app.settings.AppUtils;
import app.settings3.QuranAudioFiles;

/**
 * Worker that removes all audio files for every surah of an entry, then updates the list on
 * the UI thread.
 */
public final class RemoveAllAudioTask implements Runnable {
	public final ManageAudio manager;
	public final ManageAudioAdapter.Reciter entry;

	public RemoveAllAudioTask(final ManageAudio manager, final ManageAudioAdapter.Reciter entry) {
		this.manager = manager;
		this.entry = entry;
	}

	@Override
	public void run() {
		// Null goes in the surah slot, where the single-surah task passes one surah number.
		ManageAudio.resetDownloadFlag(manager, entry.arabicName, null);
		final String dir = QuranAudioFiles.getReciterName(entry.arabicName);
		if (dir != null) {
			final File dr = new File(AppUtils.appFolder(), dir);
			final File[] children = dr.listFiles();
			if (children != null) {
				long bytes = 0;
				for (final File c : children) {
					// Only subfolders whose names padToThreeDigits accepts are emptied.
					if (c == null || !c.isDirectory() || QuranAudioFiles.padToThreeDigits(c.getName()) == null) continue;
					final File[] files = c.listFiles();
					if (files != null) {
						for (final File f : files) {
							if (f == null || !f.isFile()) continue;
							final long len = f.length();
							// The length is read before deleting, and only files that were
							// actually deleted add to the total.
							if (f.delete()) bytes += len;
						}
					}
					// File.delete removes only empty directories, so a folder that still holds
					// anything stays.
					c.delete();
				}
				dr.delete();
				Log.e("QuranAudioFiles", "removed all of " + dir + " - " + (bytes / 1024) + " KB");
			}
		}
		manager.mainHandler.post(new Runnable() {
			public void run() {
				// A finishing activity gets no UI update.
				if (manager.isFinishing()) return;
				manager.selectedItems.remove(entry);
				manager.adapter.rebuildRows();
				manager.setLoading(false);
				ManageAudio.updateSummary(manager);
			}
		});
	}
}
