/*
 * Runnable that switches on kind: kind 0 registers an ObserverSlot with a PanelHost as its
 * back-invoker observer; any other kind refreshes SimpleWidgetProvider widgets.
 */
package app.backpress

import android.appwidget.AppWidgetManager
import android.content.Context

import app.widget.tasks.WidgetRefresher
import com.utils.SimpleWidgetProvider

class BackInvokerTask(val context: Context?, val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Kind 0 needs context to be a PanelHost; other kinds need target to be an
        // AppWidgetManager.
        when (kind) {
            0 -> {
                (context as PanelHost).addObserverForBackInvoker(target as ObserverSlot)
            }
            else -> {
                val appWidgetManager = target as AppWidgetManager
                val widgetContext = context as Context
                val appWidgetIds = WidgetRefresher.getWidgetIds(widgetContext, appWidgetManager, SimpleWidgetProvider::class.java)
                SimpleWidgetProvider.updateWidgets(widgetContext, appWidgetManager, appWidgetIds, false)
            }
        }
    }
}
