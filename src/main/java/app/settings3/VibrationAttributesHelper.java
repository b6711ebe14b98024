/*
 * Returns VibrationAttributes created for usage code 19.
 */
package app.settings3;

import android.os.VibrationAttributes;

public final class VibrationAttributesHelper {

    public static VibrationAttributes create() {
        return VibrationAttributes.createForUsage(19);
    }
}
