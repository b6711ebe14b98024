package deferred;

/**
 * A piece of deferred work that BackgroundTask runs; a failure is reported to ErrorReporter.
 */
public interface DeferredTask {
    void runTask();
}
