// Stand-in for Firebase Messaging's in-app service connection.
package ah;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class j1_2 {
    /** An intent waiting for the messaging service, and the task its sender waits on. */
    public static final class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
