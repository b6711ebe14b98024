/*
 * Before the ScrollView measures, the parent's height limit is replaced by an AT_MOST limit no
 * larger than maxHeight, so short content stays short and taller content stops at the cap and
 * scrolls.
 */
package ui;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to a maximum height, then scrolls.
 */
public final class CappedScrollView extends ScrollView {
    public final int maxHeight;

    public CappedScrollView(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // With no parent limit (UNSPECIFIED) the cap is maxHeight itself; otherwise the smaller
        // wins, e.g. parent 800 and max 500 give 500, while parent 300 gives 300.
        int capped = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(height, maxHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(capped, MeasureSpec.AT_MOST));
    }
}
