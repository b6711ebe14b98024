/*
 * Exposes a listener and a serial task executor, with defaults that derive a TaskDispatcher from
 * that executor and submit runnables to it.
 */
package app.dispatch;

import app.work.SerialTaskExecutor;

import app.locale.LocaleHelper;

import app.coroutines.TaskDispatcher;

public interface ExecutorProvider {

    ArabicText.Listener getListener();

    SerialTaskExecutor getExecutor();


    default TaskDispatcher getDispatcher() {
        return LocaleHelper.toDispatcher(getExecutor());
    }

    default void execute2(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
