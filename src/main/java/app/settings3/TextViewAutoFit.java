/*
 * Fits a one-line title. It turns off any existing auto-sizing, applies the requested size and
 * stores the resulting pixel size as a Float under R.id.titlefit_full_px. It then limits the text
 * to one line with an end ellipsis and enables uniform auto-sizing from 65% of that size up to the
 * full size, in 1-pixel steps.
 */
package app.settings3;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

public final class TextViewAutoFit {

    public static void autoSizeText(TextView titleTextView, int unit, float size) {
        if (titleTextView == null) return;

        // Switch off any auto-sizing so the size set below is the one that applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            titleTextView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        } else if (titleTextView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) titleTextView).setAutoSizeTextTypeWithDefaults(0);
        }
        titleTextView.setTextSize(unit, size);
        // For example, a size that resolves to 52.5 px gives a full size of 53 and a minimum of
        // round(34.45) = 34; the full size is never below 2.
        int fullPx = Math.max(2, Math.round(titleTextView.getTextSize()));
        float fullSize = fullPx;
        // Stored as a Float, so code reading this tag must cast to Float.
        titleTextView.setTag(R.id.titlefit_full_px, fullSize);
        // Minimum size: 65% of the full size, at least 1px.
        int minPx = Math.max(1, Math.round(fullSize * 0.65f));
        // A single line with an ellipsis makes auto-sizing shrink the text to the width before it
        // truncates.
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The last argument 0 is the pixel unit, matching minPx and fullPx.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTextView, minPx, fullPx, 1, 0);
    }
}
