/*
 * Accepts only files whose names start with cloud_backup_ and end with .iapp.
 */
package app.backup;

import java.io.File;
import java.io.FileFilter;

public final class CloudBackupFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return f.getName().startsWith("cloud_backup_") && f.getName().endsWith(".iapp");
    }
}
