package app.state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Key-value state store. Setting a value also pushes it into the flows registered for that key.
 */
class StateStore(initialState: Map<String, Any>) {

    /**
     * A copy of initialState, so later writes never change the caller's map.
     */
    val values: MutableMap<String, Any?> = initialState.toMutableMap<String, Any?>()

    val firstFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    /** Flows updated by [updateStateValue]. */
    val secondFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    /** Flows updated by [updateStateValue]. */
    val thirdFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    val formBinder = StateBinder(this)

    /**
     * Stores the value even if no flow is registered for the key; firstFlows is not pushed here.
     */
    fun updateStateValue(value: Any?, key: String) {
        values[key] = value
        secondFlows[key]?.value = value
        thirdFlows[key]?.value = value
    }
}
