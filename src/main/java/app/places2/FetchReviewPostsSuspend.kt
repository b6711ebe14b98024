/*
 * Fetches a page of review posts for a place, hands them to publishPredictions with the request,
 * and posts a ReviewLoadEvent carrying either the count or the error.
 */
package app.places2

import androidx.datastore.preferences.protobuf.u_2
import app.place.ReviewPostAndAssets
import app.places.PredictionList
import app.places.SearchReviewPostsRequest
import kotlinx.coroutines.tasks.await
import searchevents.ReviewLoadEvent
import search.ReviewsConfig
import java.util.concurrent.CancellationException

suspend fun fetchReviewPostsSuspend(
    placeId: String,
    viewModel: PlaceSearchViewModel,
    request: ReviewsConfig
) {
    val status = viewModel.reviewLoadEvents
    try {
        val name = "places/$placeId"
        val token = request.getPageToken()
        // Sort orders 0 through 4 pass through unchanged; any other value throws, and the catch
        // below reports it as an error event.
        val rank =
            when (u_2.b(request.getSortOrder())) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NoWhenBranchMatchedException()
            }
        val result = viewModel.placesClient
            .fetchPlaceDetails(SearchReviewPostsRequest(rank, name, token))
            .await() as PredictionList
        @Suppress("UNCHECKED_CAST")
        val results = (result.getPredictions() ?: emptyList<ReviewPostAndAssets>()) as List<ReviewPostAndAssets>
        viewModel.publishPredictions(results, request)
        status.postValue(ReviewLoadEvent(placeId, null, results.size))
    } catch (cause: CancellationException) {
        throw cause
    } catch (err: Exception) {
        // On failure the exception is stored, loading is switched off and details are cleared
        // before the error event with count 0 is posted.
        viewModel.predictionsLiveData.value = err
        viewModel.loadingFlow.value = false
        viewModel.detailsFlow.value = null
        status.postValue(ReviewLoadEvent(placeId, err, 0))
    }
}
