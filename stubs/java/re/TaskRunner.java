// Stand-in for a library's task runner (the name the app's code gives it): the callback a task
// reports its end to.
package re;

public final class TaskRunner {

    public interface TaskCallback {
        void onSuccess(Object result);

        void onError(Exception error);
    }
}
