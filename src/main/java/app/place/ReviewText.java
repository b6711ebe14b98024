package app.place;

import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.List;

public abstract class ReviewText implements Parcelable {

    @RecentlyNullable
    public abstract Integer getRating();

    @RecentlyNonNull
    public abstract String getTitle();

    @RecentlyNonNull
    public abstract List<String> getTags();

    public abstract String getDescription();

    public abstract String getPlainText();

    public abstract String getSourceText();

    public abstract List getSpans();

    public abstract List getStyledSpans();

    public abstract List getActions();

    /**
     * sourceText must not be null. An empty text, a null style or an empty span list returns the
     * text unstyled.
     */
    public static final SpannableString applySpans(
            String sourceText,
            List spans,
            CharacterStyle characterStyle) {
        SpannableString spannableString = new SpannableString(sourceText);
        if (sourceText.length() == 0 || characterStyle == null || spans.isEmpty()) {
            return spannableString;
        }
        // CharacterStyle.wrap gives each range its own span object. Setting the same object again
        // only moves it, so without wrap just the last range would be styled. Each span runs from
        // offset to offset plus length; offset 3 with length 4 covers characters 3 through 6.
        for (SpanRange spanTextRange : (List<SpanRange>) spans) {
            spannableString.setSpan(
                    CharacterStyle.wrap(characterStyle),
                    spanTextRange.getOffset(),
                    spanTextRange.getOffset() + spanTextRange.getLength(),
                    0);
        }
        return spannableString;
    }

    /** Returns the source text as a spannable string; no style is applied. */
    @RecentlyNonNull
    public final SpannableString getSpannedText() {
        return applySpans(getSourceText(), getStyledSpans(), null);
    }

    /**
     * Returns a spannable string with foreground color spans applied to the plain text of the
     * review. The foreground color specified in {@code characterStyle} is the color that will be
     * applied to this spannable string.
     */
    @RecentlyNonNull
    public final SpannableString getForegroundSpannedText(ForegroundColorSpan characterStyle) {
        return applySpans(getPlainText(), getSpans(), characterStyle);
    }

    public abstract static class SpannedTextBuilder {
    }
}
