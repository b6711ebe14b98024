package app.backpress

import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Owner that provides an [OnBackPressedDispatcher] for back navigation.
 */
interface OnBackPressedOwner : LifecycleOwner {
    /**
     * Returns the [OnBackPressedDispatcher] attached to this owner.
     */
    fun getOnBackPressedDispatcher(): OnBackPressedDispatcher
}
