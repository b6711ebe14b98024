package cn

import app.select.SelectCallbacks
import app.select.SelectClauseInfo
import kotlin.Unit as UnitValue
import kotlin.coroutines.CoroutineContext as AllahNamesNotifier
import kotlin.jvm.functions.Function3 as CheckedChangeListener

/**
 * Typed variant of SelectClauseInfo; it only redeclares the inherited members and adds none of its
 * own.
 */
public open interface e_2<Q>
		: SelectClauseInfo {

	public abstract override val clauseObject : Any?

	public abstract override val onCancellationConstructor : CheckedChangeListener<SelectCallbacks<*>, Any?, Any?, CheckedChangeListener<Throwable, Any?, AllahNamesNotifier, UnitValue>>?

	public abstract override val processFunc : CheckedChangeListener<Any?, Any?, Any?, Any?>?

	public abstract override val regFunc : CheckedChangeListener<Any?, SelectCallbacks<*>, Any?, UnitValue>?

}
