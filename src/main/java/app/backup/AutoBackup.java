/*
 * Keeps one zipped backup of the app's data under the app's files directory, and turns a backup
 * that this install did not write into a one-time restore offer. backup() first calls
 * adoptPreviousBackup(), then, holding lock, has BackupWriter export every section into a staging
 * folder, zips it to a temp file and renames that over the backup. adoptPreviousBackup() moves a
 * foreign backup to a parked file and sets a pending flag, which offerRestore() clears before
 * showing a sheet or an AlertDialog. All three share the "auto_backup" preferences: wrote_here,
 * offer_pending and last_ok_at.
 */
package app.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountSheet;
import app.config.RemoteConfig;
import app.ramadan.listeners.MultiPurposeClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.MultiClickListener;

import java.io.File;

/**
 * Keeps one backup of the app's data in the app's private storage, and
 * offers a backup found there that this phone did not write for restore.
 */
public final class AutoBackup {

    private static final String TAG = "AutoBackup";

    public static volatile boolean inProgress;

    // Serializes writing the backup against adopting a previous one.
    public static final Object lock = new Object();

    /**
     * A first check outside the lock returns early when the marker is set or no backup exists, and
     * any throwable there just returns. The checks are repeated under the lock because backup()
     * may have set the marker in between.
     */
    public static void adoptPreviousBackup(Context context) {
        try {
            Context app = context.getApplicationContext();
            SharedPreferences prefs = app.getSharedPreferences("auto_backup", Context.MODE_PRIVATE);
            // backup() sets wrote_here just before it moves its zip into place, so a backup seen
            // while the flag is false was not written by this install.
            if (prefs.getBoolean("wrote_here", false)) return;
            if (!backupFile(context).isFile()) return;
        } catch (Throwable t) {
            return;
        }
        synchronized (lock) {
            try {
                SharedPreferences prefs = context.getApplicationContext()
                        .getSharedPreferences("auto_backup", Context.MODE_PRIVATE);
                java.io.File source = backupFile(context);
                // Checked again under the lock.
                if (prefs.getBoolean("wrote_here", false)) return;
                // An empty backup file is left where it is and nothing is offered.
                if (!source.isFile() || source.length() == 0) return;
                java.io.File parked = new java.io.File(context.getFilesDir(),
                        "IslamicCalPlus/previous_phone.iapp");
                java.io.File parent = parked.getParentFile();
                // Each early return here leaves the source file untouched.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return;
                // A parked file from an earlier adoption is removed so the rename has a free
                // target; if it cannot be removed, nothing moves.
                if (parked.exists() && !parked.delete()) return;
                // Both paths are under getFilesDir(), so this is a move. Afterwards the backup
                // slot is empty until backup() writes a new one.
                boolean moved = source.renameTo(parked);
                if (!moved) {
                    Log.e(TAG, "could not keep the previous phone's backup");
                    return;
                }
                // commit() writes synchronously, so the flag is stored before the lock is released
                // and offerRestore() reads it right after.
                prefs.edit().putBoolean("offer_pending", true).commit();
                parked.length();
            } catch (Throwable t) {
                Log.e(TAG, "adopt failed", t);
            }
        }
    }

    /**
     * The single location shared by adoptPreviousBackup() and backup():
     * autobackup/islamicCalPlus_auto.iapp in the files directory.
     */
    public static java.io.File backupFile(Context context) {
        return new java.io.File(
                new java.io.File(context.getFilesDir(), "autobackup"), "islamicCalPlus_auto.iapp");
    }

    /**
     * Offers a previous phone's backup for restore, once. Returns true
     * when the offer was shown.
     */
    public static boolean offerRestore(HomeScreen home) {
        // A finishing activity gets no dialog and the pending flag is left as it was.
        if (home.isFinishing()) return false;
        boolean enabled = true;
        try {
            // The remote flag defaults to true, and a throwing lookup also leaves the offer
            // enabled.
            enabled = RemoteConfig.getBoolean("auto_backup", true);
        } catch (Throwable ignored) {
        }
        if (!enabled) return false;
        try {
            // Adopting here means a backup already present at startup is parked before the flag is
            // read.
            adoptPreviousBackup(home);
            java.io.File remote = new java.io.File(home.getFilesDir(),
                    "IslamicCalPlus/previous_phone.iapp");
            Context app = home.getApplicationContext();
            SharedPreferences prefs = app.getSharedPreferences("auto_backup", Context.MODE_PRIVATE);
            // Both are required; if the flag is set but the parked file is gone, this returns
            // false without clearing the flag.
            if (!prefs.getBoolean("offer_pending", false) || !remote.isFile()) return false;
            // Cleared before the dialog so the offer is shown once.
            app.getSharedPreferences("auto_backup", Context.MODE_PRIVATE)
                    .edit().putBoolean("offer_pending", false).commit();

            // Either path shows a dialog that cannot be cancelled, so the user has to pick restore
            // or dismiss.
            if (ImportLauncher.useNewImportExport()) {
                showRestoreDialog(home, remote);
            } else {
                new AlertDialog.Builder(home)
                        .setTitle(R.string.auto_restore_title)
                        .setMessage(R.string.auto_restore_msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.auto_restore_yes,
                                new ImportClickListener(home, remote))
                        .setNegativeButton(R.string.auto_restore_no,
                                new DismissClickListener())
                        .show();
            }
            return true;
        } catch (Throwable t) {
            // The pending flag is already cleared at this point, so an offer that fails to show is
            // not retried.
            Log.e(TAG, "offer failed", t);
            return false;
        }
    }

