/*
 * Holds the four values of a select clause as read-only properties, each set once in the
 * constructor, and implements SelectClauseInfo through e_2. The constructor stores the functions
 * exactly as given and runs no checks, so any of them may be null.
 */
package app.select

import app.coroutines.context.Promise
import cn.e_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3

public class SelectClauseImpl<Q>
      : e_2<Q> {

	public constructor(clauseObject: Any?, regFunc: Function3<Any?, SelectCallbacks<*>, Any?, Unit>?, processFunc: Function3<Any?, Any?, Any?, Any?>?, onCancellationConstructor: Function3<SelectCallbacks<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?) {
		this.clauseObject = clauseObject
		this.regFunc = regFunc
		this.processFunc = processFunc
		this.onCancellationConstructor = onCancellationConstructor
	}

	/**
	 * Clauses built from a Promise take no cancellation-handler factory, so that value stays null.
	 */
	public constructor(clauseObject: Promise<*>, regFunc: Function3<Any?, SelectCallbacks<*>, Any?, Unit>?, processFunc: Function3<Any?, Any?, Any?, Any?>?) : this(clauseObject, regFunc, processFunc, null)

	public override val clauseObject: Any?

	public override val onCancellationConstructor: Function3<SelectCallbacks<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?

	public override val processFunc: Function3<Any?, Any?, Any?, Any?>?

	public override val regFunc: Function3<Any?, SelectCallbacks<*>, Any?, Unit>?

}
