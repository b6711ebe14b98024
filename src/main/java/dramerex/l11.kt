package dramerex

import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.jvm.internal.Ref

/** Log message with the client's connection count before the request. */
class l11(
    @JvmField val a: Ref.ObjectRef<*>,
    @JvmField val b: Request
) : Function0<String> {
    /**
     * a.element is cast to OkHttpClient only when the message is built, so it must hold one by
     * then.
     */
    override fun invoke(): String =
        "HttpClient " +
            (a.element as OkHttpClient).connectionPool.connectionCount() +
            " " +
            "connections before: " +
            b.url
}
