package app.backpress

import androidx.activity.ComponentActivity as PanelHost

class FullyDrawnAction(val activity: PanelHost) : () -> Unit {
    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
