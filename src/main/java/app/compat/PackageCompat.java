/*
 * Reads package version and signing details through static wrappers that hold no state.
 * getVersionCode uses the 64-bit version code from the nested SigningCompat on API 28 (P) and
 * later, and the int versionCode field on older releases. Each SigningCompat method forwards one
 * call to SigningInfo, PackageInfo or PackageManager and returns the result unchanged. These are
 * API 28 platform methods, so any caller outside getVersionCode has to check the API level itself.
 */
package app.compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public final class PackageCompat {

    /**
     * Long version code off {@code PackageInfo} (API 28+); else {@code versionCode} only.
     */
    public static long getVersionCode(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return SigningCompat.longVersionCode(packageInfo);
        }
        // The int field widens to long unchanged, so 42 becomes 42L.
        return packageInfo.versionCode;
    }

    /**
     * Wrappers around {@link SigningInfo} and related package APIs.
     */
    public static final class SigningCompat {

        public static Signature[] apkContentsSigners(SigningInfo info) {
            return info.getApkContentsSigners();
        }

        public static long longVersionCode(PackageInfo info) {
            return info.getLongVersionCode();
        }

        public static Signature[] signingCertificateHistory(SigningInfo info) {
            return info.getSigningCertificateHistory();
        }

        public static boolean hasMultipleSigners(SigningInfo info) {
            return info.hasMultipleSigners();
        }

        public static boolean hasSigningCertificate(PackageManager pm, String packageName, byte[] digest, int type) {
            return pm.hasSigningCertificate(packageName, digest, type);
        }
    }
}
