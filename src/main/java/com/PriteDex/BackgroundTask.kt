/*
 * Runs one of three background actions picked by kind on a single untyped target: the night theme
 * on HomeScreen's decor view, a DeferredTask unless ErrorReporter already tracks that class, or an
 * automatic backup. The last two catch every failure, and the backup always clears
 * AutoBackup.inProgress when it ends.
 */
package com.PriteDex

import android.content.Context

import app.backup.AutoBackup
import crashreport.ErrorReporter
import deferred.DeferredTask

/**
 * Runs one of several posted background actions, chosen by [kind], on [target].
 */
class BackgroundTask(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
        0 -> {
            val ctx = target as HomeScreen
            val root = ctx.window.decorView
            if (NightThemeUtils.nightMode && root != null) {
                // Theme errors are swallowed, so a failed recolor leaves the screen as it was.
                try { NightThemeUtils.applyNightTheme(root) } catch (ignored: Throwable) {}
            }
        }
        1 -> {
            val self = target as DeferredTask
            if (!ErrorReporter.isTracked(DeferredTask::class.java)) {
                try { self.runTask() } catch (t: Throwable) {
                    // Once reported, the class counts as tracked and later runs skip the task.
                    ErrorReporter.report(DeferredTask::class.java, t)
                }
            }
        }
        else -> {
            val ctx = target as Context
            try { AutoBackup.backup(ctx) } catch (t: Throwable) {
                android.util.Log.e("AutoBackup", "write failed", t)
            } finally {
                // In finally, so a failed backup still frees the flag for the next one.
                AutoBackup.inProgress = false
            }
        }
        }
    }
}
