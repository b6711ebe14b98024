/*
 * AndroidViewModel base that PlacesViewModelFactory matches requested classes against.
 */
package app.places2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class AbstractPlacesViewModel(app: Application) : AndroidViewModel(app)
