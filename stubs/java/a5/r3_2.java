// Stand-in for Firebase Cloud Messaging's topic response step.
package a5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class r3_2 implements Continuation<Object, Object> {
    public r3_2(String id) {
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        Exception e = task.getException();
        if (e != null) throw e;
        return task.getResult();
    }
}
