/*
 * Sets the same text size on every TextView in the list. The unit is raw pixels, so the value must
 * already be scaled.
 */
package app.settings3;

import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

public final class TextSizeUpdater implements Runnable {

    public final List views;

    public final float textSize;

    public TextSizeUpdater(List views, float textSize) {
        this.views = views;
        this.textSize = textSize;
    }

    @Override
    public final void run() {
        for (TextView view : (List<TextView>) views) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
