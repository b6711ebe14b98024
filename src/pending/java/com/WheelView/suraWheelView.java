package com.WheelView;

import android.content.Context;
import android.util.AttributeSet;

/** The picker wheel of the first column (Fajr angles, suras). */
public class suraWheelView extends WheelView {
    public static class Callback extends OnWheelViewListener {
    }

    public static class WheelCallback extends Callback {
    }

    public suraWheelView(Context context) {
        super(context);
    }

    public suraWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
