/*
 * Holds the state of a place search screen: a text query plus the current details config drive a
 * review fetch, and publishPredictions turns the fetched posts into review models. A separate
 * photo search fills searchResultsLiveData and searchingLiveData, which are handed to
 * statusHolder. Every new fetch or search cancels the previous job, so only the latest load can
 * publish. Published reviews are exposed through flows that yield them only once loading has ended
 * and a config is set.
 */
package app.places2

import app.place.Attribution
import app.place.MediaAssets
import app.place.Place
import app.place.PlaceBuilder
import app.place.Review
import app.place.ReviewPostAndAssets

import android.app.Application
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.places.PlacesClient

import com.google.android.gms.internal.firebase_auth_api.u2_2
import com.google.android.libraries.places.internal.a90
import com.google.android.libraries.places.internal.mi0
import com.google.android.libraries.places.internal.vi0

import flowutil.FlowAdapters

import search.QueryConfig
import search.ReviewsConfig

import searchevents.MediaLoadEvent
import searchevents.ReviewLoadEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class PlaceSearchViewModel(
    application: Application,
    placesClient: PlacesClient,
    logger: vi0,
    imageLoader: mi0,
    clock: a90
) : PlacesViewModel(application, placesClient, logger, imageLoader, clock) {

    /** The place shown, the configs of its review and photo loads, and the ends of those loads. */
    @JvmField val placeData = MutableLiveData<Place?>()
    @JvmField val reviewsConfig = MutableLiveData<ReviewsConfig?>()
    @JvmField val queryConfig = MutableLiveData<QueryConfig?>()
    val reviewLoadEvents = MutableLiveData<ReviewLoadEvent>()
    val mediaLoadEvents = MutableLiveData<MediaLoadEvent>()

    /**
     * Stays null until the first publish.
     */
    val predictionsFlow = MutableStateFlow<List<Review>?>(null)

    init {
        MutableStateFlow<Any?>(null)
    }

    val loadingFlow = MutableStateFlow(false)
    val detailsFlow = MutableStateFlow<ReviewsConfig?>(null)
    val predictionsLiveData = MutableLiveData<Exception?>()
    val statusLiveData = MutableLiveData<Boolean>()

    init {
        FlowAdapters.asLiveData(
            combine(predictionsFlow, detailsFlow, loadingFlow) { predictions, details, loading ->
                Triple(predictions, details, loading)
            }
        )
    }

    var detailsJob: Job? = null
    @JvmField var pendingQuery: String? = null
    @JvmField var pendingPlace: ReviewsConfig? = null

    init {
        MutableStateFlow<Any?>(null)
    }

    val searchResultsLiveData = MutableLiveData<List<MediaAssets>?>()
    val searchingLiveData = MutableLiveData(false)
    val detailsLiveData = MutableLiveData<ReviewsConfig?>()
    var searchJob: Job? = null
    @JvmField var lastQuery: String? = null
    val queryFlow = MutableStateFlow<String?>(null)
    val pendingFlow = MutableStateFlow<ReviewsConfig?>(null)

    init {
        FlowAdapters.asLiveData(
            (
                combine(
                    FlowAdapters.asFlow(placeData),
                    predictionsFlow,
                    queryFlow,
                    detailsFlow,
                    loadingFlow
                ) { _, predictions, _, details, loading ->
                    if (!loading && details != null) predictions else null
                }
            ).distinctUntilChanged()
        )
        // Attaches the shared searching flag and result list before any search can run.
        statusHolder.setSources(searchingLiveData, searchResultsLiveData)
        viewModelScope.launch {
            queryFlow.collectLatest { query ->
                val place = detailsFlow.value
                // detailsFlow is read once per query, so a config that arrives later does not
                // rerun the pending query. A blank query or a missing config clears the photo
                // results.
                if (query.isNullOrBlank() || place == null) {
                    searchResultsLiveData.value = null
                } else {
                    fetchDetails(query, place)
                }
            }
        }
        viewModelScope.launch {
            // Keeps pendingPlace equal to the latest value of pendingFlow.
            pendingFlow.collectLatest { place -> pendingPlace = place }
        }
    }

    fun createPlaceDetails(query: String, callback: QueryConfig) {
        // Cancelling first keeps a slower earlier search from overwriting newer results.
        searchJob?.cancel()
        // The flag is raised before the launch, so observers see searching even while the new load
        // is still starting.
        searchingLiveData.value = true
        searchJob =
                viewModelScope.launch {
                    // The photos and the searching flag are set by the load itself; a cancelled
                    // load leaves the flag to its replacement.
                    fetchPlacePhotosSuspend(query, callback, this@PlaceSearchViewModel)
                }
    }

    // Builds the review models that have a rating and a named author, then publishes them with the place.
    fun publishPredictions(
        predictions: List<ReviewPostAndAssets>,
        place: ReviewsConfig
    ) {
        // An entry is dropped if it lacks a post, a rating, an author, or a name; an empty name ""
        // also returns null and is dropped.
        val list =
                predictions.mapNotNull { entry ->
                    val post = entry.getReviewPost() ?: return@mapNotNull null
                    val id = post.rating ?: return@mapNotNull null
                    val details = post.author ?: return@mapNotNull null
                    val name = details.name?.ifEmpty { return@mapNotNull null }
                            ?: return@mapNotNull null
                    val uri = details.uri
                    val photoUri = details.photoUri
                    u2_2.d("Name must not be empty.", Attribution(name, uri, photoUri).name.isNotEmpty())
                    // The rating is widened to Double for the builder.
                    val platform = PlaceBuilder.create(id.toDouble(), Attribution(name, uri, photoUri))
                    platform.text = post.text
                    platform.originalText = post.originalText
                    platform.textLanguage = post.textLanguageCode
                    platform.originalTextLanguage = post.originalTextLanguageCode
                    platform.time = post.lastUpdateTime
                    // Link fields are set only when their URL is present and parsed into a Uri.
                    post.flagContentUrl?.let { platform.flagUri = Uri.parse(it) }
                    post.googleMapsUrl?.let { platform.linkUri = Uri.parse(it) }
                    platform.build()
                }
        // The reviews are stored and the error cleared before loading drops and the config is set.
        // That order means the combined flow, which needs loading false and a config, first sees
        // the new list.
        predictionsFlow.value = list
        predictionsLiveData.value = null
        loadingFlow.value = false
        detailsFlow.value = place
    }

    fun fetchDetails(placeId: String, callback: ReviewsConfig) {
        // Raising loading makes the combined flow yield null until publishPredictions lowers it.
        detailsJob?.cancel()
        loadingFlow.value = true
        detailsJob =
                viewModelScope.launch {
                    fetchReviewPostsSuspend(placeId, this@PlaceSearchViewModel, callback)
                }
    }
}
