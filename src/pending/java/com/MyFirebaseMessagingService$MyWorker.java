package com;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyFirebaseMessagingService$MyWorker extends Worker {
    public MyFirebaseMessagingService$MyWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final androidx.work.c_2.a_2 doWork() {
        return new androidx.work.c_2.a_2.c_3();
    }
}
