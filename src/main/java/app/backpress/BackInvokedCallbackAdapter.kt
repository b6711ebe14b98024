package app.backpress

import android.window.OnBackInvokedCallback

/**
 * Platform back callback that runs [onBackInvoked] when back is invoked.
 */
class BackInvokedCallbackAdapter(val onBackInvoked: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // Delegates to the stored lambda, so the platform callback carries no state of its own.
        onBackInvoked.invoke()
    }
}
