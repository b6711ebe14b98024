/*
 * Process-wide client that queues IPC requests into a CardTask and hands back each request's Task.
 * One instance is created on first use, with a single-thread scheduled executor and the
 * application context. When the current CardTask refuses a request, a new one replaces it and
 * takes the request. Callers wait on the returned Task, which the request's complete or fail
 * settles.
 */
package app.prayer.ipc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Context context;
    public final ScheduledExecutorService executor;
    public CardTask queue;
    public int nextRequestId;

    /**
     * The first caller's context sets up the instance; contexts passed by later callers are
     * ignored.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(
                        Executors.newScheduledThreadPool(1, new n9.a_2("MessengerIpcClient"))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.queue = new CardTask(this);
        this.nextRequestId = 1;
        this.executor = executor;
        // Keeping the application context means the shared instance does not hold on to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public final synchronized Task enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            String valueOf = String.valueOf(request);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        CardTask cardTask = this.queue;
        // A refused offer replaces the queue with a new CardTask that receives the request; after
        // that, this client no longer references the old queue.
        if (!cardTask.offer(request)) {
            CardTask cardTask2 = new CardTask(this);
            this.queue = cardTask2;
            cardTask2.offer(request);
        }
        TaskCompletionSource taskSource = request.taskSource;
        return taskSource.getTask();
    }
}
