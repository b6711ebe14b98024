package app.backpress

class FullyDrawnAction(val activity: PanelHost) : () -> Unit {
    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
