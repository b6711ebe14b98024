package app.backpress

class CancelBackAction(val dispatcher: ObserverSlot) : () -> Unit {
    /**
     * Takes no event and runs the dispatcher's onBackPressed handling.
     */
    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
