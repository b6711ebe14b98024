/*
 * Draws a horizon panel: a sky gradient, a ground band, compass labels around a central heading, a
 * sun marker, and a crescent raised to an altitude with a caption. All values come from a
 * MoonVisibility: secondaryAngle is the heading at the centre, primaryAngle is the crescent
 * altitude, and sunAltitude is the sun's heading along the horizon. The horizontal scale is
 * width/60 pixels per degree, so the panel spans about ±30° around the centre. The constructor
 * builds the accessibility text once from the same values, and onDraw redraws everything inside a
 * rounded clip.
 */
package app.moon2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.calendar.hijri.CalendarFormat;
import app.moon.LocationSettings;
import app.moon.MoonFormatter;
import app.moon.MoonVisibility;
import app.ramadan.listeners.TrackerStore;

public final class SunArcView extends View {

    public final LayoutFactory style;
    public final MoonVisibility sunTimes;
    public final LocationSettings location;
    /**
     * Reused by every onDraw for the rounded clip and reset before each use.
     */
    public final Path clipPath = new Path();
    /**
     * Shared by the sky, ground, sun and crescent fills; its shader is cleared before solid fills
     * so the gradient does not carry over.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SunArcView(Context context, LayoutFactory style, MoonVisibility sunTimes, LocationSettings location) {
        super(context);
        this.style    = style;
        this.sunTimes = sunTimes;
        this.location = location;
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        String upAt = context.getString(
                R.string.mv2_up_at,
                CalendarFormat.toLocalDigits((int) Math.round(sunTimes.primaryAngle)),
                MoonFormatter.formatTime(context, location, sunTimes.peakMillis));
        String compass = MoonFormatter.compassDirection(
                context, sunTimes.secondaryAngle, true);
        // Fixed at construction, so later changes to sunTimes are not reflected in the spoken
        // description.
        setContentDescription(upAt + ", " + compass);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width  = getWidth();
        float height = getHeight();
        float cornerRadius = style.scaled(14);

        clipPath.reset();
        // The radius scaled(14) matches the corners of LayoutFactory boxes and gradients.
        clipPath.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);

        // Horizon line at 84% of the height; at a height of 200px the sky ends at 168 and the
        // ground fills 168 to 200.
        float skyBottom = height * 0.84f;

        LinearGradient sky = new LinearGradient(
                0, 0, 0, skyBottom,
                new int[]{ 0xFF1B2C4A, 0xFF4A5A86, 0xFFE39A5C, 0xFFF2B36B },
                new float[]{ 0f, 0.45f, 0.82f, 1f },
                Shader.TileMode.CLAMP);
        fillPaint.setShader(sky);
        canvas.drawRect(0, 0, width, skyBottom, fillPaint);

        fillPaint.setShader(null);
        fillPaint.setColor(0xFF1A2233);
        canvas.drawRect(0, skyBottom, width, height, fillPaint);

        // Example: a 360px width gives 6px per degree, so ±30° reaches the edges.
        float pixelsPerDeg = width / 60f;
        double compassDeg  = sunTimes.secondaryAngle;
        double sunAltDeg   = sunTimes.primaryAngle;
        double sunAzDeg    = sunTimes.sunAltitude;

        Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xCCFFFFFF);
        gridPaint.setStrokeWidth(style.dpToPx(1));
        gridPaint.setPathEffect(new DashPathEffect(
                new float[]{ style.dpToPx(4), style.dpToPx(3) }, 0));

        // Pixels per degree of altitude, so 15° reaches 12% from the top; at a height of 200px
        // this is (168 - 24) / 15 = 9.6.
        float altToY = (skyBottom - height * 0.12f) / 15f;
        canvas.drawLine(0, skyBottom, width, skyBottom, gridPaint);

        Paint directionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        directionPaint.setTextAlign(Paint.Align.CENTER);
        directionPaint.setTextSize(style.scaled(11));
        float directionY = skyBottom + (height - skyBottom) / 2f + style.scaled(4);

        // Even steps of 22.5° give the eight headings 0, 45, ..., 315.
        for (int i = 0; i < 16; i += 2) {
            double heading = i * 22.5;
            double delta   = norm180(heading - compassDeg);
            // Headings within 9° of the centre are skipped so they don't overlap the bold centre
            // label, and those beyond 28° fall off the edge. With the centre at 100°, heading 90
            // (delta -10) is drawn and 135 (delta 35) is skipped.
            if (Math.abs(delta) > 28 || Math.abs(delta) < 9) continue;

            directionPaint.setColor(0xFFC9D1E6);
            directionPaint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(
                    MoonFormatter.compassDirection(getContext(), heading, false),
                    (float) (width / 2f + delta * pixelsPerDeg),
                    directionY,
                    directionPaint);
        }

        directionPaint.setColor(0xFFFFFFFF);
        directionPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String centre = MoonFormatter.compassDirection(
                getContext(), compassDeg, style.isRtl)
                + " " + CalendarFormat.toLocalDigits((int) Math.round(compassDeg)) + "°";
        canvas.drawText(centre, width / 2f, directionY, directionPaint);

        double sunAzInView = norm180(sunAzDeg - compassDeg);
        // A 32° limit, just past the 30° half-width, still draws a marker whose centre lies
        // slightly outside but whose edge shows.
        if (Math.abs(sunAzInView) < 32) {
            float sunX = (float) (width / 2f + sunAzInView * pixelsPerDeg);
            fillPaint.setColor(0xFFE39A3C);
            canvas.drawCircle(sunX, skyBottom, style.scaled(7), fillPaint);

            Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(style.scaled(9));
            labelPaint.setColor(0xE6FFFFFF);
            canvas.drawText(
                    getContext().getString(R.string.mv2_sunset_at,
                            MoonFormatter.formatTime(
                                    getContext(), location, sunTimes.startMillis)),
                    sunX, skyBottom - style.scaled(10),
                    labelPaint);
        }

        // Crescent marker at the altitude, clamped to the drawn range
        float moonY = (float) (skyBottom
                - Math.max(0.5, Math.min(15f, sunAltDeg)) * altToY);
        // The crescent stays horizontally centred; only its height follows the altitude.
        float radius = style.scaled(17);
        float centreX = width / 2f;

        Paint stubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stubPaint.setStyle(Paint.Style.STROKE);
        stubPaint.setColor(0xFFE7B550);
        stubPaint.setStrokeWidth(style.dpToPx(1.5f));
        stubPaint.setPathEffect(new DashPathEffect(
                new float[]{ style.dpToPx(3), style.dpToPx(3) }, 0));
        canvas.drawLine(
                centreX, moonY + radius + style.scaled(4),
                centreX, skyBottom,
                stubPaint);

        Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(style.dpToPx(1));
        glowPaint.setColor(0x55FFFFFF);
        canvas.drawCircle(centreX, moonY, radius * 1.6f, glowPaint);

        fillPaint.setColor(0xFFF7ECC6);
        canvas.drawCircle(centreX, moonY, radius, fillPaint);

        fillPaint.setColor(0xFF6B7390);
        // A slightly smaller shadow disc, shifted 0.38r sideways and raised 0.1r, covers most of
        // the bright disc and leaves a lit sliver. It is shifted right for southern locations and
        // left otherwise, so the lit side is mirrored.
        float maskR = radius * 0.95f;
        float maskCx = location.isSouthern()
                ? centreX + radius * 0.38f
                : centreX - radius * 0.38f;
        float maskCy = moonY - radius * 0.1f;
        canvas.drawCircle(maskCx, maskCy, maskR, fillPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(style.scaled(12));

        String upAt = getContext().getString(
                R.string.mv2_up_at,
                CalendarFormat.toLocalDigits((int) Math.round(sunAltDeg)),
                TrackerStore.formatTime(
                        getContext(), location.minuteOfDay(sunTimes.peakMillis)));
        float textWidth = textPaint.measureText(upAt);
        float textX = centreX + radius * 1.8f;
        float topPad = moonY + style.scaled(4);
        // If the caption to the right would come within scaled(8) of the right edge, it moves to
        // the left of the crescent instead.
        if (textX + textWidth > width - style.scaled(8)) {
            textX = centreX - radius * 1.8f - textWidth;
        }

        canvas.drawText(upAt, textX, topPad, textPaint);
        // Pairs with canvas.save() above, so the rounded clip does not leak past this draw.
        canvas.restore();
    }

    private static double norm180(double value) {
        // Wraps any angle into [-180, 180). The added 360 corrects Java's negative remainders: 350
        // gives -10, and -350 gives (-170 + 360) % 360 - 180 = 10.
        return ((value + 180) % 360 + 360) % 360 - 180;
    }
}
