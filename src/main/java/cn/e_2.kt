/*
 * Generic subtype of SelectClauseInfo that redeclares the same four properties as abstract and
 * adds no members; none of them uses the type parameter Q.
 */
package cn

import app.select.SelectCallbacks
import app.select.SelectClauseInfo
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3

public open interface e_2<Q>
		: SelectClauseInfo {

	public abstract override val clauseObject : Any?

	public abstract override val onCancellationConstructor : Function3<SelectCallbacks<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?

	public abstract override val processFunc : Function3<Any?, Any?, Any?, Any?>?

	public abstract override val regFunc : Function3<Any?, SelectCallbacks<*>, Any?, Unit>?

}
