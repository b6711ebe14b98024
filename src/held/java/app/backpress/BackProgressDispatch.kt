package app.backpress

/**
 * Called on every progress update of a back gesture; forwards it to the current callback,
 * or to the last enabled one if there is none.
 */
class BackProgressDispatch(val dispatcher: ObserverSlot) : (BackEventCompat) -> Unit {
    override fun invoke(backEvent: BackEventCompat) {
        // Falls back to a fresh lookup when no start was seen. With no enabled callback, the
        // update is dropped.
        val target: ObserverEntry? = dispatcher.current ?: dispatcher.callbacks.lastOrNull { it.isEnabled }
        target?.handleOnBackProgressed(backEvent)
    }
}
