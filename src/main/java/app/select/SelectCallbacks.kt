package app.select

import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

/**
 * R is not referenced by any member declared in this interface.
 */
public interface SelectCallbacks <R> {

	// the context the select runs in
	public val context: CoroutineContext

	// selects the clause at once while the select is still registering its clauses
	public fun selectInRegistrationPhase(internalResult: Any?)

	// registers a handle with this select
	public fun register(handle: DisposableHandle)

	// returns whether the clause could be selected
	public fun trySelect(clauseObject: Any, internalResult: Any?): Boolean

	/**
	 * Takes Any? so a null result can be passed like any other value.
	 */
	public fun complete(result: Any?)
}