    /** Shows the restore offer as a sheet. */
    public static void showRestoreDialog(HomeScreen home, final java.io.File remote) {
        // Builds the sheet from top to bottom: icon badge, title, message, restore button, dismiss
        // button.
        AccountSheet.SheetBuilder sb = new AccountSheet.SheetBuilder(home);

        final Dialog dialog = sb.createDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout card = sb.createCard();
        card.addView(sb.iconBadge(R.drawable.acc_ic_phones, sb.fieldFillColor, sb.buttonTextColor));

        TextView title = sb.centeredText(
                home.getString(R.string.auto_restore_title), 15.0f, sb.titleColor, true);
        LinearLayout.LayoutParams tParams = AccountSheet.SheetBuilder.fullWidthParams();
        sb.setMargins(tParams, 0.0f, 8.0f, 0.0f, 4.0f);
        card.addView(title, tParams);

        TextView message = sb.centeredText(
                home.getString(R.string.auto_restore_msg), 11.0f, sb.bodyColor, false);
        LinearLayout.LayoutParams mParams = AccountSheet.SheetBuilder.fullWidthParams();
        sb.setMargins(mParams, 0.0f, 0.0f, 0.0f, 10.0f);
        card.addView(message, mParams);

        View restoreBtn = sb.actionButton(home.getString(R.string.auto_restore_yes), false);
        restoreBtn.setId(R.id.ieRestore);
        // The restore handler gets the dialog, the activity and the parked file.
        restoreBtn.setOnClickListener(new MultiPurposeClickListener(2, dialog, home, remote));
        card.addView(restoreBtn);

        View dismiss = sb.secondaryButton(home.getString(R.string.auto_restore_no));
        dismiss.setId(R.id.ieCancel);
        dismiss.setOnClickListener(new MultiClickListener(dialog, 12));
        LinearLayout.LayoutParams dParams = AccountSheet.SheetBuilder.fullWidthParams();
        sb.setMargins(dParams, 0.0f, 4.0f, 0.0f, 0.0f);
        card.addView(dismiss, dParams);

        sb.showCard(dialog, card);
    }

    /**
     * Writes a new backup. A failed section keeps the previous backup.
     */
    public static void backup(Context context) {
        // A backup this phone did not write is moved aside before it can be replaced.
        adoptPreviousBackup(context);
        // Holding the lock for export, zip and rename keeps adoptPreviousBackup() from moving the
        // backup while it is being replaced.
        synchronized (lock) {
            java.io.File dir = new java.io.File(context.getFilesDir(),
                    "IslamicCalPlus/AutoWork/IslamicCalPlus");
            if (!dir.isDirectory() && !dir.mkdirs()) return;

            BackupWriter writer = new BackupWriter(context, dir);
            // A false result returns before anything is zipped, so the current backup file stays
            // as it is.
            if (!writer.exportAll()) {
                Log.e(TAG, "a section failed - previous backup kept");
                return;
            }

            java.io.File target = backupFile(context);
            java.io.File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return;
            // The temp zip sits next to the target, so the old backup stays whole until the final
            // rename.
            java.io.File tempZip = new java.io.File(parent, "islamicCalPlus_auto.iapp.tmp");
            if (tempZip.exists() && !tempZip.delete()) return;
            // If the zip fails or comes out empty, the temp file is removed and the old backup is
            // kept.
            if (!BackupWriter.zipSource(dir.getAbsolutePath(),
                    tempZip.getAbsolutePath()) || tempZip.length() == 0) {
                tempZip.delete();
                return;
            }
            // The marker is written before the new backup is moved into place.
            context.getApplicationContext().getSharedPreferences("auto_backup", Context.MODE_PRIVATE)
                    .edit().putBoolean("wrote_here", true).commit();
            // If the rename fails, the temp file is deleted and the previous file stays, while
            // wrote_here remains set.
            if (!tempZip.renameTo(target)) {
                tempZip.delete();
                return;
            }
            // last_ok_at is written only after the new backup is in place.
            context.getApplicationContext().getSharedPreferences("auto_backup", Context.MODE_PRIVATE)
                    .edit().putLong("last_ok_at", System.currentTimeMillis()).commit();
            target.length();
        }
    }

}
