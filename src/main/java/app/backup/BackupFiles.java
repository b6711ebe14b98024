package app.backup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The backups on this phone that can be restored, all ".iapp" archives under the app's files
 * directory: the user's own export (IslamicCalPlus/Export), the kept cloud copies
 * (IslamicCalPlus/cloud_backup_*), the previous phone's backup (IslamicCalPlus/previous_phone)
 * and files the user picked, which the import screen copies into the files directory itself.
 */
public final class BackupFiles {

    public enum BackupType { EXPORT, CLOUD, PREVIOUS, PICKED }

    /** One backup file with what the import lists show of it. */
    public static class BackupFile {
        public final File file;
        public final String fileName;
        public final BackupType type;
        public final long lastModified;
        public final long size;

        public BackupFile(File file) {
            this.file = file;
            this.fileName = file.getName();
            this.type = typeOf(file);
            this.lastModified = adjustTime(file.lastModified());
            this.size = file.length();
        }

        /** A modification time in the future (a clock set back since) reads as now. */
        public static long adjustTime(long time) {
            long now = System.currentTimeMillis();
            return time > now ? now : time;
        }
    }

    private BackupFiles() {
    }

    public static BackupType typeOf(File file) {
        String name = file.getName();
        File parent = file.getParentFile();
        if (parent != null && parent.getName().equals("Export")) return BackupType.EXPORT;
        if (name.startsWith("cloud_backup_")) return BackupType.CLOUD;
        if (name.equals("previous_phone.iapp")) return BackupType.PREVIOUS;
        return BackupType.PICKED;
    }

    /** Every restorable backup file, in no particular order. */
    public static ArrayList<File> listBackupFiles(Context context) {
        File files = context.getApplicationContext().getFilesDir();
        File app = new File(files, "IslamicCalPlus");
        ArrayList<File> out = new ArrayList<>();
        addArchives(out, new File(app, "Export"), null);
        addArchives(out, app, "cloud_backup_");
        File previous = new File(app, "previous_phone.iapp");
        if (previous.isFile()) out.add(previous);
        addArchives(out, files, null);
        return out;
    }

    private static void addArchives(List<File> out, File dir, String prefix) {
        File[] kids = dir.listFiles();
        if (kids == null) return;
        for (File f : kids) {
            String name = f.getName();
            if (f.isFile() && name.toLowerCase(java.util.Locale.US).endsWith(".iapp")
                    && (prefix == null || name.startsWith(prefix))) {
                out.add(f);
            }
        }
    }
}
