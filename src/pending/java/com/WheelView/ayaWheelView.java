package com.WheelView;

import android.content.Context;
import android.util.AttributeSet;

/** The picker wheel of the second column (Isha angles, verses). */
public class ayaWheelView extends WheelView {
    public static class WheelListener extends OnWheelViewListener {
    }

    public static class WheelCallback extends WheelListener {
    }

    public ayaWheelView(Context context) {
        super(context);
    }

    public ayaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
