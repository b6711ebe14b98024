/*
 * Reads an app's version code as a long on every API level: API 28 and above go through the nested
 * holder class, and older devices read the int field.
 */
package app.version;

import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Retrieves package version codes in a backwards-compatible manner.
 *
 * <p>This utility provides a unified way to access version information across Android versions,
 * choosing between the {@code versionCode} field and the {@code getLongVersionCode()} method
 * available from API level 28.
 */
public final class PackageVersion {

  /**
   * Returns the version code of the specified package.
   *
   * <p>On API 28 and above, it uses {@link PackageInfo#getLongVersionCode()}; on earlier versions,
   * it falls back to {@link PackageInfo#versionCode}.
   *
   * @param packageInfo the {@link PackageInfo} containing version information
   * @return the version code as a long value
   */
  public static long getVersionCode(PackageInfo packageInfo) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return LongVersionApi.getLongVersionCode(packageInfo);
    }
    // On older devices the int versionCode widens to long with its value unchanged, so both
    // branches return the same type.
    return packageInfo.versionCode;
  }

  // Holds the call to PackageInfo#getLongVersionCode, which is only reached on API level 28 or higher.
  public static final class LongVersionApi {

    /**
     * Returns the long version code from the given {@link PackageInfo}.
     *
     * @see PackageInfo#getLongVersionCode()
     */
    public static long getLongVersionCode(PackageInfo packageInfo) {
      // Reached only after the SDK check in getVersionCode has passed.
      return packageInfo.getLongVersionCode();
    }
  }
}
