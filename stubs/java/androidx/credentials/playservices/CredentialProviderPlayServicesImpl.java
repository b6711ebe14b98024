// Stand-in for the Credential Manager's Play services provider.
package androidx.credentials.playservices;

import android.os.CancellationSignal;
import java.util.concurrent.Executor;

/** The provider: its result and failure steps. */
public class CredentialProviderPlayServicesImpl {

    /** A result for the waiting callback. */
    public static void $r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(im.l_2 callback, Object result) {
        callback.invoke(result);
    }

    /** A result for the waiting callback. */
    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(im.l_2 callback, Object result) {
        callback.invoke(result);
    }

    /** Clearing the credential state failed: the callback hears it on its executor, unless cancelled. */
    public static void $r8$lambda$EEPRZu6PiJcReImfv141_6oqzqk(CredentialProviderPlayServicesImpl provider,
            CancellationSignal signal, Executor executor, final a1.l_2 callback, final Exception error) {
        if (signal != null && signal.isCanceled()) return;
        executor.execute(new Runnable() {
            @Override public void run() {
                callback.a(new b1.a_2(error.getMessage()));
            }
        });
    }
}
