/*
 * Loads a place's photo metadata through placesClient and publishes the list along with a
 * MediaLoadEvent. It clears the searching flag afterwards unless the job was cancelled.
 */
package app.places2

import androidx.datastore.preferences.protobuf.u_2
import app.place.MediaAssets
import app.places.PhotoMetadataList
import app.places.ConnectionException
import kotlinx.coroutines.Job
import kotlinx.coroutines.tasks.await
import searchevents.MediaLoadEvent
import search.QueryConfig
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun fetchPlacePhotosSuspend(
    placeId: String,
    request: QueryConfig,
    viewModel: PlaceSearchViewModel
) {
    val searching = viewModel.searchingLiveData
    val status = viewModel.mediaLoadEvents
    val photos = viewModel.searchResultsLiveData

    val completionSignal = coroutineContext[Job]

    try {
        val name = "places/$placeId"
        val token = request.getPageToken()
        // The rank must map to 0, 1 or 2; any other value throws NoWhenBranchMatchedException,
        // which the generic catch below turns into an error event.
        val rank =
            when (u_2.b(request.getRankPreference())) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> throw NoWhenBranchMatchedException()
            }
        val result = viewModel.placesClient
            .fetchPlaceUpdates(ConnectionException(name, token, rank, null))
            .await() as PhotoMetadataList
        // A null item list counts as 0, while three items give MediaLoadEvent(placeId, null, 3).
        val fetched = result.getItems()?.size ?: 0
        @Suppress("UNCHECKED_CAST")
        photos.value = result.getItems() as List<MediaAssets>?
        status.value = MediaLoadEvent(placeId, null, fetched)
    } catch (cause: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting an error event.
        throw cause
    } catch (err: Exception) {
        photos.value = null
        status.value = MediaLoadEvent(placeId, err, 0)
    } finally {
        // If the context has no Job, or the job has been cancelled, the searching flag is left
        // unchanged.
        if (completionSignal != null && !completionSignal.isCancelled) {
            searching.value = false
        }
    }
}
