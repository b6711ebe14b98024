/*
 * Draws a short text as a bold, pill-shaped badge in place of the characters the span covers.
 * getSize reports the badge width: the bold text width plus padding on each side. draw paints a
 * rounded rectangle centred between the line's top and bottom, then the text over it. Both methods
 * work on a copy of the given paint, so the host text's paint keeps its size and colour.
 */
package app.settings2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public final class BadgeSpan extends ReplacementSpan {
    public final float textSize; public final String text;
    public final int padding; public final int verticalPadding;
    public BadgeSpan(float textSize, int padding, int verticalPadding, String text) { this.textSize = textSize; this.text = text; this.padding = padding; this.verticalPadding = verticalPadding; }
    @Override public final void draw(Canvas canvas, CharSequence c, int i, int i1, float x, int top, int y, int bottom, Paint paint) {
        final Paint p = new Paint(paint); p.setTextSize(textSize); p.setFakeBoldText(true);
        final float textWidth = p.measureText(text);
        final Paint.FontMetrics fm = p.getFontMetrics();
        final float textHeight = fm.descent - fm.ascent;
        final float h = textHeight + 2 * verticalPadding;
        final float w = textWidth + 2 * padding;
        final float centerY = (top + bottom) / 2f;
        p.setColor(0xFFE7B550);
        // A corner radius of half the height makes the ends fully round; for example, text 20 px
        // tall with verticalPadding 4 gives h = 28 and a radius of 14.
        canvas.drawRoundRect(new RectF(x, centerY - h / 2, x + w, centerY + h / 2), h / 2, h / 2, p);
        p.setColor(0xFF3A2A00);
        // Ascent is negative, so subtracting the mean of ascent and descent puts the baseline
        // where the glyphs sit centred on centerY.
        canvas.drawText(text, x + padding, centerY - (fm.ascent + fm.descent) / 2, p);
    }
    @Override public final int getSize(Paint paint, CharSequence c, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        final Paint p = new Paint(paint); p.setTextSize(textSize); p.setFakeBoldText(true);
        return Math.round(p.measureText(text)) + 2 * padding;
    }
}
