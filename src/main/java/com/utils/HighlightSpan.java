/*
 * Highlights one clickable range of a TextView when it is tapped, first clearing the previous
 * highlight. The one-element rangeStart and rangeEnd arrays hold the last highlighted range, or -1
 * when there is none. When several spans share the same arrays, a tap on one span clears the
 * colour left by another.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public final class HighlightSpan extends ClickableSpan {

    public final int start;
    public final int end;
    public final TextView textView;
    public final Context context;
    public final int[] rangeStart;
    public final int[] rangeEnd;

    public HighlightSpan(int[] rangeStart, int[] rangeEnd, Activity activity, int start, int end, TextView textView) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.context = activity;
        this.start = start;
        this.end = end;
        this.textView = textView;
    }

    public final void onClick(View widget) {
        int end2;
        Spannable spannable = (Spannable) ((TextView) widget).getText();

        // Only background spans that overlap the stored range are removed. With a stored range of
        // 5..12, a span over 10..20 is removed because 10 < 12 and 20 > 5, while a span over
        // 12..20 is kept.
        if(rangeStart[0] != -1 && (end2 = rangeEnd[0]) != -1) {
            BackgroundColorSpan[] spans = spannable.getSpans(rangeStart[0],
                    rangeEnd[0], BackgroundColorSpan.class);

            for(BackgroundColorSpan span : spans) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);

                if(spanStart < end2 && spanEnd > rangeStart[0]) {
                    spannable.removeSpan(span);
                }
            }
        }

        spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.fore_ground_color_book_text)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Recording the new range lets the next tap on any span that shares these arrays find and
        // clear this highlight.
        this.rangeStart[0] = this.start;
        this.rangeEnd[0] = this.end;

        // Reapplying link movement keeps the spans receiving taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hides the underline that ClickableSpan draws by default.
     */
    public final void updateDrawState(TextPaint ds){
        ds.setUnderlineText(false);
    }



}
