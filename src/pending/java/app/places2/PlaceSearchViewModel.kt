package app.places2

import app.place.BackClickListener
import app.place.PlaceBuilder
import app.places2.PlaceImageHolder
import app.place.PlaybackState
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

import hb.PlaceDetailsResult
import hb.PredictionsResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Holds search and review state in StateFlows and mirrors part of it into LiveData. The init
 * blocks run in declaration order, so each flow exists before the block that combines or collects
 * it.
 */
class PlaceSearchViewModel(
    application: Application,
    val placesClient: PlacesClient,
    logger: vi0,
    imageLoader: mi0,
    clock: a90
) : AbstractPlacesViewModel(application, placesClient, logger, imageLoader, clock) {

    val predictionsFlow = MutableStateFlow<List<PlaybackState>?>(null)

    init {
        MutableStateFlow<Any?>(null)
    }

    val loadingFlow = MutableStateFlow(false)
    val detailsFlow = MutableStateFlow<PlaceDetailsResult?>(null)
    val predictionsLiveData = MutableLiveData<List<PlaybackState>?>()
    val statusLiveData = MutableLiveData<Boolean>()

    init {
        lk.w_2.g(
            combine(predictionsFlow, detailsFlow, loadingFlow) { predictions, details, loading ->
                Triple(predictions, details, loading)
            }
        )
    }

    var detailsJob: Job? = null
    var pendingQuery: String? = null
    var pendingPlace: PlaceDetailsResult? = null

    init {
        MutableStateFlow<Any?>(null)
    }

    val searchResultsLiveData = MutableLiveData<List<PlaceImageHolder>?>()
    val searchingLiveData = MutableLiveData(false)
    val detailsLiveData = MutableLiveData<PlaceDetailsResult?>()
    var searchJob: Job? = null
    var lastQuery: String? = null
    val queryFlow = MutableStateFlow<String?>(null)
    val pendingFlow = MutableStateFlow<PlaceDetailsResult?>(null)

    init {
        // Emits the predictions only while not loading and once a place is set, and null
        // otherwise. The values of placeState and queryFlow are ignored, but their changes still
        // re-trigger the emission.
        lk.w_2.g(
            xm.c0_2(
                combine(
                    lk.w_2.e(placeState),
                    predictionsFlow,
                    queryFlow,
                    detailsFlow,
                    loadingFlow
                ) { _, predictions, _, details, loading ->
                    if (!loading && details != null) predictions else null
                }
            )
        )
        // The photo slots follow this model's searching flag and search results.
        photoUriMediator.setSources(searchingLiveData, searchResultsLiveData)
        viewModelScope.launch {
            // The place is read when the query arrives, so a later change to detailsFlow alone
            // does not start a fetch. A blank query or a missing place clears the results.
            queryFlow.collectLatest { query ->
                val place = detailsFlow.value
                if (query.isNullOrBlank() || place == null) {
                    searchResultsLiveData.value = null
                } else {
                    fetchDetails(query, place)
                }
            }
        }
        viewModelScope.launch {
            // Keeps pendingPlace equal to the latest pendingFlow value.
            pendingFlow.collectLatest { place -> pendingPlace = place }
        }
    }

    private fun createPlaceDetails(query: String, callback: PredictionsResult) {
        // Cancelling the older search stops a slow earlier response from overwriting newer
        // results.
        searchJob?.cancel()
        searchingLiveData.value = true
        searchJob =
                viewModelScope.launch {
                    searchResultsLiveData.value = placesClient.searchPlaces(query, callback)
                    // A cancelled job never reaches this line, so its replacement is the one that
                    // clears the flag.
                    searchingLiveData.value = false
                }
    }

    // Builds the review models that have a rating and a named author, then publishes them with the place.
    private fun publishPredictions(
        predictions: List<ReviewPostAndAssets>,
        place: PlaceDetailsResult
    ) {
        // An entry is dropped when it has no post, rating, author or name, or when the name is
        // empty. For example, three entries where one name is "" give two models.
        val list =
                predictions.mapNotNull { entry ->
                    val post = entry.reviewPost ?: return@mapNotNull null
                    val id = post.rating ?: return@mapNotNull null
                    val details = post.author ?: return@mapNotNull null
                    // An empty name is rejected in the same way as a null one.
                    val name = details.name?.ifEmpty { return@mapNotNull null }
                            ?: return@mapNotNull null
                    val uri = details.uri
                    val photoUri = details.photoUri
                    u2_2.d("Name must not be empty.", BackClickListener(name, uri, photoUri).name.isNotEmpty())
                    val platform = PlaceBuilder.create(id.toDouble(), BackClickListener(name, uri, photoUri))
                    platform.text = post.text
                    platform.originalText = post.originalText
                    platform.textLanguage = post.textLanguage
                    platform.originalTextLanguage = post.originalTextLanguage
                    platform.time = post.time
                    platform.relativeTime = post.relativeTime
                    // The flag and link fields are set only when present. Otherwise they keep the
                    // builder's values.
                    post.flagUri?.let { platform.flagUri = Uri.parse(it) }
                    post.linkUri?.let { platform.linkUri = Uri.parse(it) }
                    platform.build()
                }
        // The list is written before the place, so the combined flow already holds the matching
        // list when detailsFlow changes.
        predictionsFlow.value = list
        predictionsLiveData.value = null
        detailsFlow.value = place
    }

    private fun fetchDetails(placeId: String, callback: PlaceDetailsResult) {
        // Cancelling here means only the latest request's reviews are published.
        detailsJob?.cancel()
        loadingFlow.value = false
        detailsJob =
                viewModelScope.launch {
                    publishPredictions(placesClient.fetchReviews(placeId), callback)
                }
    }
}
