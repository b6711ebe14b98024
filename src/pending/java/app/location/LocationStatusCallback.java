/*
 * Status callback binder for the location status descriptor with variant 0, so BinderStub routes
 * its calls to LocationStatusStub, which completes the task source kept here.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusCallback
        extends LocationStatusStub {

    public final TaskCompletionSource taskSource;

    public LocationStatusCallback(TaskCompletionSource taskSource) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 0);
        this.taskSource = taskSource;
    }
}
