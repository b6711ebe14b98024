/*
 * Status callback holding a success value and a task source; V passes each received status
 * unchanged, together with these two, to q_2.p.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback
        extends com.google.android.gms.common.api.internal.g_2.a_2 {

    public final Object successValue;
    public final TaskCompletionSource taskSource;

    public TaskStatusCallback(Boolean successValue, TaskCompletionSource taskSource) {
        this.successValue = successValue;
        this.taskSource = taskSource;
    }

    @Override
    public final void V(Status status) {
        com.google.android.gms.common.api.internal.q_2.p(status, successValue, taskSource);
    }
}
