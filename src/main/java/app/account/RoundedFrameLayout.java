/*
 * Sizes itself from the width alone and clips all child drawing to a rounded rectangle whose
 * corner radius comes from the sheet builder's dp conversion.
 */
package app.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

// Keeps a 1080:473 aspect ratio at full width and clips its children to a
// 10dp rounded rect.
final class RoundedFrameLayout extends FrameLayout {
    private final AccountSheet.SheetBuilder metrics;

    RoundedFrameLayout(AccountSheet.SheetBuilder metrics, Context context) {
        super(context);
        this.metrics = metrics;
    }

    @Override public void onMeasure(int widthMeasureSpec,
                                    int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is width times 473/1080, rounded; a width of 1080 gives 473 and 720 gives 315.
        // The incoming height spec is ignored, and a width size of 0 gives height 0.
        int h = Math.round(w * 473f / 1080f);
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Override public void dispatchDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the current size, so it follows layout
        // changes; only children are clipped, as the background is drawn before dispatchDraw.
        Path clip = new Path();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                metrics.dp(10f), metrics.dp(10f), Path.Direction.CW);
        // Restoring to the saved count keeps the clip from affecting what the parent draws
        // afterwards.
        int restore = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(restore);
    }
}
