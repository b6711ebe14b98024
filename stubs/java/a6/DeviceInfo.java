// Stand-in for the Facebook SDK's device helper.
package a6;

import android.os.Build;

public final class DeviceInfo {
    /** True on an emulator build ("generic" or "sdk" fingerprints and products, emulator models). */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || product.startsWith("sdk") || product.contains("emulator");
    }
}
