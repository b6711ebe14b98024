// Stand-in for Firebase Cloud Messaging's topic request step.
package ah;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public final class y_2 implements Continuation<Object, Task<Object>> {
    public y_2(z_2 client, String id) {
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        // Even when the earlier task succeeded, this stub fails the step with
        // SERVICE_NOT_AVAILABLE, where Firebase would go on to send the topic request.
        Exception e = task.getException();
        return Tasks.forException(e != null ? e : new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
