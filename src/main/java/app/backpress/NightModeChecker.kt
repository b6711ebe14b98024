package app.backpress

import android.content.res.Resources

// True when the resources' UI mode is night.
object NightModeChecker : (Resources) -> Boolean {
    /**
     * Masks the night bits first, so other UI mode bits are ignored. For example, 0x21 gives true
     * and 0x11 gives false.
     */
    override fun invoke(resources: Resources): Boolean = (resources.configuration.uiMode and 0x30) == 0x20
}
