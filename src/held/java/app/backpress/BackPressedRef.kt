package app.backpress

/**
 * Reference to [ObserverSlot.updateEnabledCallbacks] bound to [dispatcher].
 */
class BackPressedRef(val dispatcher: ObserverSlot) : () -> Unit {
    override fun invoke() {
        // Lets enabled-state refreshes be passed around as a plain function.
        dispatcher.updateEnabledCallbacks()
    }
}
