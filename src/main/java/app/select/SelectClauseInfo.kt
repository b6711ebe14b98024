/*
 * Describes a select clause by four read-only values: the clause object, plus nullable functions
 * for registration, result processing and building a cancellation handler.
 */
package app.select

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3

public interface SelectClauseInfo {

	public abstract val clauseObject : Any?

	public abstract val onCancellationConstructor : Function3<SelectCallbacks<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?

	public abstract val processFunc : Function3<Any?, Any?, Any?, Any?>?

	public abstract val regFunc : Function3<Any?, SelectCallbacks<*>, Any?, Unit>?

}
