/*
 * Supplies a draggable sticker whose content is one TextView, built by getMainView with a bundled
 * asset font, white text, a black shadow and right, vertically centred gravity. The TextView lives
 * in a static field, so the static setters and the instance getText and setText all act on
 * whichever sticker built it last. getMainView must run before any static setter is called.
 */
package com.Solnodex.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.draggable.DraggableViewGroup;

import com.SydaTro.IslamicCalFree.R;

public class quranstickertext
        extends DraggableViewGroup {
    // Shared across all sticker instances; created lazily by getMainView().
    public static TextView textView;

    public quranstickertext(Context context) {
        super(context);
    }

    public quranstickertext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each static setter below dereferences the shared field directly, so it requires getMainView
     * to have created the TextView first.
     */
    public static void setAlign(int gravity) {
        textView.setGravity(gravity);
    }

    public static void setFontTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * The int overload of setTextSize uses scaled-pixel units, unlike the pixel size set in
     * getMainView.
     */
    public static void setSize(int Size) {
        textView.setTextSize(Size);
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static void setStringTextColor(String color) {
        textView.setTextColor(Color.parseColor(color));
    }

    public static void setTextAlpha(float a) {
        textView.setAlpha(a);
    }

    public static void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Builds the TextView once per context. Its size is read in pixels from a dimension resource,
     * so density is already applied, and the font is loaded from assets on each build. The flip
     * image, when present, is hidden.
     */
    @Override
    public View getMainView() {
        // Reused only while it belongs to this context, so each screen runs the setup below once.
        if (textView != null && textView.getContext() == getContext()) return textView;
        (textView = new TextView(getContext())).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.nd14dp));
        Typeface typeface
                = Typeface.createFromAsset(getContext().getAssets(), "card_fonts/" + "AmaticSC-Bold.ttf");
        textView.setTypeface(typeface);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setShadowLayer(3, 0, 0, Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }
        return textView;
    }

    public String getText() {
        return textView != null ? textView.getText().toString() : null;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
