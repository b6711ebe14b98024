/*
 * A RecyclerView whose vertical flings are weakened.
 */
package com.daltarel.materialdatetimepicker.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

internal class LowFlingRecyclerView constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Vertical velocity is cut to a quarter and truncated, so 3000 becomes 750 and 3 becomes
        // 0; horizontal velocity is unchanged.
        return super.fling(velocityX, (velocityY * 0.25).toInt())
    }
}
