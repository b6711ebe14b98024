/*
 * Draws its own label in place of the spanned text. getSize reserves the label's bold width plus
 * padding on both sides. draw then paints a rounded rectangle of that width, centred between the
 * line's top and bottom, and draws the label inside it.
 */
package zakat.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A ReplacementSpan that draws a bold text label inside a filled rounded-rect
 * "pill".
 */
public final class RoundedTagSpan extends ReplacementSpan {
    public final float textSize;
    public final String text;
    public final int padding;
    public final int verticalPadding;

    public RoundedTagSpan(float textSize, int padding, int verticalPadding, String text) {
        this.textSize = textSize;
        this.text = text;
        this.padding = padding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float f, int i2, int i3, int i4, Paint paint) {
        // Changes are made to a copy of the incoming Paint, so text after the span keeps its own
        // size, boldness and colour.
        Paint paint1 = new Paint(paint);
        paint1.setTextSize(this.textSize);
        paint1.setFakeBoldText(true);
        float measureText = paint1.measureText(this.text);
        int i5 = this.padding;
        Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
        // The pill's height is the font's ascent-to-descent span plus verticalPadding above and
        // below. Its corner radius is half that height, which gives fully rounded ends.
        float f2 = fontMetrics.descent - fontMetrics.ascent + (this.verticalPadding * 2);
        float f3 = (i2 + i4) / 2.0f;
        paint1.setColor(-730741);
        float f4 = f2 / 2.0f;
        canvas.drawRoundRect(new RectF(f, f3 - f4, measureText + (i5 * 2) + f, f3 + f4), f4, f4, paint1);
        paint1.setColor(-10861824);
        // Because ascent is negative, subtracting the mean of ascent and descent places the text's
        // vertical middle on f3.
        canvas.drawText(this.text, f + i5, f3 - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), paint1);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        Paint paint1 = new Paint(paint);
        paint1.setTextSize(this.textSize);
        paint1.setFakeBoldText(true);
        return this.padding * 2 + Math.round(paint1.measureText(this.text));
    }
}
