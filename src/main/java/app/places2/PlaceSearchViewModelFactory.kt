/*
 * Lets ViewModelProvider build PlaceSearchViewModel, taking the Application from the given
 * context. The four constructor dependencies come from the holder's images and are cast to the
 * types the constructor takes.
 */
package app.places2

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.libraries.places.internal.a90
import com.google.android.libraries.places.internal.mi0
import com.google.android.libraries.places.internal.vi0

import app.places.PlacesClient

class PlaceSearchViewModelFactory(
    private val context: Context,
    private val factory: PlaceImageHolder
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(clazz: Class<T>): T {
        // isAssignableFrom accepts PlaceSearchViewModel or any of its supertypes, and any other
        // class is rejected.
        if (!clazz.isAssignableFrom(PlaceSearchViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // Using the application context keeps the view model from holding the caller's own
        // context.
        val application = context.applicationContext as Application
        val component = factory.images
        // The cast to T holds because clazz was checked above; a dependency of the wrong type
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return PlaceSearchViewModel(
            application,
            component.primaryImage.zzb() as PlacesClient,
            component.secondaryImage.zzb() as vi0,
            component.placeholder.zzb() as mi0,
            component.errorImage.zzb() as a90
        ) as T
    }
}
