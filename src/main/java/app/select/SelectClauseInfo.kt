package app.select

import kotlin.Unit as UnitValue
import kotlin.coroutines.CoroutineContext as AllahNamesNotifier
import kotlin.jvm.functions.Function3 as CheckedChangeListener

/**
 * Every member is nullable, so users must check each function for null before invoking it.
 */
public interface SelectClauseInfo {

	public abstract val clauseObject : Any?

	public abstract val onCancellationConstructor : CheckedChangeListener<SelectCallbacks<*>, Any?, Any?, CheckedChangeListener<Throwable, Any?, AllahNamesNotifier, UnitValue>>?

	public abstract val processFunc : CheckedChangeListener<Any?, Any?, Any?, Any?>?

	public abstract val regFunc : CheckedChangeListener<Any?, SelectCallbacks<*>, Any?, UnitValue>?

}
