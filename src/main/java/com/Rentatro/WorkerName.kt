package com.Rentatro

import android.content.Context
import android.util.Log

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.DortaZa.NNNmaesWidget

/**
 * Background job that refreshes the app widgets. It reports success once they update and failure
 * if any exception is thrown.
 */
open class WorkerName(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        // Queues one run of this worker, so the names widget redraws (after a language change).
        @JvmStatic
        fun scheduleWork(context: Context?) {
            if (context == null) return
            WorkManager.getInstance(context.applicationContext)
                .enqueue(OneTimeWorkRequest.Builder(WorkerName::class.java).build())
        }

        // One-time migration to version 2: retires the old "widget_hourly_refresh"
        // work and the work tagged with this worker's class name.
        @JvmStatic
        fun retireLegacyWidgetWork(context: Context?) {
            // A null context returns without touching preferences.
            if (context == null) return
            val appCtx = context.applicationContext
            try {
                val prefs = appCtx.getSharedPreferences("work_migration", Context.MODE_PRIVATE)
                // Version 2 or higher means this already ran. The version is written only after
                // both cancellations are issued, so a throw before that point leaves the migration
                // to run again on the next call.
                if (prefs.getInt("version", 0) >= 2) return
                val workManager = WorkManager.getInstance(appCtx)
                // The cancel by name runs on WorkManager's own executor, and the version is
                // recorded without waiting for it to finish.
                workManager.cancelUniqueWork("widget_hourly_refresh")
                workManager.cancelAllWorkByTag(WorkerName::class.java.getName())
                prefs.edit().putInt("version", 2).apply()
            } catch (e: Exception) {
                Log.e("FetchDataWorker", "could not retire widget_hourly_refresh", e)
            }
        }
    }

    final override fun doWork(): Result {
        return try {
            NNNmaesWidget.updateWidgets(applicationContext)
            println("UPDATUNG>>>>> >>>>>> >>> addddd a<<<<<<")
            Result.success()
        } catch (e: Exception) {
            println("Error fetching data")
            // Any exception becomes Failure, so WorkManager does not retry this run.
            Result.failure()
        }
    }

}
