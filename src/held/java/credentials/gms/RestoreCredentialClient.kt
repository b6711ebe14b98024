package credentials.gms

import android.content.Context
import android.os.Looper
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.a_2
import com.google.android.gms.common.api.g_2
import com.google.android.gms.common.api.internal.a0_2
import com.google.android.gms.common.internal.f_2

/**
 * This client uses whichever API descriptor it is given. The API below is the one wired to
 * ZalreLiaNotifier.
 */
public class RestoreCredentialClient(
    context: Context,
    activity: HiddenActivity,
    api: a_2<a_2.d_2.c_2>,
    options: a_2.d_2.c_2,
    settings: g_2.a_2,
) : g_2<a_2.d_2.c_2>(context, activity, api, options, settings) {
    public companion object {
        @JvmField
        public val API: a_2<a_2.d_2.c_2> =
            run {
                val builder = a_2.g_2<ZalreLiaNotifier>()
                val a3 =
                    object : a_2.a_3<ZalreLiaNotifier, a_2.d_2.c_2>() {
                        // This runs for each connection. It hands the looper, settings and both
                        // callback sets straight to a new ZalreLiaNotifier, passing 381
                        // unchanged.
                        override fun b(
                            context: Context,
                            looper: Looper,
                            clientSettings: f_2,
                            apiOptions: a_2.d_2.c_2,
                            connectedCallbacks: a0_2,
                            failedCallbacks: a0_2,
                        ): ZalreLiaNotifier {
                            return ZalreLiaNotifier(
                                context,
                                looper,
                                381,
                                clientSettings,
                                connectedCallbacks,
                                failedCallbacks,
                            )
                        }
                    }
                a_2<a_2.d_2.c_2>("RestoreCredential.API", a3, builder)
            }
    }
}
