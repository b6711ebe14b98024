/*
 * TextView subclass that adds nothing; its constructor lets XML layouts inflate it.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
