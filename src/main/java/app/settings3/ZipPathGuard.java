package app.settings3;

import android.os.Build;

import dalvik.system.ZipPathValidator;

import java.util.zip.ZipException;

/**
 * On Android 14 and later, rejects zip entry paths that are absolute
 * or contain {@code ..} by throwing a {@link ZipException}.
 */
public final class ZipPathGuard {

    /**
     * Installs a process-wide callback, only on API 34 and later where ZipPathValidator exists.
     */
    @SuppressWarnings("deprecation")
    public static void installZipValidator() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        try {
            ZipPathValidator.setCallback(
                    new ZipPathValidator.Callback() {
                        @Override
                        public void onZipEntryAccess(String path)
                                throws ZipException {
                            // Rejects ".." anywhere in the path, so names like "a..b" fail too.
                            if (path.startsWith("/") || path.contains("..")) {
                                throw new ZipException(
                                        "Invalid zip entry path: " + path);
                            }
                        }
                    });
        } catch (Throwable t) {
            // A failure to install is only logged; zip access continues without the check.
            t.printStackTrace();
        }
    }

    /** Removes the process-wide callback again, on API 34 and later. */
    public static void removeZipValidator() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        try {
            ZipPathValidator.clearCallback();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
