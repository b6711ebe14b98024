package app.zenvitra;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Locale;

import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.QuranSettings;

/**
 * Sizes of the downloaded recitation audio and their display, and the mirroring of arrow images
 * for right-to-left languages.
 */
public final class DurationFormat {
    private DurationFormat() {
    }

    /** A byte count as the file size people read: 0 B, 512 KB, 3.4 MB, 1.2 GB. */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.0f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.1f MB", mb);
        }
        return String.format(Locale.getDefault(), "%.1f GB", mb / 1024.0);
    }

    /** The audio folder of the reciter whose download flag column is given, or null. */
    private static File reciterFolder(String downloadFlagKey) {
        String[][] table = QuranSettings.getReciterTable();
        for (String[] row : table) {
            if (row != null && row.length > 2 && downloadFlagKey.equals(row[2])) {
                return new File(AppUtils.appFolder(), row[1]);
            }
        }
        return null;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Bytes of the downloaded audio of one sura for the reciter of the flag column. */
    public static long getSurahSize(String downloadFlagKey, String sura) {
        File folder = reciterFolder(downloadFlagKey);
        if (folder == null) {
            return 0L;
        }
        String padded;
        try {
            padded = String.format(Locale.US, "%03d", Integer.parseInt(sura.trim()));
        } catch (NumberFormatException e) {
            padded = sura;
        }
        return sizeOf(new File(folder, padded));
    }

    /** Bytes of all downloaded audio of the reciter of the flag column. */
    public static long getTotalSize(String downloadFlagKey) {
        return sizeOf(reciterFolder(downloadFlagKey));
    }

    /** Points a forward arrow the way the layout reads: mirrored for right to left. */
    public static void applyArrowStyle(ImageView arrow, Activity activity) {
        boolean rtl = activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                || NetworkUtils.isRtl();
        arrow.setScaleX(rtl ? -1f : 1f);
    }
}
