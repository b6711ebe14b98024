package app.coroutines.context;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/** A value that is set once; whoever waits for it awaits its deferred. */
public class Promise<T> {
    public final CompletableDeferred<T> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

    /** Sets the value; false when it was set already. */
    public boolean complete(T value) {
        return deferred.complete(value);
    }
}
