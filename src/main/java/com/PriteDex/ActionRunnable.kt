/*
 * Runs one of six posted actions picked by an integer code, casting the two untyped constructor
 * arguments to whatever that branch expects, so a wrong pairing of code and objects fails with
 * ClassCastException at run time. The branches share a rendered prayer table file through a
 * chooser, put ids back at the front of PendingQueue with a retry cap, open the add-event dialog,
 * run work by id, apply layout params to a view, or run a job and hand any failure on instead of
 * throwing.
 */
package com.PriteDex

import android.view.View
import android.view.ViewGroup

import com.SydaTro.IslamicCalFree.R
import com.PriteDex.hijri.AddEventDialog
import com.PriteDex.hijri.EventsV2Activity
import eventcallbacks.EventsRefreshCallback
import androidx.core.content.FileProvider
import neterrors.NetworkSystemException
import objutil.ObjectUtils
import pending.PendingQueue
import app.settings3.PrayerSettings
import app.share.ShareTextBuilder
import workcalls.WorkCalls
import workruntime.WorkRuntime

import java.io.File
import java.util.UUID

/**
 * Runs one of several posted actions, chosen by [kind], on the two given objects.
 */
class ActionRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
        0 -> {
            val a = first as PrayerTableActivity
            val file = second as File?
            a.busy = false
            if (a.isFinishing || a.isDestroyed) return
            // A null file means no file was produced to share, so the user only sees the failure
            // toast.
            if (file == null) {
                android.widget.Toast.makeText(a, a.getString(R.string.pv2_share_failed),
                    android.widget.Toast.LENGTH_SHORT).show()
                return
            }
            try {
                // The authority is the package name plus ".provider"; getUriForFile throws if the
                // file is outside the provider's paths, and the catch below turns that into the
                // failure toast.
                val uri = FileProvider.getUriForFile(a, a.packageName + ".provider", file)
                val share = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                    // Mode 0 shares the week as a PNG; any other mode shares the month as a PDF.
                    type = if (a.mode == 0) "image/png"
                           else "application/pdf"
                    putExtra(android.content.Intent.EXTRA_STREAM, uri)
                    val loc = PrayerSettings.getLocationName(a)
                    val t = if (a.mode == 0)
                        a.getString(R.string.share_week_line, loc)
                    else
                        a.getString(R.string.share_month_line, loc, a.titleView.text)
                    putExtra(android.content.Intent.EXTRA_TEXT, ShareTextBuilder.build(a, t))
                    // The ClipData and the read-grant flag together let the receiving app open the
                    // content URI.
                    clipData = android.content.ClipData.newRawUri("", uri)
                    addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                a.startActivity(android.content.Intent.createChooser(
                    share, a.getString(R.string.pv2_share)))
            } catch (t: Throwable) {
                android.util.Log.e("PrayerTable", "send", t)
                android.widget.Toast.makeText(a, a.getString(R.string.pv2_share_failed),
                    android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        1 -> {
            val track = first as Int?
            val targetIds = second as List<Int>
            // Only act while the value is still the requested one and not yet the current one.
            if (ObjectUtils.areEqual(PendingQueue.current, track) ||
                !ObjectUtils.areEqual(PendingQueue.requested, track)) return
            // After five refills the queue is cleared and the count starts over.
            if (PendingQueue.retryCount >= 5) {
                PendingQueue.getQueue().clear()
                PendingQueue.retryCount = 0
                return
            }
            // The ids go in ahead of whatever is queued: with a queue of [7, 8] and targetIds [1,
            // 2] the result is [1, 2, 7, 8].
            PendingQueue.getQueue().addAll(0, targetIds)
            // Refills happen at counts 0 to 4, so the sixth qualifying run clears the queue
            // instead.
            PendingQueue.retryCount++
        }
        2 -> {
            val self = first as EventsV2Activity
            val arg = second as IntArray
            AddEventDialog.show(self, arg, EventsRefreshCallback(self))
        }
        3 -> {
            val store = first as WorkRuntime
            val req = second as UUID
            // WorkCalls receives the request id as its string form.
            WorkCalls.runById(store, req.toString())
        }
        4 -> {
            val view = first as View
            val params: ViewGroup.LayoutParams = second as ViewGroup.LayoutParams
            view.layoutParams = params
        }
        else -> {
            val v = first as org.chromium.net.impl.i_2
            val job = second as org.chromium.net.impl.j_2.a_2
            // Any Throwable from the job is wrapped in a NetworkSystemException and passed to the
            // first object, so nothing escapes to the thread running this.
            try {
                job.run()
            } catch (t: Throwable) {
                v.c(NetworkSystemException("System error", t))
            }
        }
        }
    }
}
