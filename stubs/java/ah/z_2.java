// Stand-in for Firebase Cloud Messaging's topic client.
package ah;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class z_2 {
    /** The installation token source: no token is ever issued. */
    public static final class a_3 {
        public Task<Object> a() {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }

    public final a_3 c = new a_3();
}
