package com.PriteDex

import android.content.Context
import android.util.Pair

/**
 * Runs one of several posted callbacks, chosen by [kind], on the two given objects.
 */
class CallbackRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
        0 -> {
            val fragment = first as OnboardingWelcomeFragment
            // second must be a Context. The strings are computed on this thread, and only the
            // display update goes through the fragment's main handler.
            val strings = SplashHelper.getTodayStrings(second as Context)
            fragment.mainHandler.post(DeferredDisplayUpdate(0, fragment, strings))
        }
        else -> {
            // Deliver each response to its request callback, then notify the batch callbacks.
            val callbackPairs =
                first as java.util.ArrayList<Pair<com.facebook.f_2.b_2, com.facebook.j_2>>
            val request = second as com.facebook.i_2
            for (p in callbackPairs) {
                p.first.b(p.second)
            }
            // Every per-request callback above has finished before any callback in request.e runs.
            for (c in request.e) {
                c.b(request)
            }
        }
        }
    }
}
