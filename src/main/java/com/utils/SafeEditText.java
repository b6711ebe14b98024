package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that swallows an IndexOutOfBoundsException thrown while the
 * framework handles a touch, returning true to consume that touch. Every
 * other touch flows through untouched.
 */
public class SafeEditText extends EditText {
    public SafeEditText(Context ctx, AttributeSet attrs) { super(ctx, attrs); }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IndexOutOfBoundsException ignored) {
            Log.w("SafeEditText", "touch dropped: " + ignored.getMessage());
            // Returning true marks the touch consumed, so it is not passed on to parent views.
            return true;
        }
    }
}
