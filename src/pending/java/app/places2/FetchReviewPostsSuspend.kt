package app.places2

import androidx.datastore.preferences.protobuf.u_2
import app.places.SearchReviewPostsRequest
import kotlinx.coroutines.tasks.await
import searchevents.ReviewLoadEvent
import searchoptions.ReviewSearchOptions
import java.util.concurrent.CancellationException

suspend fun fetchReviewPostsSuspend(
    placeId: String,
    viewModel: PlaceSearchViewModel,
    request: ReviewSearchOptions
) {
    val status = viewModel.reviewLoadEvents
    try {
        val name = "places/$placeId"
        val token = request.getPageToken()
        // Ranks 0–4 are accepted. Anything else throws inside the try and takes the error path.
        val rank =
            when (u_2.b(request.getRankPreference())) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NoWhenBranchMatchedException()
            }
        val result = viewModel.placesClient2
            .searchReviewPosts(SearchReviewPostsRequest(rank, name, token))
            .await()
        // Null predictions become an empty list, so the reported count is 0.
        val results = result.getPredictions() ?: emptyList()
        PlaceSearchViewModel.publishPredictions(viewModel, results, request)
        status.k(ReviewLoadEvent(placeId, null, results.size))
    } catch (cause: CancellationException) {
        throw cause
    } catch (err: Exception) {
        // The error goes to predictionsLiveData and details are set to null before the failure
        // event with count 0.
        viewModel.predictionsLiveData.j(err)
        viewModel.loadingFlow.f(null, true)
        viewModel.detailsFlow.setValue(null)
        status.k(ReviewLoadEvent(placeId, err, 0))
    }
}
