/*
 * Immutable record pairing a name with a Boolean; equality compares both fields.
 */
package app.gate

data class GateKeeper(val name: String, val value: Boolean)
