package app.backpress

import androidx.activity.OnBackPressedDispatcher as ObserverSlot

class CancelBackAction(val dispatcher: ObserverSlot) : () -> Unit {
    /**
     * Takes no event and runs the dispatcher's onBackPressed handling.
     */
    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
