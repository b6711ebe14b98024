/*
 * Overlay that shows card text through one TextView held in a static field, so every instance and
 * every static setter here acts on the view built last. getMainView builds that view on first use
 * or when the overlay's context is a different one, giving it the card font, white text with a
 * black shadow, centered layout params and a size from resources, and it hides the inherited flip
 * button. The setters and getText/setText only have an effect once getMainView has run.
 */
package app.cards2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.draggable.ResizableOverlay;
import com.SydaTro.IslamicCalFree.R;

public final class CardTextView extends ResizableOverlay {

    public static TextView sharedTextView;

    public CardTextView(Context context) {
        super(context);
        initViews(this);
    }

    @Override
    public View getMainView() {
        // Reuse the TextView only while it belongs to this context
        if (sharedTextView != null && sharedTextView.getContext() == getContext()) {
            return sharedTextView;
        }
        int pxHeigh = 14;
        sharedTextView = new TextView(getContext());
        // This scaled-pixel size is overwritten a few lines below by the nd30dp dimension, which
        // is applied in raw pixels.
        sharedTextView.setTextSize(pxHeigh); // Set height for now

        // The font file is read from assets again each time the shared view is rebuilt.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "card_fonts/AmaticSC-Bold.ttf");
        sharedTextView.setTypeface(customFont);

        sharedTextView.setTextColor(Color.WHITE);
        sharedTextView.setGravity(Gravity.CENTER_VERTICAL);

        // Then set textsize you want better
        sharedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.nd30dp));
        // Set text shadow for a text
        sharedTextView.setShadowLayer(2, 0, 0, Color.BLACK);

        FrameLayout.LayoutParams paramsTextView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        paramsTextView.gravity = Gravity.CENTER;
        sharedTextView.setLayoutParams(paramsTextView);

        // Turn off flip button
        if (getImageViewFlip() != null)
            getImageViewFlip().setVisibility(View.GONE);

        return sharedTextView;
    }

    // Shared functions
    public static void setTextAlpha(float alpha) {
        // The static setters use sharedTextView without a null check, so calling one before
        // getMainView has run throws NullPointerException.
        sharedTextView.setAlpha(alpha);
    }

    public static void setTextColor(int color) {
        sharedTextView.setTextColor(color);
    }

    public static void setStringTextColor(String color) {
        sharedTextView.setTextColor(Color.parseColor(color));
    }

    public static void setFontTypeface(Typeface tf) {
        sharedTextView.setTypeface(tf);
    }

    public static void setAlign(int align) {
        sharedTextView.setGravity(align);
    }

    public static void setSize(int size) {
        // This size is read in scaled pixels, unlike the raw-pixel size that getMainView applies.
        sharedTextView.setTextSize(size);
    }

    public String getText() {
        // Returns null until the shared view exists, and setText below does nothing in that case.
        return sharedTextView == null ? null : sharedTextView.getText().toString();
    }

    public void setText(String str) {
        if (sharedTextView != null) sharedTextView.setText(str);
    }
}
