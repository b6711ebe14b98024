package app.store

import dramerex.LayoutRules
import app.store.v_2
import android.os.Process
import android.util.Log
import m1.c_2
import q1.b_2
import q1.f_2

/* Merged callback: kind 0 keeps, for every stored set, only the entry for the
   current time and stores how many were kept; any other kind logs a DataStore
   corruption and returns a new preferences object. */
class StoreCallbacks(val owner: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 expects a v_2 owner and a b_2 argument; any other pairing throws at these
                // casts.
                val helper = owner as v_2
                val ps = arg as b_2
                val countKey = v_2.c
                var total = 0L
                for ((key, v) in ps.a()) {
                    if (v is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val audioId = key as f_2.a_2<Any?>
                        @Suppress("UNCHECKED_CAST")
                        val dueSlots = v as Set<Any?>
                        // The slot is recomputed for every set, so sets checked across a slot
                        // boundary can be compared against different slots.
                        val now = helper.b(System.currentTimeMillis())
                        if (dueSlots.contains(now)) {
                            // A set holding the current slot is replaced and counted; any other
                            // set is removed.
                            ps.e(audioId, LayoutRules.j(now))
                            total++
                        } else {
                            ps.d(audioId)
                        }
                    }
                }
                // When no set is kept, the count key is removed rather than stored as zero.
                if (total == 0L) ps.d(countKey)
                else ps.e(countKey, total)
                return null
            }

            else -> {
                val store = owner as hf.f_2
                val exception = arg as c_2
                Log.w(hf.f_2::class.simpleName, "CorruptionException in " + store.a + " DataStore running in process " + Process.myPid(), exception)
                // The exception is only logged, not rethrown; a new b_2 is returned in its place.
                return b_2(1, true)
            }
        }
    }
}
