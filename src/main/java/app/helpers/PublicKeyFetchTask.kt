package app.helpers

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * Fetches the JSON key set at [url], puts the key named [kid] into [result] and then signals
 * [condition] under [lock], so the waiting caller wakes. A failed fetch leaves [result] as it was.
 */
class PublicKeyFetchTask(
    private val url: URL,
    private val result: Ref.ObjectRef<String>,
    private val kid: String,
    private val lock: ReentrantLock,
    private val condition: Condition
) : Runnable {
    override fun run() {
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            result.element = JSONObject(body).optString(kid)
        } catch (e: Exception) {
            android.util.Log.e("PublicKeyFetchTask", "Error getting public key", e)
        } finally {
            connection?.disconnect()
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        }
    }
}
