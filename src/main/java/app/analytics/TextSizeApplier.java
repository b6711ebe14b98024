package app.analytics;

import android.util.TypedValue;
import android.widget.TextView;

/** Sets one text size, in pixels, on every view of a row, once the row is laid out. */
public final class TextSizeApplier implements Runnable {
    public final TextView[] views;
    public final float size;

    public TextSizeApplier(TextView[] views, float size) {
        this.views = views;
        this.size = size;
    }

    @Override
    public final void run() {
        for (TextView view : views) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
