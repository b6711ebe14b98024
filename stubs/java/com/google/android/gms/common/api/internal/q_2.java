// Stand-in for an internal helper of Google Play services that the app's code calls by its
// obfuscated name; the work is done by the served play-services-base.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class q_2 {
    private q_2() {}

    /** Completes the task with the result when the status is a success, else with the status's error. */
    public static <T> void p(Status status, T result, TaskCompletionSource<T> task) {
        TaskUtil.setResultOrApiException(status, result, task);
    }
}
