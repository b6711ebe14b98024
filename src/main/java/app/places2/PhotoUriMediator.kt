/*
 * Maintains three photo slots, each a MediatorLiveData that derives an ImageState from its own
 * input, a shared searching flag and a shared result list. It also derives a result count and a
 * SearchMode from the same shared sources. The shared sources are attached only by setSources, so
 * callers must call it before the slots reflect search data. After that, any change to the flag,
 * the results or a slot's input reruns updatePhotoUri for that slot.
 */
package app.places2

import app.place.MediaAssets

import android.net.Uri

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class PhotoUriMediator() {
    val inputs = ArrayList<MutableLiveData<ImageState>>()
    val outputs = ArrayList<MediatorLiveData<ImageState>>()
    var resultsLiveData: MutableLiveData<List<MediaAssets>?>? = null
    var searchModeLiveData: MutableLiveData<Boolean>? = null

    init {
        ArrayList<Any?>()
    }

    val countLiveData = MediatorLiveData<Int>().apply { value = 0 }
    val modeLiveData = MediatorLiveData<SearchMode>().apply { value = SearchMode.DEFAULT }

    init {
        // Creates exactly three slots; index is captured per pass, so each slot's lambdas refresh
        // only that slot.
        while (outputs.size < 3) {
            val index = outputs.size
            val output = MediatorLiveData<ImageState>()
            val input = MutableLiveData<ImageState>()
            outputs.add(output)
            inputs.add(input)
            output.addSource(input) { updatePhotoUri(index) }
            // Both fields are still null while this initializer runs, so only the slot's own input
            // is attached here.
            searchModeLiveData?.let { mode ->
                output.addSource(mode) { updatePhotoUri(index) }
            }
            resultsLiveData?.let { results ->
                output.addSource(results) { updatePhotoUri(index) }
            }
        }
    }

    // Moves every photo slot and the count/mode mediators from the previous sources to the given ones.
    fun setSources(
        searching: MutableLiveData<Boolean>,
        results: MutableLiveData<List<MediaAssets>?>
    ) {
        val size = outputs.size
        for (index in 0 until size) {
            // Old sources are detached first because MediatorLiveData rejects adding a source it
            // already holds under a different observer, which would happen if the same LiveData
            // were passed again.
            searchModeLiveData?.let { outputs[index].removeSource(it) }
            resultsLiveData?.let { outputs[index].removeSource(it) }
        }
        resultsLiveData?.let { countLiveData.removeSource(it) }
        searchModeLiveData?.let { modeLiveData.removeSource(it) }
        resultsLiveData?.let { modeLiveData.removeSource(it) }
        searchModeLiveData = searching
        resultsLiveData = results
        for (index in 0 until outputs.size) {
            outputs[index].addSource(searching) { updatePhotoUri(index) }
            outputs[index].addSource(results) { updatePhotoUri(index) }
        }
        // A null result list counts as 0.
        countLiveData.addSource(results) { list -> countLiveData.value = list?.size ?: 0 }
        modeLiveData.addSource(searching) { updateMode() }
        modeLiveData.addSource(results) { updateMode() }
    }

    /**
     * Precedence: search mode or a loading input shows loading, then non-empty results, then the
     * slot's own input. For example, with two results, slot 2 gets NoImageState, and slot 0 gets
     * NoImageState too if its original has no uri.
     */
    fun updatePhotoUri(index: Int) {
        val output = outputs.getOrNull(index) ?: return
        val isSearch = searchModeLiveData?.value ?: false
        val current = inputs.getOrNull(index)?.value
        val results = resultsLiveData?.value
        when {
            // A loading input wins even when results exist.
            isSearch || current is LoadingImageState -> output.value = LoadingImageState.INSTANCE
            !results.isNullOrEmpty() -> {
                if (index < results.size) {
                    val uriString = results[index].original?.uri
                    output.value =
                        if (uriString != null) {
                            ImageUri(Uri.parse(uriString))
                        } else {
                            NoImageState.INSTANCE
                        }
                } else {
                    output.value = NoImageState.INSTANCE
                }
            }
            else -> output.value = inputs.getOrNull(index)?.value ?: NoImageState.INSTANCE
        }
    }

    /**
     * SEARCH persists after the flag turns false as long as results remain, and only an empty or
     * null list returns to DEFAULT.
     */
    fun updateMode() {
        val isSearch = searchModeLiveData?.value ?: false
        val results = resultsLiveData?.value
        modeLiveData.value =
            when {
                searchModeLiveData == null -> SearchMode.DEFAULT
                isSearch -> SearchMode.SEARCH
                results.isNullOrEmpty() -> SearchMode.DEFAULT
                else -> SearchMode.SEARCH
            }
    }
}
