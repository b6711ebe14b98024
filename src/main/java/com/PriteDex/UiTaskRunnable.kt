/*
 * Runs one of seven posted UI actions picked by kind on an untyped target. The branches open the
 * Asr method screen, redraw the card gallery, build a five-row qada estimate dialog, redraw a list
 * pane, cancel a job, replay a player init listener, or fit a daily card's scroll padding to the
 * art's layout rect. That last branch sets padding only when it changed and then posts a follow-up
 * PostedTask for the card.
 */
package com.PriteDex

import android.content.Intent

import com.Solnodex.v2.CardsGalleryActivity
import com.Selteria.briviren.BrivirenListActivity
import com.SydaTro.IslamicCalFree.R
import com.Garvalix.CoverRenderer
import com.Melletix.v2.DailyCardActivity
import com.utils.tracker.TrackerActivity
import com.utils.tracker.TrackerChoiceDialog
import events.EventRepository
import app.runnables.PostedTask
import app.analytics.TrackerDatabase
import app.ramadan.listeners.TrackerStore

import kotlinx.coroutines.Job

import kotlin.math.max

/**
 * Runs one of several posted UI actions, chosen by [kind], on [target].
 */
class UiTaskRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
        0 -> {
            val a = target as PrayerSettingsActivity
            a.startActivity(Intent(a, Prayerasrmethod::class.java))
        }
        1 -> {
            val activity = target as CardsGalleryActivity
            activity.renderChips()
            activity.loadCards()
        }
        2 -> {
            val self = target as TrackerActivity
            // One slot for each of the five PRAYER_KEYS, read in order.
            val names = arrayOfNulls<String>(5)
            val counts = IntArray(5)
            for (i in 0 until 5) {
                names[i] = self.dayName(i)
                // Only the first value of each qada row fills in the dialog's starting count.
                counts[i] = TrackerStore.qadaRow(self, TrackerDatabase.PRAYER_KEYS[i])[0]
            }
            TrackerChoiceDialog.showInputDialog(
                self,
                self.getString(R.string.tracker_qada_estimate),
                self.getString(R.string.tracker_qada_estimate_body),
                names,
                counts,
                androidx.credentials.playservices.o_2(self))
        }
        3 -> {
            (target as BrivirenListActivity).paneController.render()
        }
        4 -> {
            // A null job is simply skipped.
            val job = target as Job?
            job?.cancel()
        }
        5 -> {
            val a = target as EventRepository
            val co = a.playerHost
            co.youTubePlayerInitListener.invoke(co.youTubePlayer)
        }
        else -> {
            val card = target as DailyCardActivity.CardView2
            val wrap = card.contentWrapper
            val sv = card.scrollView
            val w = card.width
            val h = card.height
            // A card with no size yet is skipped, because the art rect cannot be worked out.
            if (w <= 0 || h <= 0) return
            val style = card.artStyle
            // A negative art style stops the branch with no padding change.
            if (style < 0) return
            val img = CoverRenderer.getLayoutRect(style, w, h)
            val a = card.owner
            // On a tablet 1000 px wide the minimum gutter is 220 px; otherwise it is a fixed 27
            // dp.
            val defGutter = if (a.isTablet) Math.round(w * 0.22f) else a.dp(27f)
            // Each side takes the larger of the gutter and the art's inset, so an image left edge
            // at 300 px gives L = 300 over a 220 px gutter.
            val L = max(defGutter, Math.round(img.left))
            val R = max(defGutter, Math.round(w - img.right))
            // Offset of the content wrapper below the card, in window coordinates.
            val wrapBelow = IntArray(2)
            wrap.getLocationInWindow(wrapBelow)
            val cardAt = IntArray(2)
            card.getLocationInWindow(cardAt)
            val below = wrapBelow[1] - cardAt[1]
            val frameH = wrap.height + below
            // Both vertical insets are measured against the wrapper's frame and never drop below
            // zero.
            var T = max(0, Math.round(img.top) - below)
            var B = max(0, frameH - Math.round(img.bottom))
            // With a wrapper 800 px tall, T = 300 and B = 200 sum to 500, which is over 400, so
            // both fall back to 0.
            if (T + B > wrap.height / 2) T = 0.also { B = 0 }    // degenerate safety
            // Padding is applied only when a value differs, since setPadding requests a new layout
            // on every call.
            if (sv.paddingLeft != L || sv.paddingRight != R ||
                sv.paddingTop != T || sv.paddingBottom != B) {
                sv.setPadding(L, T, R, B)
                sv.setClipToPadding(true)
            }
            // Fade the scroll edges over ~22% of the wrapper height.
            sv.setFadingEdgeLength(Math.round(wrap.height * 0.22f))
            // The follow-up runs after this pass, once the new padding has been set.
            sv.post(PostedTask(card, 4))
        }
        }
    }
}
