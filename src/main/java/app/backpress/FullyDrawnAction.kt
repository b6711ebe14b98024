/*
 * Callable reporting the wrapped activity to the system as fully drawn.
 */
package app.backpress

import androidx.activity.ComponentActivity

class FullyDrawnAction(val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
