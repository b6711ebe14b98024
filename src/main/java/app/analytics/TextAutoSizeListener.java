/*
 * Layout change listener that measures each header TextView's text at the base size. When any text
 * overflows, it computes one shared shrink factor, so every view ends up with the same size. The
 * new size is applied by posting a TextSizeApplier to the container rather than during the layout
 * pass.
 */
package app.analytics;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.tracker.TrackerV2Activity;

/**
 * Shrinks the header texts so that each fits its width.
 */
public final class TextAutoSizeListener implements View.OnLayoutChangeListener {

    public final TrackerV2Activity activity;

    public final TextView[] views;

    public final float textSize;

    public final LinearLayout container;

    public TextAutoSizeListener(TrackerV2Activity activity, TextView[] views, float textSize, LinearLayout container) {
        this.activity = activity;
        this.views = views;
        this.textSize = textSize;
        this.container = container;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        TextView[] views = this.views;
        // A copy of the first view's paint is used, so measuring at the base size leaves that
        // view's own paint untouched.
        Paint paint = new Paint(views[0].getPaint());
        float size = this.textSize;
        paint.setTextSize(size);
        float scale = 1.0F;
        for (TextView textView : views) {
            float available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            float measured = paint.measureText(textView.getText().toString());
            // Views that have no usable width yet are skipped and do not affect the scale.
            if (available > 0.0F && measured > available) {
                scale = Math.min(scale, available / measured);
            }
        }
        if (scale < 1.0F) {
            // Example: base 40px, with a 200px text in 150px of space, gives scale 0.75 and size
            // 40 × 0.75 × 0.98 = 29.4px; the result is floored at 6dp.
            size = Math.max(activity.dp(6.0F), size * scale * 0.98F);
        }
        // Only the first view's current size is compared, and the 0.5px tolerance means a layout
        // with the size already in place posts nothing.
        if (Math.abs(views[0].getTextSize() - size) > 0.5F) {
            TextSizeApplier applier = new TextSizeApplier(views, size);
            container.post(applier);
        }
    }
}
