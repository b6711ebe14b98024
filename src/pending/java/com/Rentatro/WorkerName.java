/*
 * Background WorkManager task that refreshes widgets by passing the application context to
 * NNNmaesWidget.updateWidgets, then logs to standard output and reports success. Any exception
 * from the refresh is caught and turned into a failure result.
 */
package com.Rentatro;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.DortaZa.NNNmaesWidget;

public class WorkerName extends Worker {
    public WorkerName(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            Context applicationContext = getApplicationContext();
            NNNmaesWidget.updateWidgets(applicationContext);
            System.out.println("UPDATUNG>>>>> >>>>>> >>> addddd a<<<<<<");

            return new ListenableWorker.Result.Success();
        } catch (Exception e) {
            System.out.println("Error fetching data");
            // Failure, unlike a retry result, tells WorkManager not to reschedule this run.
            return new ListenableWorker.Result.Failure();
        }
    }
}
