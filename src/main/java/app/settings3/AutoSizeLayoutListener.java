/*
 * Shrinks a group of TextViews to one shared text size once the container has been laid out. It
 * tries sizes in 0.5 px steps, from the first view's size down to 75% of it, until TextFitter
 * reports a fit, and posts a TextSizeUpdater. With fitToWidth set, no fit, and one child per view,
 * it measures each view's widest word instead and posts a TextWeightApplier with the size and
 * per-view widths.
 */
package app.settings3;

import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class AutoSizeLayoutListener implements View.OnLayoutChangeListener {

    public final List textViews; // TextViews to resize as a group
    public final LinearLayout  container; // containing parent LinearLayout
    public final boolean       fitToWidth; // also shrink whole words to fit width

    public AutoSizeLayoutListener(List textViews, LinearLayout container, boolean fitToWidth) {
        this.textViews = textViews;
        this.container = container;
        this.fitToWidth = fitToWidth;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero width means the first view is not laid out yet, so the listener stays attached
        // and retries on the next layout.
        if (this.textViews.isEmpty() || ((TextView)this.textViews.get(0)).getWidth() <= 0) {
            return;
        }
        this.container.removeOnLayoutChangeListener(this);
        TextView sample = (TextView)this.textViews.get(0);
        float origSize = sample.getTextSize();
        float minSize = 0.75F * origSize;
        // The paint is a copy, so trying sizes on it leaves the sample view's paint alone.
        TextPaint paint = new TextPaint(sample.getPaint());
        float candidate = origSize;
        // For example, a 40 px sample gives a 30 px floor, so there are at most 20 steps: 39.5,
        // 39, down to 30.
        while (candidate > minSize && !TextFitter.fitsWithinViews(paint, this.textViews, candidate)) {
            candidate -= 0.5F;
        }
        // getChildAt(i) below pairs child i with view i, so the width pass needs equal counts.
        // Otherwise only a smaller size found above is applied.
        if (!this.fitToWidth || TextFitter.fitsWithinViews(paint, this.textViews, candidate) || this.container.getChildCount() != this.textViews.size()) {
            if (candidate < origSize) {
                this.container.post(new TextSizeUpdater(this.textViews, candidate));
            }
            return;
        }
        float[] needed = new float[this.textViews.size()];
        int availW = this.container.getWidth() - this.container.getPaddingLeft() - this.container.getPaddingRight();
        float size = origSize;
        while (size >= minSize) {
            paint.setTextSize(size);
            float sumWithPadding = 0.0F;
            for (int i = 0; i < this.textViews.size(); i++) {
                TextView tv = (TextView)this.textViews.get(i);
                // This is the room a view needs besides its text: the child's width beyond the
                // TextView, plus the TextView's left and right padding. Two thirds of the size is
                // added on top, 20 px at 30 px.
                int totalPadding = this.container.getChildAt(i).getWidth() - tv.getWidth() + tv.getTotalPaddingLeft() + tv.getTotalPaddingRight();
                float textPadding = 2.0F * size / 3.0F;
                float fillerWidth = totalPadding + textPadding;
                float wordWidth = 0.0F;
                String[] words = TextFitter.splitWords(tv);
                for (String word : words) {
                    wordWidth = Math.max(wordWidth, paint.measureText(word));
                }
                float max = wordWidth + fillerWidth;
                needed[i] = max;
                sumWithPadding += max;
            }
            if (sumWithPadding <= availW) {
                break;
            }
            size -= 0.5F;
        }
        // If no size fits, the loop ends below the floor and this clamps back to it. needed keeps
        // the widths from the last size tried.
        float finalSize = Math.max(size, minSize);
        this.container.post(new TextWeightApplier(this.textViews, finalSize, this.container, needed));
    }
}
