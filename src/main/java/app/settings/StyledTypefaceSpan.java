/*
 * A TypefaceSpan that draws and measures text with a given Typeface object rather than a family
 * name. Drawing and measuring both pass through applyTypeface, so text is measured with the same
 * font it is drawn with.
 */
package app.settings;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    public StyledTypefaceSpan(String familyName, Typeface typeface) {
        super(familyName);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    /**
     * Styles that the paint's current typeface has but the new one lacks are faked on the paint.
     * For example, old BOLD|ITALIC and new BOLD leave only ITALIC in diff, so only a -0.25 skew is
     * added. A null current typeface counts as style 0, so nothing is faked.
     */
    public static void applyTypeface(Paint paint, Typeface newType) {
        Typeface oldType = paint.getTypeface();
        int oldStyle = oldType != null ? oldType.getStyle() : 0;
        int newStyle = newType.getStyle();
        int diff = oldStyle & ~newStyle;

        if ((diff & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((diff & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(newType);
    }
}
