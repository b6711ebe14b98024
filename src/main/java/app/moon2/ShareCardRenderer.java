/*
 * Draws a fixed 1080 by 1350 share image off screen: a radial gradient background, a moon drawn by
 * MoonRenderer, then centered text blocks. drawWrappedText returns the bottom y of each block so
 * the headline and subtitle stack. The date chip, details and footer are placed at fixed distances
 * from that point or from the bottom edge, not from the height of the text above them.
 */
package app.moon2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.moon.MoonCalc;
import app.moon.MoonRenderer;

/** Renders the 1080x1350 share bitmap (no view attached). */
public final class ShareCardRenderer {
    /**
     * Wraps text into a 940 px column drawn from x = 70, leaving a 70 px margin on each side of
     * 1080. It returns the y just below the block, or top unchanged for null or empty text.
     */
    public static float drawWrappedText(Canvas canvas, String text, float sizePx, int color,
                                        boolean bold, float top) {
        if (text == null || text.isEmpty()) return top;
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(sizePx);
        p.setColor(color);
        p.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        StaticLayout layout = new StaticLayout(text, p, 940, Layout.Alignment.ALIGN_CENTER, 1.1f, 0, false);
        canvas.save();
        canvas.translate(70, top);
        layout.draw(canvas);
        canvas.restore();
        return top + layout.getHeight();
    }

    public static Bitmap renderShareBitmap(Activity activity, MoonCalc.MoonAge params, boolean dark,
                                           String headline, String subtitle, String dateLabel, String details) {
        int w = 1080, h = 1350;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint bg = new Paint();
        bg.setShader(new RadialGradient(w / 2f, h * 0.36f, w * 0.95f,
                0xFF1B2C4A, 0xFF0B1322, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, bg);
        MoonRenderer.drawMoon(activity, canvas, w / 2f, 467.2f, 260, params, dark, true);
        float y = 854.4f;
        y = drawWrappedText(canvas, headline, 78, 0xFFFFFFFF, true, y) + 18;
        y = drawWrappedText(canvas, subtitle, 44, 0xFFB9C7DC, false, y);
        // Date chip behind the date line.
        Paint chip = new Paint(Paint.ANTI_ALIAS_FLAG);
        chip.setColor(0x1FE7B550); // gold accent at ~12% alpha
        TextPaint dp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dp.setTextSize(46);
        dp.setColor(0xFFE7B550);
        dp.setTypeface(Typeface.DEFAULT_BOLD);
        // The chip width is the measured date width, capped at 920, plus 40 px padding each side.
        // The rectangle is 88 px tall with 44 px corner radii, which gives a full pill shape.
        float dw = Math.min(w - 160, dp.measureText(dateLabel)) + 80;
        canvas.drawRoundRect(w / 2f - dw / 2, y + 34, w / 2f + dw / 2, y + 122, 44, 44, chip);
        drawWrappedText(canvas, dateLabel, 46, 0xFFE7B550, true, y + 48);
        // Details start 164 px below the subtitle whatever the date's wrapped height.
        drawWrappedText(canvas, details, 38, 0xFF9FB0C8, false, y + 164);
        drawWrappedText(canvas, "Islamic Calendar and Prayer Time App · calendar-app.example", 34,
                0xFF7F8FA8, false, h - 110);
        return bmp;
    }
}
