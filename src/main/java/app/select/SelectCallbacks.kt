package app.select

import kotlinx.coroutines.DisposableHandle as ScrollChangeListener

/**
 * R is not referenced by any member declared in this interface.
 */
public interface SelectCallbacks <R> {

	// registers a handle with this select
	public fun register(scrollListener: ScrollChangeListener)

	// returns whether the clause could be selected
	public fun trySelect(clauseObject: Any, internalResult: Any?): Boolean

	/**
	 * Takes Any? so a null result can be passed like any other value.
	 */
	public fun complete(result: Any?)
}
