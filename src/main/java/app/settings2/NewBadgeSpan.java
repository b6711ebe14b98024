package app.settings2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the "new" badge of a settings row: the label in bold at its own size inside an outlined
 * pill, both in the row text's colour, centred on the line. padH and padV are the pill's inner
 * margins in pixels.
 */
public final class NewBadgeSpan extends ReplacementSpan {
    public final float textSize;
    public final int padH;
    public final int padV;
    public final String label;

    public NewBadgeSpan(float textSize, int padH, int padV, String label) {
        this.textSize = textSize;
        this.padH = padH;
        this.padV = padV;
        this.label = label;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(badgePaint(paint).measureText(label)) + 2 * padH;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = badgePaint(paint);
        Paint.FontMetrics m = p.getFontMetrics();
        float height = m.descent - m.ascent + 2 * padV;
        float centre = (top + bottom) / 2f;
        RectF box = new RectF(x, centre - height / 2, x + p.measureText(label) + 2 * padH, centre + height / 2);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(Math.max(1f, textSize / 10f));
        canvas.drawRoundRect(box, height / 2, height / 2, p);
        p.setStyle(Paint.Style.FILL);
        canvas.drawText(label, x + padH, centre - (m.ascent + m.descent) / 2, p);
    }

    private Paint badgePaint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        p.setFakeBoldText(true);
        return p;
    }
}
