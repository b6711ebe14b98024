package app.backpress

import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.c0_2

/**
 * Owner that provides an [OnBackPressedDispatcher] for back navigation.
 */
interface OnBackPressedOwner : c0_2 {
    /**
     * Returns the [OnBackPressedDispatcher] attached to this owner.
     */
    fun getOnBackPressedDispatcher(): OnBackPressedDispatcher
}
