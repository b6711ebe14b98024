/*
 * Builds a zipped export of the app's data, checks it, and uploads it to a document under the
 * signed-in user's uid. Before uploading, it saves a local copy of any cloud copy written by a
 * different install. runBackup drives the flow: it checks the delete markers, exports into a work
 * folder under AutoBackup.lock, counts, hashes and zips the export, reads the remote snapshot, and
 * then stops for a user choice, skips an unchanged upload, or writes the new data. All state lives
 * in one SharedPreferences file: run status, a cached remote-info record (info_*), a pending offer
 * and delete markers. Results are short codes: ok, unchanged, choice, too_big, network or failed.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.account.AccountUtils;

import com.PriteDex.MultiCallbackListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

public final class CloudBackup {

    private static final String TAG = "CloudBackup";
    // Number of kept cloud copies.
    private static final int RETENTION = 5;

    /**
     * Volatile, so a write from one thread is seen by other threads without locking.
     */
    public static volatile boolean syncing = false;

    // ---- Backup / delete / state ----------------------------------------

    // delete_partly: a delete failed half-way.
    // deleting_at:   a delete is running / was killed - do not upload.
    public static boolean isDeleteBlocked(Context context) {
        // delete_partly blocks uploads with no time limit; clearing it in resetBackupState lifts
        // the block.
        if (isDeletePartly(context)) {
            return true;
        }
        long at = prefs(context).getLong("deleting_at", 0);
        long now = System.currentTimeMillis();
        // The window is 10 minutes, which stops a killed delete from blocking forever. For
        // example, deleting_at set 3 minutes ago blocks; set 11 minutes ago it is ignored. The now
        // - at >= 0 test ignores a stamp from the future, as after a clock change.
        return at > 0 && now - at >= 0 && now - at < 10 * 60 * 1000L;
    }

    // Make, verify and upload one backup.
    public static String runBackup(Context context, boolean auto) throws InterruptedException {
        // Needs a signed-in, verified user; without one nothing is recorded, not even a failure
        // mark.
        com.google.firebase.firestore.a_2 doc = userDocument();
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        if (doc == null || user == null || !user.verified) {
            return "failed";
        }
        SharedPreferences prefs = prefs(context);
        // This path returns without markFailed, so fail_reason and last_hash stay as they were.
        if (isDeletePartly(context)) {
            return "failed";
        }
        // By this point only a recent deleting_at stamp can trip the check, and that case is
        // recorded as a failure.
        if (isDeleteBlocked(context)) {
            markFailed(context, "failed");
            return "failed";
        }
        // Stamped before any work, so an attempt is counted even if it fails or the process dies.
        prefs.edit().putLong("last_try_at", System.currentTimeMillis()).commit();
        // The same lock is held around the export below and around saving another install's copy,
        // and it is shared with AutoBackup.
        Object lock = AutoBackup.lock;
        int items;
        String hash;
        byte[] bytes;
        synchronized (lock) {
            File srcDir = new File(context.getFilesDir(), "IslamicCalPlus/CloudWork/IslamicCalPlus");
            // Clears leftovers from an earlier run so the count and hash cover only this export;
            // if mkdirs then fails, the run fails.
            deleteRecursive(srcDir);
            if (!srcDir.mkdirs()) {
                markFailed(context, "failed");
                return "failed";
            }
            // A failing section stops the run before any upload, so a partial export never
            // replaces the cloud copy.
            if (!new BackupWriter(context, srcDir).exportAll()) {
                Log.e(TAG, "a section failed - cloud copy left as it was");
                markFailed(context, "failed");
                return "failed";
            }
            // hashFiles returns null if any file can't be read, which later makes unchanged false.
            items = countItems(srcDir);
            hash = hashFiles(srcDir);
            File zipFile = new File(new File(context.getFilesDir(), "IslamicCalPlus/CloudWork"),
                    "islamicCalPlus_an.iapp");
            // A stale zip that can't be removed is treated as a failure.
            if (zipFile.exists() && !zipFile.delete()) {
                markFailed(context, "failed");
                return "failed";
            }
            // A zip of zero length counts as a failed zip.
            if (!BackupWriter.zipSource(srcDir.getAbsolutePath(), zipFile.getAbsolutePath())
                    || zipFile.length() == 0) {
                zipFile.delete();
                markFailed(context, "failed");
                return "failed";
            }
            // The zip is read into memory and deleted while the lock is still held; readFile
            // returns null on an I/O error, which the check after the block turns into failed.
            bytes = readFile(zipFile);
            zipFile.delete();
        }
        if (bytes == null || bytes.length == 0) {
            markFailed(context, "failed");
            return "failed";
        }
        // 921600 is 900 × 1024. A 950,000-byte zip, for example, is never sent and yields too_big.
        if (bytes.length >= 921600L) {
            Log.e(TAG, "backup is " + bytes.length + " bytes - over the 900 KB limit");
            markFailed(context, "too_big");
            return "too_big";
        }
        // Unchanged since last upload: refresh the info cache not the file.
        boolean unchanged = hash != null && hash.equals(prefs.getString("last_hash", null))
                && user.uid.equals(prefs.getString("last_hash_uid", null));
        // Only automatic runs with a matching hash and uid and no recorded failure can skip early,
        // and only if the cache is under 60 s old and shows our own copy; manual runs always read
        // the server.
        if (auto && unchanged && !prefs.getBoolean("last_failed", false)) {
            CloudInfo cached = readCachedInfo(context, 60L * 1000L);
            if (cached != null && cached.exists && cached.ours) {
                return "unchanged";
            }
        }
        AccountUtils.retryUserDocIfPending(context);
        String partNow = null;
        boolean remoteOurs = false;
        qf.f_2 snap = null;
        // The read waits at most 60 s. The cause is unwrapped because Tasks.await wraps task
        // errors in ExecutionException; a timeout or a network error gives network, and anything
        // else gives failed.
        try {
            snap = Tasks.await(
                    doc.d(qf.u_2.SERVER), 60, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "keep: get", e);
            Exception root = (e.getCause() instanceof Exception)
                    ? (Exception) e.getCause() : e;
            partNow = (e instanceof TimeoutException)
                    || AccountUtils.isNetworkError(root) ? "network" : "failed";
        }
        // The snapshot's install field is compared with this install's id to decide whether the
        // cloud copy is ours.
        if (partNow == null) {
            fe.l_2 snapData = snap.b()
                    ? snap.h() : null;
            // remoteAt falls back to 0 whenever snap.b() is false.
            long remoteAt = snapData != null ? snapData.h().getTime() : 0;
            String remoteInstall = snap.b() ? snap.g("install") : null;
            remoteOurs = snap.b() && getInstallId(context).equals(remoteInstall);

            // The info cache is refreshed from this read whichever branch follows, so
            // readCachedInfo and lastBackupTime see it; the device is capped at 200 characters.
            context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("info_uid", user.uid)
                    .putLong("info_read_at", System.currentTimeMillis())
                    .putBoolean("info_exists", snap.b())
                    .putBoolean("info_ours", remoteOurs)
                    .putLong("info_at", remoteAt)
                    .putString("info_device", !snap.b()
                            ? "" : truncate(200, snap.g("device")) == null
                                    ? "" : truncate(200, snap.g("device"))).commit();

            // Each branch ends in ok, choice or failed; only ok goes on to the upload.
            if (!snap.b() || remoteOurs) {
                // No other install's copy: clear any pending offer.
                context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString("cleared_uid", user.uid)
                        .putBoolean("pending_offer", false).commit();
                partNow = "ok";
            } else {
                // Another install's copy: keep it and ask the user first.
                boolean kept;
                // With replaceExisting false, a file already saved for the same cloud time is
                // kept, so repeated runs don't rewrite it; only after a save are files beyond
                // RETENTION pruned.
                synchronized (lock) {
                    kept = writeSnapshot(backupFileFor(context, remoteAt), snap, false);
                    if (kept) {
                        pruneOldBackups(context);
                    }
                }
                // If the other install's data can't be saved locally, the upload is refused, so
                // that data is never overwritten without a local copy.
                if (!kept) {
                    partNow = "failed";
                } else if (user.uid.equals(
                        prefs(context).getString("cleared_uid", null))) {
                    // Choice already made: skip without spamming re-offers.
                    partNow = "ok";
                } else {
                    // Stores the cloud copy's time and device for pendingChoice to show.
                    context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putBoolean("pending_offer", true)
                            .putLong("pending_at", remoteAt)
                            .putLong("choice_at", System.currentTimeMillis())
                            .putString("pending_device", truncate(
                                    200, snap.g("device")) == null ? "" : truncate(
                                    200, snap.g("device"))).commit();
                    partNow = "choice";
                }
            }
        }
        if ("choice".equals(partNow)) {
            // Ask and wait before the upload overwrites it.
            return partNow;
        }
        // Here the code is network or failed; markFailed also drops last_hash, so the next run
        // can't count as unchanged.
        if (!"ok".equals(partNow)) {
            markFailed(context, partNow);
            return partNow;
        }

        // The content matches the last upload and the cloud copy is ours, so only the status is
        // refreshed; last_hash is left as is.
        if (unchanged && remoteOurs) {
            prefs.edit().putLong("last_ok_at", System.currentTimeMillis())
                    .putBoolean("last_failed", false).putString("uploaded_uid", user.uid)
                    .putInt("last_items", items).commit();
            AccountUtils.logEvent(context, "AND_Account_Backup_unchanged");
            return "unchanged";
        }
        // The item count is clamped at 0 because countItems returns -1 when the folder can't be
        // listed.
        Map<String, Object> data = new HashMap<>();
        data.put("data", qf.a_2.a(bytes));
        data.put("bytes", (long) bytes.length);
        data.put("install", getInstallId(context));
        data.put("device", truncate(200, Build.MANUFACTURER + " " + Build.MODEL));
        String appVersion = "";
        // Any failure looking up versionName leaves app_version empty.
        try {
            String v = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            appVersion = v != null ? v : "";
        } catch (Throwable ignored) {
        }
        data.put("app_version", truncate(40, appVersion));
        data.put("platform", "android");
        data.put("updated_at", qf.j_2.b());
        data.put("items", (long) Math.max(0, items));
        // Keep uploads at least 35 s apart.
        long elapsed = System.currentTimeMillis() - prefs.getLong("last_ok_at", 0L);
        // For example, a last success 10 s ago sleeps 25 s. A negative elapsed, as after a clock
        // change, skips the wait. The sleep can throw InterruptedException to the caller.
        if (elapsed >= 0L && elapsed < 35000L) {
            Thread.sleep(35000L - elapsed);
        }
        // Checked again because a delete may have started during the sleep.
        if (isDeleteBlocked(context)) {
            markFailed(context, "failed");
            return "failed";
        }
        try {
            // The write waits at most 2 minutes, and its errors are sorted the same way as the
            // read's.
            Tasks.await(doc.h(data), 2, TimeUnit.MINUTES);
        } catch (Exception e) {
            Log.w(TAG, "set", e);
            Exception root = (e.getCause() instanceof Exception)
                    ? (Exception) e.getCause() : e;
            String part = (e instanceof TimeoutException)
                    || AccountUtils.isNetworkError(root) ? "network" : "failed";
            markFailed(context, part);
            return part;
        }

        // If the signed-in user changed during the upload, ok is returned but nothing is stored,
        // so the new user's status never carries the old user's hash.
        AccountUtils.UserInfo after = AccountUtils.currentUserInfo();
        if (after == null || !user.uid.equals(after.uid)) {
            return "ok";
        }
        // last_hash is stored only after a real upload, tied to the uid, so a different account
        // never counts as unchanged.
        prefs.edit().putLong("last_ok_at", System.currentTimeMillis())
                .putBoolean("last_failed", false).putString("uploaded_uid", user.uid)
                .putInt("last_items", items).putString("last_hash", hash)
                .putString("last_hash_uid", user.uid).commit();
        // Know the new state without waiting for the next read.
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("info_uid", user.uid)
                .putLong("info_read_at", System.currentTimeMillis())
                .putBoolean("info_exists", true).putBoolean("info_ours", true)
                .putLong("info_at", System.currentTimeMillis())
                .putString("info_device", (String) data.get("device") == null
                        ? "" : (String) data.get("device")).commit();
        AccountUtils.logEvent(context, "AND_Account_Backup_ok");
        return "ok";
    }

    // ---- Restore ---------------------------------------------------------

    public static boolean writeSnapshot(File dst, qf.f_2 snap,
                                        boolean replaceExisting) {
        // Writes to a .tmp file and then renames it, so a crash mid-write never leaves a partly
        // written dst. Returns false when there is no blob, the blob is empty, or any file step
        // fails.
        qf.a_2 blob;
        // Any exception while getting the blob is treated as no data.
        try {
            blob = snap.d();
            if (blob == null) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
        byte[] bytes = blob.d();
        if (bytes.length == 0) {
            return false;
        }
        // The blob is checked first, so an empty cloud copy returns false even when a good file
        // already exists.
        if (!replaceExisting && dst.isFile() && dst.length() > 0) {
            return true; // keep the first good copy
        }
        File dir = dst.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, dst.getName() + ".tmp");
        try {
            if (tmp.exists() && !tmp.delete()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
            }
            // dst is removed first because File.renameTo is not guaranteed to replace an existing
            // file.
            if (dst.exists() && !dst.delete()) {
                return false;
            }
            return tmp.renameTo(dst);
        } catch (Exception e) {
            Log.w(TAG, "save kept", e);
            // Removes the partial temp file so the next attempt starts clean.
            tmp.delete();
            return false;
        }
    }

    /**
     * Best effort: errors are only logged.
     */
    public static void deleteRestoreFile(Context context) {
        try {
            File f = restoreFile(context);
            if (f.exists() && !f.delete()) {
                Log.w(TAG, "cloud_restore.iapp not deleted");
            }
        } catch (Throwable t) {
            Log.w(TAG, "afterAccountDeleted", t);
        }
    }

    // ---- Remote info -----------------------------------------------------

    public interface ResultCallback { void onResult(CloudInfo info); }
    /** Told the code of an upload that failed. */
    public interface ErrorCallback { void onError(String code); }

    // ---- Helpers ---------------------------------------------------------

    public static final class CloudInfo {
        /**
         * Same fields as the info_* cache: whether a copy exists, whether its install id is ours,
         * its time in ms (0 if unknown), and its device label.
         */
        public final boolean exists;
        public final boolean ours;
        public final long at;
        public final String device;

        public CloudInfo(boolean exists, boolean ours, long at, String device) {
            this.exists = exists;
            this.ours = ours;
            this.at = at;
            // A null device becomes an empty string so callers can show it without a check.
            this.device = device != null ? device : "";
        }
    }

    /**
     * One file holds run status, the info cache, the offer, the delete markers and the install id.
     */
    private static final String PREFS = "cloud_backup";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Also removes last_hash so the next run uploads even unchanged content. The code becomes part
     * of the event name, for example AND_Account_Backup_network.
     */
    public static void markFailed(Context context, String now) {
        prefs(context).edit().putBoolean("last_failed", true)
                .putString("fail_reason", now).remove("last_hash").commit();
        AccountUtils.logEvent(context, "AND_Account_Backup_" + now);
    }

    /**
     * Created on first use and committed at once. resetBackupState leaves it alone, but clearing
     * app data produces a new id, so the old cloud copy then reads as another install's.
     */
    public static String getInstallId(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit().putString("install_id", id).commit();
        }
        return id;
    }

    public static boolean isDeletePartly(Context context) {
        return prefs(context).getBoolean("delete_partly", false);
    }

    /**
     * For example, last_ok_at 0 and a cache marked ours with time T gives T; otherwise 0.
     * Long.MAX_VALUE accepts a cache of any age.
     */
    public static long lastBackupTime(Context context) {
        SharedPreferences p = prefs(context);
        long lastOkAt = p.getLong("last_ok_at", 0);
        if (lastOkAt > 0) {
            return lastOkAt;
        }
        // A fresh install has no last_ok_at yet - fall back to the cached cloud copy's time.
        CloudInfo cached = readCachedInfo(context, Long.MAX_VALUE);
        return cached != null && cached.exists && cached.ours && cached.at > 0
                ? cached.at : 0;
    }

    public static File restoreFile(Context context) {
        return new File(new File(context.getFilesDir(), "IslamicCalPlus"), "cloud_restore.iapp");
    }

    // Name with the cloud copy's time: one kept file per distinct cloud copy.
    public static File backupFileFor(Context context, long cloudAt) {
        // For example, 0 gives cloud_backup_nodate.iapp. The stamp uses the default time zone, and
        // two cloud times in the same second share one file.
        String stamp = cloudAt <= 0
                ? "nodate"
                : new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)
                        .format(new java.util.Date(cloudAt));
        return new File(new File(context.getFilesDir(), "IslamicCalPlus"),
                "cloud_backup_" + stamp + ".iapp");
    }

    /**
     * Keeps the RETENTION newest files by modification time. With 7 files, the 2 oldest are
     * deleted, except the nodate file, which is always kept. Failed deletes are ignored.
     */
    public static void pruneOldBackups(Context context) {
        File dir = new File(context.getFilesDir(), "IslamicCalPlus");
        File[] backups = dir.listFiles(new CloudBackupFilter());
        if (backups == null || backups.length <= RETENTION) {
            return;
        }
        java.util.Arrays.sort(backups, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = RETENTION; i < backups.length; i++) {
            File old = backups[i];
            if (!old.getName().equals("cloud_backup_nodate.iapp")) {
                old.delete();
            }
        }
    }

    /**
     * Returns an offer only while pending_offer is set and the current uid hasn't cleared it; ours
     * is false because the offer is about another install's copy.
     */
    public static CloudInfo pendingChoice(Context activity) {
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        SharedPreferences p = prefs(activity);
        if (user == null || !p.getBoolean("pending_offer", false)) {
            return null;
        }
        if (user.uid.equals(prefs(activity).getString("cleared_uid", null))) {
            return null;
        }
        return new CloudInfo(true, false, p.getLong("pending_at", 0),
                p.getString("pending_device", ""));
    }

    /**
     * Starting stamps deleting_at, which blocks uploads for up to 10 minutes through
     * isDeleteBlocked, and drops the info cache; ending removes the stamp.
     */
    public static void setDeleting(Context context, boolean deleting) {
        if (deleting) {
            prefs(context).edit().putLong("deleting_at", System.currentTimeMillis()).commit();
            clearInfoCache(context);
        } else {
            prefs(context).edit().remove("deleting_at").commit();
        }
    }

    public interface BackupCallback { void onDone(String result); }

    /**
     * Clears every status, offer and delete key, including delete_partly; install_id is kept.
     */
    public static void resetBackupState(Context context) {
        prefs(context).edit().remove("last_ok_at").remove("last_try_at").remove("last_failed")
                .remove("fail_reason").remove("uploaded_uid").remove("cleared_uid")
                .remove("pending_offer").remove("deleting_at").remove("pending_shown_at")
                .remove("choice_at").remove("hold_until").remove("pending_at").remove("pending_device")
                .remove("last_items").remove("delete_partly").remove("last_hash").remove("last_hash_uid").commit();
        clearInfoCache(context);
    }

    public static void clearInfoCache(Context c) {
        prefs(c).edit().remove("info_uid").remove("info_read_at").remove("info_exists")
                .remove("info_ours").remove("info_at").remove("info_device").commit();
    }

    /**
     * Returns null without a user, when the cache belongs to another uid, or when its age falls
     * outside [0, maxAgeMs). For example, with 60000 ms, a read 59 s ago is returned and one 60 s
     * ago is not.
     */
    public static CloudInfo readCachedInfo(Context context, long maxAgeMs) {
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        if (user == null) {
            return null;
        }
        SharedPreferences p = prefs(context);
        if (!user.uid.equals(p.getString("info_uid", null))) {
            return null;
        }
        long readAt = p.getLong("info_read_at", 0);
        long now = System.currentTimeMillis();
        if (readAt <= 0 || now - readAt < 0 || now - readAt >= maxAgeMs) {
            return null;
        }
        return new CloudInfo(p.getBoolean("info_exists", false), p.getBoolean("info_ours", false),
                p.getLong("info_at", 0), p.getString("info_device", ""));
    }

    /**
     * Stamps info_read_at with the current time, so readCachedInfo treats the entry as fresh.
     */
    public static void writeCachedInfo(Context context, String uid, CloudInfo info) {
        prefs(context).edit().putString("info_uid", uid)
                .putLong("info_read_at", System.currentTimeMillis())
                .putBoolean("info_exists", info.exists).putBoolean("info_ours", info.ours)
                .putLong("info_at", info.at).putString("info_device", info.device).commit();
    }

    /**
     * After this, runBackup answers ok for this uid instead of making a new offer, while the other
     * install's copy is still saved locally.
     */
    public static void markCleared(Context context) {
        AccountUtils.UserInfo after = AccountUtils.currentUserInfo();
        if (after == null) {
            return;
        }
        prefs(context).edit().putString("cleared_uid", after.uid)
                .putBoolean("pending_offer", false).commit();
    }

    /**
     * Null when signed out; otherwise the reference is built from users, the uid and current.
     */
    public static com.google.firebase.firestore.a_2 userDocument() {
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        if (user == null) {
            return null;
        }
        return FirebaseFirestore.b().a("users")
                .a(user.uid).a().a("current");
    }

    /**
     * Null gives an empty string. For example, truncate(3, "abcd") gives "abc"; the cut counts
     * UTF-16 units.
     */
    public static String truncate(int i, String s) {
        if (s == null) {
            return "";
        }
        return s.length() <= i ? s : s.substring(0, i);
    }

    /**
     * Children are deleted first so each directory is empty before its own delete; failures are
     * ignored.
     */
    public static void deleteRecursive(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                deleteRecursive(k);
            }
        }
        f.delete();
    }

    /**
     * Only files are added; a directory that can't be listed is skipped silently.
     */
    public static void collectFiles(File f, ArrayList<File> out) {
        File[] kids = f.listFiles();
        if (kids == null) {
            return;
        }
        for (File k : kids) {
            if (k.isDirectory()) {
                collectFiles(k, out);
            } else {
                out.add(k);
            }
        }
    }

    /**
     * Files are sorted by path so listing order can't change the digest. Each file feeds its path
     * relative to root, a zero byte, its contents and another zero byte, so renaming a file
     * changes the hash. Gives 64 lowercase hex characters, or null on any unreadable file or
     * error.
     */
    public static String hashFiles(File root) {
        try {
            ArrayList<File> files = new ArrayList<>();
            collectFiles(root, files);
            String prefixPath = root.getAbsolutePath();
            java.util.Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getAbsolutePath().compareTo(b.getAbsolutePath());
                }
            });
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (File file : files) {
                byte[] bytes = readFile(file);
                if (bytes == null) {
                    return null;
                }
                md.update(file.getAbsolutePath().substring(prefixPath.length()).getBytes("UTF-8"));
                md.update((byte) 0);
                md.update(bytes);
                md.update((byte) 0);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format(java.util.Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Throwable t) {
            Log.w(TAG, "hash", t);
            return null;
        }
    }

    /**
     * Counts only top-level .json files: an array adds its length, an object adds 1, and anything
     * else or a parse error adds 0. For example, [1,2,3] plus {} gives 4. Returns -1 if root can't
     * be listed.
     */
    public static int countItems(File root) {
        File[] kids = root.listFiles();
        if (kids == null) {
            return -1;
        }
        int total = 0;
        for (File kid : kids) {
            if (!kid.getName().endsWith(".json")) {
                continue;
            }
            try {
                byte[] data = readFile(kid);
                if (data == null) {
                    continue;
                }
                String text = new String(data, "UTF-8").trim();
                if (text.startsWith("[")) {
                    total += new JSONArray(text).length();
                } else if (text.startsWith("{")) {
                    total++;
                }
            } catch (Throwable ignored) {
            }
        }
        return total;
    }

    /**
     * Loads the whole file into memory; returns null on any error.
     */
    public static byte[] readFile(File file) {
        try (FileInputStream in = new FileInputStream(file);
             java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.w(TAG, "read zip", e);
            return null;
        }
    }

    /**
     * The answer arrives only through onSuccess: null at once when signed out, otherwise from the
     * attached listeners.
     */
    public static void fetchRemoteInfo(Context context, final ResultCallback onSuccess) {
        com.google.firebase.firestore.a_2 ref = userDocument();
        if (ref == null) {
            onSuccess.onResult(null);
            return;
        }
        // Uses the application context so the listeners don't hold on to an activity.
        final Context appCtx = context.getApplicationContext();
        final String myInstall = getInstallId(context);
        final AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        ref.d(qf.u_2.SERVER)
                .addOnSuccessListener(new uf.CloudBackupReadListener(appCtx, user, onSuccess, myInstall))
                .addOnFailureListener(new MultiCallbackListener(onSuccess, 5));
    }
}
