package flowutil

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bridges LiveData and Flow: a LiveData read as a flow of its values, and a flow held as a
 * LiveData that collects it while observed.
 */
object FlowAdapters {
    /** Emits the LiveData's value on collection and each value set after it; the latest wins. */
    @JvmStatic
    fun <T> asFlow(data: LiveData<T>): Flow<T> = callbackFlow {
        val observer = Observer<T> { value -> trySend(value) }
        withContext(Dispatchers.Main.immediate) { data.observeForever(observer) }
        awaitClose {
            CoroutineScope(Dispatchers.Main.immediate).launch { data.removeObserver(observer) }
        }
    }.conflate()

    /** Collects the flow on the main thread while the LiveData has an active observer. */
    @JvmStatic
    fun <T> asLiveData(flow: Flow<T>): LiveData<T> = object : MediatorLiveData<T>() {
        var job: Job? = null

        override fun onActive() {
            job = CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { value = it } }
        }

        override fun onInactive() {
            job?.cancel()
            job = null
        }
    }
}
