// Held out: a Firebase client's token-registration continuation (an installation token turned
// into a Play services API call), merged into TopicRegistrationContinuation; the program builds
// none of it.
package app.messaging;

import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

import app.api.MessagingApi;
import app.api.RegisterCall;
import app.core.AppInstance;
import app.core.AppOptions;
import app.features.Feature;
import app.installations.InstallationToken;
import app.prayer.ipc.RegistrationRequest;
import app.prayer.ipc.RegistrationTypes;

/**
 * Continuation that turns a finished token task into a registration API call: owner supplies the
 * app and the API client, and payload supplies the auth entity string.
 */
public final class TopicRegistrationContinuationInternals implements Continuation {

    public final Object owner;
    public final Object payload;

    public TopicRegistrationContinuationInternals(Object context, Object id) {
        this.owner = context;
        this.payload = id;
    }

    @Override
    public Object then(Task task) {
        // Both casts throw ClassCastException if the constructor was given objects of other types.
        OnBackPressedCallback self = (OnBackPressedCallback) this.owner;
        String authEntity = (String) this.payload;
        AppInstance app = self.app;
        // A failed token task is not thrown. It is returned as a failed task carrying the task's
        // own exception, or an ExecutionException wrapping "Unexpected Error" when the task
        // carries none, so later steps in the chain see the failure.
        if (!task.isSuccessful()) {
            Exception ex;
            if (task.getException() != null) {
                ex = task.getException();
            } else {
                ex = new ExecutionException(new RuntimeException("Unexpected Error"));
            }
            return Tasks.forException(ex);
        }
        InstallationToken tokenResult = (InstallationToken) task.getResult();
        String firebaseToken = tokenResult.getToken();
        app.checkActive();
        AppOptions options = app.options;
        String id = options.primaryId;
        app.checkActive();
        String applicationId = options.applicationId;
        String installationId = DailyViewFactory.getSenderId(app);
        // The request takes the sender id, the application id, the primary id, the auth entity and
        // the token, in that order.
        RegistrationRequest config = new RegistrationRequest(installationId, applicationId, id, authEntity, firebaseToken);
        MessagingApi gmsClient = self.apiClient;
        // The builder gets the REGISTER feature, a RegisterCall bound to this client and request,
        // and a fixed number. It is then built and passed to callApi, and the task that call
        // returns becomes this continuation's result.
        p_2.a_2 builder = p_2.a();
        builder.c = new Feature[]{RegistrationTypes.REGISTER};
        builder.a = new RegisterCall(gmsClient, config);
        builder.d = 39001;
        return gmsClient.callApi(0, builder.a());
    }
}
