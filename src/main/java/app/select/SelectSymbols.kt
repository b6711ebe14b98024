/*
 * Declares shared sentinel markers for select states and results, plus a three-argument function
 * object that ignores its arguments and returns null.
 */
package app.select

import app.coroutines.symbols.Sentinel

@JvmField val STATE_REG = Sentinel("STATE_REG", 3)
	@JvmField val STATE_COMPLETED = Sentinel("STATE_COMPLETED", 3)
	@JvmField val STATE_CANCELLED = Sentinel("STATE_CANCELLED", 3)
	@JvmField val NO_RESULT = Sentinel("NO_RESULT", 3)
	@JvmField val PARAM_CLAUSE_0 = Sentinel("PARAM_CLAUSE_0", 3)
	

internal object NullInvoker: (Any?, Any?, Any?) -> Any? {
	override fun invoke(a: Any?, b: Any?, c: Any?): Any? = null
}
