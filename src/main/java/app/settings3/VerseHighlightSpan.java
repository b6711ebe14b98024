/*
 * Clickable span for one verse range in a book text view; a tap moves a single background
 * highlight to its own range. All spans of a page share the one-element lastStartRange and
 * lastEndRange arrays, which hold the last highlighted range, or -1 before any tap. Each click
 * removes BackgroundColorSpans overlapping that range, adds a themed one over startOffset to
 * endOffset and records the new range.
 */
package app.settings3;

import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.Garvalix.QuranThemeHelper;
import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

public final class VerseHighlightSpan extends ClickableSpan {
    public final Context context;
    public final int[] lastEndRange;
    public final int[] lastStartRange;
    public final int startOffset;
    public final int endOffset;
    public final TextView textView;

    public VerseHighlightSpan(int[] lastStartRange, int[] lastEndRange, BookViewQuran context, int startOffset, int endOffset, TextView textView) {
        this.lastStartRange = lastStartRange;
        this.lastEndRange = lastEndRange;
        this.context = context;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.textView = textView;
    }

    @Override
    public final void onClick(View widget) {
        TextView tv = (TextView) widget;
        Spannable s = (Spannable) tv.getText();

        // -1 in either slot means nothing is highlighted yet, so no removal is attempted.
        if (lastStartRange[0] != -1 && lastEndRange[0] != -1) {
            BackgroundColorSpan[] oldSpans = s.getSpans(lastStartRange[0], lastEndRange[0], BackgroundColorSpan.class);
            for (BackgroundColorSpan ss : oldSpans) {
                int ssStart = s.getSpanStart(ss);
                int ssEnd = s.getSpanEnd(ss);
                // The strict comparisons keep spans that only touch the old range's ends and
                // remove those that overlap it.
                if (ssStart < lastEndRange[0] && ssEnd > lastStartRange[0]) {
                    s.removeSpan(ss);
                }
            }
        }

        BackgroundColorSpan highlight = new BackgroundColorSpan(
                QuranThemeHelper.themedColor(context, context.getResources().getColor(R.color.fore_ground_color_book_text)));
        // EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted at its edges.
        s.setSpan(highlight, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastStartRange[0] = startOffset;
        lastEndRange[0] = endOffset;
        // LinkMovementMethod is what delivers later taps to the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so neither the link colour nor an underline is applied and the
        // verse keeps its normal look.
        textPaint.setUnderlineText(false);
    }
}
