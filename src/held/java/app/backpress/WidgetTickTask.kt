package app.backpress

import android.content.Context

import app.tasks.TaskRunner
import com.utils.widgets.WidgetMinuteTick

class WidgetTickTask(val target: Any?, val kind: Int) : Runnable {


    override fun run() {
        when (kind) {
            0 -> {
                // Casting fails unless kind 0 is paired with a PanelHost target.
                val continuation = target as PanelHost
                // Runs the host's own back handling; failures after state was saved or
                // once the fragment host is gone are ignored.
                try {
                    PanelHost.`access$onBackPressed$s1027565324`(continuation)
                } catch (e: IllegalStateException) {
                    // Only an exact message match is swallowed. Any other message is rethrown.
                    if (e.message != "Can not perform this action after onSaveInstanceState") throw e
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") throw e
                }
            }
            // Any kind other than 0 or 1 is treated as a TaskRunner.
            1 -> WidgetMinuteTick.tick(target as Context)
            else -> (target as TaskRunner).execute()
        }
    }
}
