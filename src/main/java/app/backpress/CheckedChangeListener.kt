package app.backpress

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Lays an activity's content out edge to edge: the system bars turn transparent and the content
 * is drawn behind them, so the screen pads its root view by the bar insets itself.
 */
object CheckedChangeListener {
    @JvmStatic
    fun install(activity: Activity) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
