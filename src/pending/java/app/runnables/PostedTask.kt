package app.runnables

import app.dua.VerseRepository
import com.Selteria.v2.DuaReader

/**
 * Main-thread hand-back of a background load: [kind] picks the job, [target] is the screen it
 * works on, [index] the item and [arg] the loaded result. Kind 2 delivers the verses around a
 * dua to its reader: the result is cached for the dua, the load is no longer pending and the
 * dua's page (adapter position duaId - 1) redraws.
 */
class PostedTask(val target: Any?, val index: Int, val kind: Int, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val reader = target as DuaReader
                reader.pendingVerses.remove(index)
                reader.verseGroups.put(index, arg as VerseRepository.VerseResult)
                reader.adapter?.notifyItemChanged(index - 1)
            }
        }
    }
}
