package app.state

/**
 * Binds form fields to a [StateStore]: reads go to the store's values, writes go through
 * [StateStore.updateStateValue] so the registered flows see them.
 */
class StateBinder(val store: StateStore) {
    fun get(key: String): Any? = store.values[key]

    fun set(key: String, value: Any?) = store.updateStateValue(value, key)
}
