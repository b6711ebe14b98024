/*
 * Callable that forwards each invocation to the slot's onBackCancelled.
 */
package app.backpress

class BackPressedAction(val dispatcher: ObserverSlot) : () -> Unit {
    override fun invoke() {
        dispatcher.onBackCancelled()
    }
}
