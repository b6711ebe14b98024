package app.backpress

import androidx.activity.OnBackPressedDispatcher as ObserverSlot
import androidx.lifecycle.c0_2

/**
 * Owner that provides an [ObserverSlot] for back navigation.
 */
interface OnBackPressedOwner : c0_2 {
    /**
     * Returns the [ObserverSlot] attached to this owner.
     */
    fun getOnBackPressedDispatcher(): ObserverSlot
}
