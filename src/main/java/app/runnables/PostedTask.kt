package app.runnables

import app.dua.VerseRepository
import com.Melletix.v2.DailyCardActivity
import com.Selteria.v2.DuaReader

/**
 * Main-thread hand-back of a background load: [kind] picks the job, [target] is the screen it
 * works on, [index] the item and [arg] the loaded result. Kind 2 delivers the verses around a
 * dua to its reader: the result is cached for the dua, the load is no longer pending and the
 * dua's page (adapter position duaId - 1) redraws. Kind 4 runs after a daily card's text frame
 * got new padding: the text scrolls back to its top inside the new frame.
 */
class PostedTask(val target: Any?, val index: Int, val kind: Int, val arg: Any?) : Runnable {
    constructor(target: Any?, kind: Int) : this(target, 0, kind, null)

    override fun run() {
        when (kind) {
            4 -> (target as DailyCardActivity.CardView2).scrollView.scrollTo(0, 0)
            2 -> {
                val reader = target as DuaReader
                reader.pendingVerses.remove(index)
                reader.verseGroups.put(index, arg as VerseRepository.VerseResult)
                reader.adapter?.notifyItemChanged(index - 1)
            }
        }
    }
}
