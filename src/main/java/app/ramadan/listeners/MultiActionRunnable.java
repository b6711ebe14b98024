/*
 * Each branch casts the first and second slots to the types it needs, so a mismatched kind and
 * argument pair throws at run time. A kind not listed below falls to the run-once branch.
 */
package app.ramadan.listeners;

import app.backup.BackupFiles;
import app.config.RemoteConfig;
import app.daily.PendingAction;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import com.SydaTro.IslamicCalFree.R;

import java.io.File;

/**
 * Runs one of several actions chosen by {@code kind}: sharing a rendered
 * image, unlocking the Quran share backgrounds, importing a backup file,
 * or running an action once.
 */
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                android.app.Activity a = (android.app.Activity) first;
                java.io.File file = (java.io.File) second;
                try {
                    // The authority is the package name plus ".provider"; it must match a
                    // FileProvider declared with that authority, or getUriForFile throws and the
                    // catch below handles it.
                    android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(a, a.getPackageName()
                            + ".provider", file);
                    android.content.Intent it = new android.content.Intent(android.content.Intent.ACTION_SEND);
                    it.setType("image/png");
                    it.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    it.putExtra(android.content.Intent.EXTRA_TEXT, app.share.ShareTextBuilder.build(a,
                            a.getString(R.string.share_ramadan_line, app.settings3.PrayerSettings.getLocationName(a))));
                    // The clip data and read-grant flag let the app the user picks read the
                    // content URI.
                    it.setClipData(android.content.ClipData.newRawUri("", uri));
                    it.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    a.startActivity(android.content.Intent.createChooser(it, a.getString(R.string.rm_share_title)));
                } catch (Throwable t) { android.util.Log.e("RamadanSheets", "send", t); }
                break;
            }
            case 1: {
                // Extends the unlock before running the pending action.
                android.app.Activity a = (android.app.Activity) first;
                PendingAction action = (PendingAction) second;
                run_design: {
                    int mins = 60;
                    // Whatever RemoteConfig returns is used; 60 stays only when the call throws.
                    try { mins = RemoteConfig.getInt(60, "reward_quran_share_bg_minutes"); }
                    catch (Throwable ignored) { /* keep the default */ }
                    app.settings3.RewardUnlocks.extendUnlock(mins, a,
                            "quran_share_bg");
                }
                app.settings3.RewardedAdHelper.showToastAfterAd(a, a.getString(R.string.quran_share_unlocked));
                // The toast is shown either way, but the pending action runs only while the
                // activity is not finishing.
                if (!a.isFinishing()) action.run();
                break;
            }
            case 2: {
                final SettingsPanel sheet = (SettingsPanel) first;
                File f = (File) second;
                ImportExportPage ie = sheet.importExportSection;
                // Entries are loaded on first use only.
                if (ie.entries == null) ie.loadEntries();
                // Matches by absolute path; the first match starts the import and returns, so the
                // warning below is skipped.
                for (BackupFiles.BackupFile b : (java.util.List<BackupFiles.BackupFile>) ie.entries) if (b.file.getAbsolutePath().equals(f.getAbsolutePath())) { ie.startImportTask(b); return; }
                // Reached when no entry has that path, including when the list is empty.
                android.util.Log.w("ImpExpV2", "door: file not in the list");
                break;
            }
            default: {
                boolean[] done = (boolean[]) first; Runnable action = (Runnable) second;
                // The flag in the shared array makes the action run at most once across repeated
                // runs and across instances sharing that array.
                if (!done[0]) { done[0] = true; action.run(); }
                break;
            }
        }
    }
}
