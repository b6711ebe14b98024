// Stand-in for Android Credential Manager.
package a1;

import android.content.Context;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;

/** The credential manager: each call's callback runs on the given executor. */
public final class m_2 {
    private m_2() {}

    public static m_2 c(Context context) {
        return new m_2();
    }

    /** Gets a credential: no provider holds one. */
    public void e(Context context, x0_2 request, CancellationSignal signal, Executor executor, final l_2 callback) {
        executor.execute(new Runnable() {
            @Override public void run() {
                callback.a(new b1.t_2("No credentials available"));
            }
        });
    }

    /** Saves a password credential: no provider can take it. */
    public void d(Context context, e_2 request, CancellationSignal signal, Executor executor, final l_2 callback) {
        executor.execute(new Runnable() {
            @Override public void run() {
                callback.a(new b1.o_2("android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS",
                        "No create options available"));
            }
        });
    }

    /** Clears the credential state: there is none to clear. */
    public void a(a_2 request, CancellationSignal signal, Executor executor, final l_2 callback) {
        executor.execute(new Runnable() {
            @Override public void run() {
                callback.onResult(null);
            }
        });
    }
}
