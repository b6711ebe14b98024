/*
 * Builds PlacesViewModel instances, taking the application from the given context and unwrapping
 * each dependency from ClientHolder's client.
 */
package app.places2

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.internal.a90
import com.google.android.libraries.places.internal.mi0
import com.google.android.libraries.places.internal.vi0
import com.google.android.libraries.places.internal.vp
import com.google.android.libraries.places.internal.zp
import app.places.PlacesClient

class PlacesViewModelFactory(
    val context: Context,
    val factory: ClientHolder
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepted only when modelClass is AbstractPlacesViewModel or one of its supertypes, such
        // as ViewModel; any other class throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(AbstractPlacesViewModel::class.java)) {

            // Using applicationContext ties the view model to the application rather than to an
            // activity.
            val app = context.applicationContext as Application
            val providers = factory.client

            // Each provider is cast to vp or zp and its zzb() result is cast to the expected type;
            // a mismatch throws ClassCastException.
            PlacesViewModel(
                application = app,
                placesClient = (providers.bounded as vp).zzb() as PlacesClient,
                logger = (providers.adjacency as vp).zzb() as vi0,
                imageLoader = (providers.ordered as zp).zzb() as mi0,
                clock = (providers.visiting as zp).zzb() as a90
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
