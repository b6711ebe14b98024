/*
 * Removes a temporary background highlight from a row's text, re-sets the text on its TextView,
 * and sets the host's highlightIndex back to -1.
 */
package app.settings3;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

public final class HighlightClearRunnable implements Runnable {
    public final SpannableStringBuilder text;
    public final BackgroundColorSpan highlight;
    public final TextView view;
    public final HighlightAdapter.ViewHolder holder;

    public HighlightClearRunnable(SpannableStringBuilder text, BackgroundColorSpan highlight, TextView view, HighlightAdapter.ViewHolder holder) {
        this.text = text; this.highlight = highlight;
        this.view = view; this.holder = holder;
    }

    @Override public void run() {
        text.removeSpan(highlight);
        // The text is set again so the view shows the removed span.
        view.setText(text);
        holder.outer.host.highlightIndex = -1;
    }
}
