/*
 * A linear smooth scroller whose speed comes from a fixed number of milliseconds per inch.
 */
package com.daltarel.materialdatetimepicker.common

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class SlowSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This gives milliseconds per pixel; at 160 dpi it is 400 / 160 = 2.5 ms per pixel.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 400f
    }
}
