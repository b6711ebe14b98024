package app.settings3;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Applies AutoSizeLayoutListener's fitted size to every view of the group and splits the
 * container's width among its children by the width each one needs: child i gets weight
 * needed[i] and a zero width, so a wider word gets a wider share.
 */
public final class TextWeightApplier implements Runnable {
    public final List textViews;
    public final float textSize;
    public final LinearLayout container;
    public final float[] needed;

    public TextWeightApplier(List textViews, float textSize, LinearLayout container, float[] needed) {
        this.textViews = textViews;
        this.textSize = textSize;
        this.container = container;
        this.needed = needed;
    }

    @Override
    public final void run() {
        for (int i = 0; i < textViews.size(); i++) {
            ((TextView) textViews.get(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            View child = container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = 0;
            params.weight = needed[i];
            child.setLayoutParams(params);
        }
    }
}
