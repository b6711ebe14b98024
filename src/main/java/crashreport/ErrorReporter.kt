/*
 * Records objects passed with reported failures in a weak-keyed set, so tracking does not keep
 * them alive. When enabled and a further check passes, it also analyzes the throwable and saves a
 * crash report. Nothing is recorded until enabled is set.
 */
package crashreport

import com.facebook.e_2
import com.facebook.o_2
import instrument.CrashReport
import instrument.ExceptionAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object ErrorReporter {
    @JvmField
    val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())
    @JvmField
    var enabled = false

    @JvmStatic
    fun report(value: Any, throwable: Throwable?) {
        if (enabled) {
            trackedObjects.add(value)
            val config = e_2.a
            if (o_2.c()) {
                ExceptionAnalyzer.analyze(throwable)
                CrashReport.Builder.build(throwable, CrashReport.Type.CrashShield).save()
            }
        }
    }

    @JvmStatic
    fun isTracked(value: Any): Boolean {
        return trackedObjects.contains(value)
    }
}
