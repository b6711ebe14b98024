package com.Lansalor.Utilss;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/** The tasbih counter's count label: its text shrinks (down to 12 sp) to fit the view's size. */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 112, 2,
                android.util.TypedValue.COMPLEX_UNIT_SP);
    }
}
