/*
 * Callable that triggers back handling on the given OnBackPressedDispatcher.
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher

class CancelBackAction(val dispatcher: OnBackPressedDispatcher) : () -> Unit {
    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
