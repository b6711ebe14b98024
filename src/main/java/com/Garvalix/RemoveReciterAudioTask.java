/*
 * Deletes the files of one surah folder of an entry on a worker thread, then logs the freed size.
 * It posts a UI-thread step that removes the surah from the entry, lowers the entry's size by the
 * freed bytes and refreshes the list. The entry leaves the selection once it has no surahs and no
 * size left.
 */
package com.Garvalix;

import android.util.Log;

import java.io.File;

import app.audio.download.ManageAudioAdapter;
import app.settings.AppUtils;
import app.settings3.QuranAudioFiles;

/**
 * Worker that removes one surah's audio files of an entry from storage, then updates the
 * list on the UI thread.
 */
public final class RemoveReciterAudioTask implements Runnable {
	public final ManageAudio manager;
	public final ManageAudioAdapter.Reciter entry;
	public final ManageAudioAdapter.SurahItem item;

	public RemoveReciterAudioTask(final ManageAudio manager, final ManageAudioAdapter.Reciter entry, final ManageAudioAdapter.SurahItem item) {
		this.manager = manager;
		this.entry = entry;
		this.item = item;
	}

	@Override
	public void run() {
		ManageAudio.resetDownloadFlag(manager, entry.arabicName, item.number);
		long bytes = 0;
		final String dir = QuranAudioFiles.getReciterName(entry.arabicName);
		final String surahNumber = item.number;
		if (dir != null && surahNumber != null) {
			// If the number is rejected here, nothing is deleted, but the UI step still runs.
			final String sura = QuranAudioFiles.padToThreeDigits(surahNumber.trim());
			if (sura != null) {
				final File suraDir = new File(new File(AppUtils.appFolder(), dir), sura);
				if (suraDir.exists() && suraDir.isDirectory()) {
					final File[] files = suraDir.listFiles();
					if (files != null) {
						for (final File f : files) {
							if (f == null || !f.isFile()) continue;
							final long len = f.length();
							// The length is taken before deletion, so only bytes of files that
							// were really removed are counted.
							if (f.delete()) bytes += len;
						}
					}
					// This succeeds only if every file went, because File.delete removes only
					// empty directories.
					suraDir.delete();
					Log.e("QuranAudioFiles", "removed " + dir + "/" + sura + " - " + (bytes / 1024) + " KB");
				}
			}
		}
		// The copy is final so that the posted Runnable can capture it.
		final long freed = bytes;
		manager.mainHandler.post(new Runnable() {
			public void run() {
				if (manager.isFinishing()) return;
				entry.surahs.remove(item);
				// The size is clamped at zero: size 500 with 800 freed gives 0, not -300.
				entry.size = Math.max(0, entry.size - freed);
				// Both conditions must hold, so an entry with surahs left stays selected.
				if (entry.surahs.isEmpty() && entry.size <= 0) manager.selectedItems.remove(entry);
				manager.adapter.rebuildRows();
				manager.setLoading(false);
				ManageAudio.updateSummary(manager);
			}
		});
	}
}
