package crypto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Adds a child to a row or column with a size and a layout weight. */
public final class WeightedLayoutHelper {
    private WeightedLayoutHelper() {
    }

    public static void addWeighted(int width, int height, float weight, ViewGroup parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

}
