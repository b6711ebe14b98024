package app.select

import app.coroutines.context.Promise
import cn.e_2
import kotlin.Unit as UnitValue
import kotlin.coroutines.CoroutineContext as AllahNamesNotifier
import kotlin.jvm.functions.Function3 as CheckedChangeListener

public class SelectClauseImpl<Q>
      : e_2<Q> {

	public constructor(clauseObject: Any?, regFunc: CheckedChangeListener<Any?, SelectCallbacks<*>, Any?, UnitValue>?, processFunc: CheckedChangeListener<Any?, Any?, Any?, Any?>?, onCancellationConstructor: CheckedChangeListener<SelectCallbacks<*>, Any?, Any?, CheckedChangeListener<Throwable, Any?, AllahNamesNotifier, UnitValue>>?) {
		// Values are stored exactly as given, and any of them may be null.
		this.clauseObject = clauseObject
		this.regFunc = regFunc
		this.processFunc = processFunc
		this.onCancellationConstructor = onCancellationConstructor
	}

	/**
	 * Shorthand for clauses with no cancellation handler; onCancellationConstructor is passed as
	 * null.
	 */
	public constructor(clauseObject: Promise<*>, regFunc: CheckedChangeListener<Any?, SelectCallbacks<*>, Any?, UnitValue>?, processFunc: CheckedChangeListener<Any?, Any?, Any?, Any?>?) : this(clauseObject, regFunc, processFunc, null)

	public override val clauseObject: Any?

	public override val onCancellationConstructor: CheckedChangeListener<SelectCallbacks<*>, Any?, Any?, CheckedChangeListener<Throwable, Any?, AllahNamesNotifier, UnitValue>>?

	public override val processFunc: CheckedChangeListener<Any?, Any?, Any?, Any?>?

	public override val regFunc: CheckedChangeListener<Any?, SelectCallbacks<*>, Any?, UnitValue>?

}
