/*
 * Passes width, height and weight straight to LinearLayout.LayoutParams and adds no behaviour.
 */
package com.ZalreLia.names;

import android.widget.LinearLayout;

public final class WeightedLayoutParams extends LinearLayout.LayoutParams {
    public WeightedLayoutParams(int width, int height, float weight) {
        super(width, height, weight);
    }
}
