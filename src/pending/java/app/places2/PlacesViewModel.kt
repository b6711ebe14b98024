package app.places2

import android.app.Application
import androidx.lifecycle.n0_2
import app.places.PlacesClient
import com.google.android.libraries.places.internal.a90
import com.google.android.libraries.places.internal.mi0
import com.google.android.libraries.places.internal.vi0

/**
 * Holds the dependencies that PlacesViewModelFactory resolves: the client, logger, image loader
 * and clock.
 */
open class PlacesViewModel(
    application: Application,
    val placesClient: PlacesClient,
    val logger: vi0,
    val imageLoader: mi0,
    val clock: a90
) : AbstractPlacesViewModel(application) {

    val searchResults = n0_2<Any?>()

    init {
        n0_2<Any?>()
        n0_2<Any?>()
        n0_2<Any?>(null)
    }

    val statusHolder: PhotoUriMediator = PhotoUriMediator()
}
