/*
 * Gives one stored target three uses: onSuccess installs a delivered crash reporter into a proxy,
 * construct calls a no-argument constructor reflectively, and then runs a Runnable before
 * returning an already completed task whose result is null.
 */
package app.json;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.crash.CrashReporter;
import app.crash.CrashReporterProxy;
import app.deferred.PendingValue;
import app.deferred.ValueHolder;
import app.reflection.ReflectionUtils;

public final class CrashlyticsConstructorTask implements InstanceFactory, PendingValue.Listener, Continuation {
    public final Object target;

    public CrashlyticsConstructorTask(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(ValueHolder event) {
        CrashReporterProxy crash = (CrashReporterProxy) this.target;
        // The result of the log-level check is discarded; only the set call below changes state.
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        crash.current.set((CrashReporter) event.get());
    }

    @Override
    public Object construct() {
        Constructor constructor = (Constructor) this.target;
        try {
            // Passing null as the argument array invokes the constructor with no arguments.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            // The wrapped cause, not the reflection wrapper, becomes the cause of the
            // RuntimeException, so traces show the constructor's own failure.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    @Override
    public Object then(Task task) {
        ((Runnable) this.target).run();
        return Tasks.forResult(null);
    }
}
