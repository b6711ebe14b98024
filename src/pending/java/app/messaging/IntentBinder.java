/*
 * Accepts bind requests only from the app's own uid. It runs each request's intent on the
 * notifier's executor through an AsyncWorkRunnable and reports completion back through a
 * ResultCallback that wraps the request.
 */
package app.messaging;

import dramerex.AsyncWorkRunnable;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import app.concurrent.CallbackExecutor;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentBinder extends Binder {
    public final ZalreLiaNotifier.activity service;

    public IntentBinder(ZalreLiaNotifier.activity activity) {
        this.service = activity;
    }

    public final void enqueueIntent(IntentServiceConnection.BindRequest request) {
        // A call from any other uid is rejected with SecurityException before any work is queued.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        Intent intent = request.intent;
        ZalreLiaNotifier zalreLiaNotifier = this.service.outer;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        AsyncWorkRunnable runnable = new AsyncWorkRunnable(1, (Object) zalreLiaNotifier, (Object) intent, (Object) taskCompletionSource);
        zalreLiaNotifier.executor.execute(runnable);
        // The completion listener runs on a CallbackExecutor and wraps the request with type 0.
        taskCompletionSource.getTask().addOnCompleteListener(new CallbackExecutor(), new ResultCallback(request, 0));
    }
}
