package app.backpress

/**
 * Called when a back gesture starts: picks the last enabled callback, cancels any gesture
 * still in flight and makes the picked callback the current one.
 */
class BackStartedDispatch(val dispatcher: ObserverSlot) : (BackEventCompat) -> Unit {
    override fun invoke(backEvent: BackEventCompat) {
        // 1. Find the most recently-registered *enabled* callback to receive this gesture.
        val enabledCallback = dispatcher.callbacks.lastOrNull { it.isEnabled }

        // 2. Cancel any in-flight gesture before starting a new one.
        if (dispatcher.current != null) {
            // Runs while current still holds the previous gesture's target, before it is replaced
            // below.
            dispatcher.onBackCancelled()
        }

        // 3. Cache this gesture's target and forward the start event to it.
        dispatcher.current = enabledCallback
        enabledCallback?.handleOnBackStarted(backEvent)
    }
}
