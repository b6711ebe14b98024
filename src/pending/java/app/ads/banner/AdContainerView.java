/*
 * View group that holds one ad child and sizes and centres it. onMeasure uses the first child's
 * measured size or, when there is no visible child, the pixel size of getAdSize; onLayout then
 * centres that child inside the view's bounds.
 */
package app.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdListener;
import app.ads.AdSize;
import app.logging.AdLogger;

public final class AdContainerView extends ViewGroup {
    protected AdContainerView() {
        super(null);
    }

    public AdListener getAdListener() {
        throw null;
    }

    public AdSize getAdSize() {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }

    public void setAdListener(AdListener adListener) {
        throw null;
    }

    public void setAdSize(AdSize adSize) {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View childAt = getChildAt(0);
        // A gone child counts the same as no child.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            // Without a visible child, size the view from the ad size
            AdSize adSize;
            // A NullPointerException from getAdSize is logged and treated like a missing size,
            // which measures as 0 by 0.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdLogger.e("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                int adWidth = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
                width = adWidth;
            } else {
                height = 0;
                width = 0;
            }
        } else {
            // measureChild measures the child against this view's specs less its padding, so the
            // child's measured size is what this view reports.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // The size is raised to the suggested minimum, then resolveSize applies the spec: a
        // 320-wide ad under AT_MOST 300 gives 300, and under EXACTLY 400 it gives 400.
        int max = Math.max(width, getSuggestedMinimumWidth());
        int max2 = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(max, widthMeasureSpec), View.resolveSize(max2, heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // A missing or gone child gets no layout call, matching the ad-size branch of onMeasure.
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centring uses this view's own width: in a 400-wide view a 320-wide child gets left
            // 40 and spans 40 to 360; a wider child gets a negative offset, and padding is
            // ignored.
            int childLeft = (((right - left) - measuredWidth) / 2) + 0;
            int childTop = (((bottom - top) - measuredHeight) / 2) + 0;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }
}
