package com.WheelView;

import android.content.Context;
import android.util.AttributeSet;

/** The Isha angle wheel of the custom prayer method dialog. */
public class ayaWheelView extends WheelView {
    /** Hears the wheel's picks. */
    public static class WheelCallback extends OnWheelViewListener {
    }

    /** Hears the wheel's picks. */
    public static class WheelListener extends OnWheelViewListener {
    }

    public ayaWheelView(Context context) {
        super(context);
    }

    public ayaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
