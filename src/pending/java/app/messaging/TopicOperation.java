/*
 * Sends one topic operation request for a FirebaseMessaging instance and returns the resulting
 * Task. When the topics client reports support and its metadata version is at least 261200000, it
 * fetches the installation ID and continues on a new single-thread executor. Otherwise it builds a
 * request Bundle and chooses a transport by the GMS core version and service type. Both paths
 * finish on messaging's executor i with an AccountUtils continuation that receives the topic and
 * options.
 */
package app.messaging;

import app.executors.DirectExecutor;
import app.prayer.ipc.InlineExecutor;
import app.prayer.ipc.MessengerIpcClient;
import app.prayer.ipc.MiscUtils;
import app.prayer.ipc.ResponseContinuation;
import app.prayer.ipc.RpcSender;
import app.prayer.ipc.ServiceMetadata;
import app.prayer.ipc.TwoWayRequest;
import app.quran.ui.MultiCallback;
import app.threads.NamedThreadFactory;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TopicOperation {
    public final FirebaseMessaging messaging;
    public final String topic;
    public final com.google.firebase.messaging.a_2.a_3 options;

    public TopicOperation(FirebaseMessaging _messaging, String _topic, com.google.firebase.messaging.a_2.a_3 _options) {
        this.messaging = _messaging;
        this.topic = _topic;
        this.options = _options;
    }

    public final Task execute() {
        final FirebaseMessaging messaging = this.messaging;
        final String topic = this.topic;
        final com.google.firebase.messaging.a_2.a_3 options = this.options;

        OnBackPressedCallback topicsClient = messaging.e;
        boolean supported = topicsClient.isSupported();
        Task task;
        // Both conditions must hold; with isSupported false, the Bundle path is used even on new
        // versions.
        if (supported && topicsClient.metadata.getGmsVersion() >= 261200000) {
            // This path creates a new executor on every call; the thread name marks it as network
            // I/O.
            ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
            task = topicsClient.installations.getId().continueWithTask(executorService, new SignInHandler(topicsClient, executorService));
        } else {
            RpcClient gmsRpc = topicsClient.rpc;
            String senderId = DailyViewFactory.getSenderId(gmsRpc.app);
            Bundle bundle = new Bundle();
            try {
                // The same supported flag is passed on, so the Bundle reflects support even when
                // only the version check failed.
                gmsRpc.prepareBundle(senderId, bundle, supported);
                RpcSender fcmBroadcaster = gmsRpc.sender;
                InlineExecutor inlineExecutor = InlineExecutor.instance;
                ServiceMetadata gmsCore = fcmBroadcaster.metadata;
                int gmsCoreVersion = gmsCore.getVersion();
                // From 12000000 up, the messenger IPC client is used; below that, a non-zero
                // service type uses a direct send, and type 0 fails at once.
                if (gmsCoreVersion >= 12000000) {
                    MessengerIpcClient messengerIpcClient = MessengerIpcClient.getInstance(fcmBroadcaster.context);
                    int requestId;
                    // The ID is read and incremented under the client's lock, so concurrent
                    // callers get distinct IDs, e.g. 5 and then 6.
                    synchronized (messengerIpcClient) {
                        requestId = messengerIpcClient.nextRequestId++;
                    }
                    task = messengerIpcClient.enqueue(new TwoWayRequest(requestId, 1, bundle)).continueWith(inlineExecutor, MiscUtils.instance);
                } else if (gmsCore.getServiceType() != 0) {
                    task = fcmBroadcaster.sendRequest(bundle).continueWithTask(inlineExecutor, new ResponseContinuation(fcmBroadcaster, bundle));
                } else {
                    task =  Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
                }
            } catch (InterruptedException | ExecutionException e) {
                task = Tasks.forException(e);
            }
            // Only the Bundle path goes through MultiCallback with gmsRpc and 1 before the shared
            // continuation.
            task = task.continueWith(new DirectExecutor(), new MultiCallback(gmsRpc, 1));
        }
        Executor mainThreadExecutor = messaging.i;

        // onSuccessTask skips AccountUtils when the earlier task failed, so that failure passes
        // unchanged to the returned Task.
        return task.onSuccessTask(mainThreadExecutor, new AccountUtils(messaging, topic, options));
    }
}
