/*
 * Finds the TextView in a view tree whose text carries an AudioFocusManager.SpanRange with the
 * stored start and end. It then lays a WordTapEngine.HighlightSpan over the part of that span
 * chosen by WordTapEngine.findHighlightRange. applyAutoSize finds the view, adds the highlight and
 * remembers the TextView; clearSpan removes the last highlight it added. Views are held through
 * WeakReference, so the helper does not keep them alive. Callers set spanStart, spanEnd, mode,
 * baseSize and stepSize before calling applyAutoSize.
 */
package app.quran.ui;

import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AutoSizeTextHelper {
    public WordTapEngine.HighlightSpan autoSizeSpan;
    public int mode;
    public int spanEnd;
    public int spanStart;
    public int stepSize;
    public int baseSize;
    public WeakReference<TextView> textViewRef;
    public WeakReference<View> viewRef;

    public final void clearSpan() {
        TextView textView = this.textViewRef != null ? this.textViewRef.get() : null;
        WordTapEngine.HighlightSpan highlightSpan = this.autoSizeSpan;
        // The field is cleared before the null checks, so a later clearSpan does nothing even if
        // the TextView has already been collected.
        this.autoSizeSpan = null;
        if (textView == null || highlightSpan == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(highlightSpan);
        }
    }

    /**
     * Depth-first search in child order, and the first match wins. A TextView without a matching
     * span ends its branch without searching further.
     */
    public final TextView findSpannedTextView(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text instanceof Spanned) && findMatchingSpan((Spanned) text) != null) {
                return textView;
            }
            return null;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            TextView found = findSpannedTextView(viewGroup.getChildAt(index));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Compares the span object's own start and end fields, not where the span sits in the text,
     * and returns the first match.
     */
    public final AudioFocusManager.SpanRange findMatchingSpan(Spanned spanned) {
        int length = spanned.length();
        for (AudioFocusManager.SpanRange spanRange : spanned.getSpans(0, length, AudioFocusManager.SpanRange.class)) {
            if (spanRange.start == this.spanStart && spanRange.end == this.spanEnd) {
                return spanRange;
            }
        }
        return null;
    }

    public final void applyAutoSize(View view) {
        // The view reference is updated even when mode turns highlighting off.
        this.viewRef = new WeakReference<>(view);
        // Mode 0 or any negative mode turns highlighting off.
        if (this.mode < 1) {
            return;
        }
        TextView textView = findSpannedTextView(view);
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            AudioFocusManager.SpanRange spanRange = findMatchingSpan(spannable);
            // getSpanStart returns -1 for a span that is not attached, so the check below also
            // covers a detached span, as well as an empty or reversed one.
            int spanStart = spannable.getSpanStart(spanRange);
            int spanEnd = spannable.getSpanEnd(spanRange);
            if (spanStart < 0 || spanEnd <= spanStart) {
                return;
            }
            int[] range = WordTapEngine.findHighlightRange(spannable.subSequence(spanStart, spanEnd), this.baseSize, this.mode, this.stepSize, spanRange.secondary);
            if (range == null) {
                return;
            }
            // The colour follows the theme mode of the TextView's own context.
            WordTapEngine.HighlightSpan highlightSpan = new WordTapEngine.HighlightSpan(WordTapEngine.getHighlightColor(ThemeUtils.getThemeMode(textView.getContext())));
            this.autoSizeSpan = highlightSpan;
            // The range is relative to the span's text, so span 10..40 with range [3, 8]
            // highlights 13..18. SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either edge
            // is not highlighted.
            spannable.setSpan(highlightSpan, range[0] + spanStart, spanStart + range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.textViewRef = new WeakReference<>(textView);
            int rangeStart = range[0];
            int rangeEnd = range[1];
        }
    }
}
