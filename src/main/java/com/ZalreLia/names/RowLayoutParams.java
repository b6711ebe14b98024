/*
 * LinearLayout params with width, height and weight, used for name row titles.
 */
package com.ZalreLia.names;

import android.widget.LinearLayout;

public final class RowLayoutParams extends LinearLayout.LayoutParams {

    public RowLayoutParams(int w, int h, float weight) {
        super(w, h, weight);
    }
}
