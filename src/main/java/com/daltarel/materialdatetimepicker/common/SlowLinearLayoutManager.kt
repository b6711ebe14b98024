package com.daltarel.materialdatetimepicker.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SlowLinearLayoutManager: LinearLayoutManager {
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr,
        defStyleRes
    )

    override fun setMeasuredDimension(
        lp: Rect?,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        var heightSpec = heightSpec
        // With no child laid out yet, the caller's height spec passes through unchanged.
        if (childCount > 0) {
            val firstView = getChildAt(0) ?: return
            // Set the height to show exactly 3 items.
            val measuredHeight = firstView.measuredHeight
            // Calculate the new height by multiplying the measured height by 3 to show exactly 3 items
            heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight * 3, View.MeasureSpec.EXACTLY)
        }
        // Call the super method with the new height
        super.setMeasuredDimension(lp, widthSpec, heightSpec)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Every smooth scroll uses the slower scroller, aimed at the requested adapter position.
        val scroller: RecyclerView.SmoothScroller = SlowSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
