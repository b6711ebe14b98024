/*
 * Clears a background highlight from text in a TextView: it removes the span, puts the text back
 * into the view and sets the renderer's selectedIndex to -1. The callback is stored as a
 * SpanClearListener and cast back to HighlightClearer on run.
 */
package app.settings;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.utils.AyahTextRenderer;
import com.utils.DigitUtils;

public final class ClearSpanRunnable implements Runnable {
    public final SpannableStringBuilder text;
    public final BackgroundColorSpan span;
    public final TextView textView;
    public final DigitUtils.SpanClearListener callback;

    public ClearSpanRunnable(SpannableStringBuilder text, BackgroundColorSpan span, TextView textView, AyahTextRenderer.HighlightClearer callback) {
        this.text = text;
        this.span = span;
        this.textView = textView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With a null text or span nothing changes, including selectedIndex.
        if (this.text != null && this.span != null) {
            this.text.removeSpan(this.span);
            this.textView.setText(this.text);
            ((AyahTextRenderer.HighlightClearer) this.callback).renderer.highlightState.selectedIndex = -1;
        }

    }
}
