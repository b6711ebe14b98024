/*
 * Caps a ScrollView's height by replacing the parent's height spec with AT_MOST maxHeight pixels
 * on every measure pass. The view wraps its content up to that height and scrolls past it.
 */
package com.Garvalix;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {
    public final int maxHeight;

    public MaxHeightScrollView(Activity activity, int maxHeight) {
        super(activity);
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST));
    }
}
