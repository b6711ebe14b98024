/*
 * Draws a moon disc whose lit area follows an illumination fraction and a waxing or waning flag
 * set through set(MoonPosition). A dark full circle is drawn first. The lit part is painted over
 * it as the right half of the disc joined to an elliptical terminator arc. For a waning moon the
 * canvas is mirrored so the light sits on the left. The light paint's radial gradient is rebuilt
 * in onSizeChanged to match the current radius.
 */
package app.calendar.hijri;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public final class MoonPhaseView extends View {

    public final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public double fraction = 1;
    public boolean waxing = true;

    public MoonPhaseView(Activity activity, boolean darkMode) {
        super(activity);
        darkPaint.setColor(darkMode ? 0xFF2F3532 : 0xFFDDE3DF);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void set(MoonPosition position) {
        this.fraction = position.illumination;
        // Elongation below 180 degrees counts as waxing.
        this.waxing = position.elongation < 180;
        // invalidate schedules onDraw so the new values are drawn.
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The highlight centre sits up and to the left of the middle, and the gradient reaches 1.1
        // radii so it still covers the disc's far edge.
        float radius = Math.min(w, h) / 2f;
        lightPaint.setShader(new RadialGradient(w * 0.4f, h * 0.4f, radius * 1.1f,
                0xFFFBF3D0, 0xFFE4D59A, Shader.TileMode.CLAMP));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        double phase = fraction;
        boolean waxing = this.waxing;

        float radius = Math.min(width, height) / 2f;
        float centerX = width / 2f;
        float centerY = height / 2f;
        canvas.drawCircle(centerX, centerY, radius, darkPaint);

        // Near-new and near-full fractions skip the path, where the terminator would almost
        // coincide with the outline.
        if (phase <= 0.005) {
            return;
        }
        if (phase >= 0.995) {
            canvas.drawCircle(centerX, centerY, radius, lightPaint);
            return;
        }

        // Terminator half-width: with radius 50 and phase 0.25, rx = 50 * |0.5 - 1| = 25; it
        // shrinks to 0 at half illumination.
        float rx = (float) (radius * Math.abs(2 * phase - 1));
        RectF outerOval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        RectF terminator = new RectF(centerX - rx, centerY - radius, centerX + rx, centerY + radius);
        path.reset();
        path.moveTo(centerX, centerY - radius);

        // Right half of the outline, clockwise from top to bottom.
        path.arcTo(outerOval, -90, 180);
        // From the bottom, +180 sweeps through the left of the ellipse, giving a bulge past centre
        // (gibbous); -180 sweeps through its right side, giving a crescent.
        path.arcTo(terminator, 90, phase > 0.5 ? 180 : -180);

        path.close();
        canvas.save();
        // Mirroring about the centre moves the lit side to the left for a waning moon.
        if (!waxing) {
            canvas.scale(-1, 1, centerX, centerY);
        }
        canvas.drawPath(path, lightPaint);
        canvas.restore();
    }
}
