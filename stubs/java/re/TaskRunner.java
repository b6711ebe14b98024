// Stand-in for a library's task runner.
package re;

public final class TaskRunner {
    public interface TaskCallback {
        void onSuccess(Object result);

        void onError(Exception error);
    }
}
