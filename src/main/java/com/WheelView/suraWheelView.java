package com.WheelView;

import android.content.Context;
import android.util.AttributeSet;

/** The Fajr angle wheel of the custom prayer method dialog. */
public class suraWheelView extends WheelView {
    /** Hears the wheel's picks. */
    public static class WheelCallback extends OnWheelViewListener {
    }

    /** Hears the wheel's picks. */
    public static class Callback extends OnWheelViewListener {
    }

    public suraWheelView(Context context) {
        super(context);
    }

    public suraWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
