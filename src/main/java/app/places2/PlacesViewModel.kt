/*
 * Holds the four dependencies supplied by PlacesViewModelFactory, plus a searchResults LiveData
 * that starts empty and a PhotoUriMediator created once per view model.
 */
package app.places2

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.places.PlacesClient
import com.google.android.libraries.places.internal.a90
import com.google.android.libraries.places.internal.mi0
import com.google.android.libraries.places.internal.vi0

open class PlacesViewModel(
    application: Application,
    val placesClient: PlacesClient,
    val logger: vi0,
    val imageLoader: mi0,
    val clock: a90
) : AbstractPlacesViewModel(application) {

    /**
     * The value is untyped, so readers must cast whatever they take out.
     */
    val searchResults = MutableLiveData<Any?>()

    init {
        MutableLiveData<Any?>()
        MutableLiveData<Any?>()
        MutableLiveData<Any?>(null)
    }

    val statusHolder: PhotoUriMediator = PhotoUriMediator()
}
