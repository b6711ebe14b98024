/*
 * Custom View that draws the moon disc. bind copies illumination, waxing and mirroring from a
 * MoonAge. onDraw draws either a vector moon or a shaded bitmap through MoonRenderer. A
 * MoonPosition is cached per bound timestamp. Up to two bitmaps are cached, one full-size and one
 * half-size for fast mode, each reused while its geometry signature is unchanged. A failed shade
 * falls back to the vector drawing.
 */
package app.moon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class MoonView extends View {

    public MoonPosition moon;

    public double illumination = 1.0;

    public boolean waxing = true;

    public boolean mirrored;

    public boolean compact;

    public boolean fast;

    /**
     * Long.MIN_VALUE means no time is bound; onDraw then builds a fallbackPosition from
     * illumination and waxing.
     */
    public long timestamp = Long.MIN_VALUE;

    /**
     * Slot 0 is full resolution and slot 1 is the half-size fast mode, matching pixelBuffers and
     * pixelHashes.
     */
    public final Bitmap[] bitmaps = new Bitmap[2];

    public final int[][] pixelBuffers = new int[2][];

    /**
     * Long.MIN_VALUE marks a slot whose pixels must be shaded again.
     */
    public final long[] pixelHashes = new long[2];

    public long lastTimestamp = Long.MIN_VALUE;

    public MoonView(final Activity host) {
        super(host);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

        /**
         * invalidate only schedules onDraw, so the later draw sees the timestamp assigned after
         * it.
         */
        public void bind(final MoonCalc.MoonAge age, final boolean mirrorHorizontally, final boolean compactIcon) {

        timestamp = Long.MIN_VALUE;
        illumination = age.illuminatedFraction;
        waxing = age.phaseAngle < 180.0;
        mirrored = mirrorHorizontally;
        compact = compactIcon;
        invalidate();

        timestamp = age.timeMillis;

    }

    public void setFast(final boolean value) {
        if (fast != value) {
            fast = value;
            invalidate();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final float w = getWidth();
        final float h = getHeight();
        final float half = Math.min(w, h) / 2f;
        // Compact mode leaves a margin: in a 100 px view, half is 50 and the radius is about
        // 40.98, versus 49.5 otherwise.
        final float radius = compact ? half / 1.22f : half - 0.5f;
        if (radius <= 0f || !MoonRenderer.isRealLightEnabled()) {
            MoonRenderer.drawVectorMoon(getContext(), canvas, w / 2f, h / 2f, radius,
                    illumination, waxing, mirrored, compact);
            return;
        }

        // With no timestamp bound, the fallback position is rebuilt on every draw.
        if (moon == null || lastTimestamp != timestamp || timestamp == Long.MIN_VALUE) {
            moon = timestamp == Long.MIN_VALUE
                    ? MoonPosition.fallbackPosition(illumination, waxing)
                    : MoonPosition.positionAt(timestamp);
            lastTimestamp = timestamp;
        }
        final int qi = (fast ? 1 : 0);
        // Fast mode halves the bitmap, which is never smaller than 8 px. For example, radius 40
        // gives 80 px normally and 40 px in fast mode.
        final int sizePx = Math.max(8, (int) Math.ceil(radius * 2f * (fast ? 0.5f : 1f)));

        final long geoKey = signature(moon, sizePx);
        Bitmap buffer = bitmaps[qi];
        int[] pixels = pixelBuffers[qi];
        // A size change reallocates the bitmap and pixel buffer together and clears the hash,
        // forcing a reshade.
        if (buffer == null || buffer.getWidth() != sizePx) {
            bitmaps[qi] = Bitmap.createBitmap(sizePx, sizePx,
                    Bitmap.Config.ARGB_8888);
            pixelBuffers[qi] = new int[sizePx * sizePx];
            buffer = bitmaps[qi];
            pixels = pixelBuffers[qi];
            pixelHashes[qi] = Long.MIN_VALUE;
        }
        // Shading runs only when the signature differs. A failure clears the hash, so the next
        // draw retries, and this draw falls back to the vector moon.
        boolean ok = geoKey == pixelHashes[qi];
        if (!ok) {
            ok = MoonRenderer.shadeBitmap(getContext(), buffer, moon, pixels);
            pixelHashes[qi] = ok ? geoKey : Long.MIN_VALUE;
        }
        if (!ok) {
            MoonRenderer.drawVectorMoon(getContext(), canvas, w / 2f, h / 2f, radius,
                    illumination, waxing, mirrored, compact);
            return;
        }
        MoonRenderer.drawBitmapMoon(canvas, buffer, w / 2f, h / 2f, radius,
                mirrored, compact);
    }

        // Cache key for the shaded bitmap: the position values quantized to 1/20 plus the bitmap size.
        private static long signature(final MoonPosition m, final int sizePx) {
        // For example, an azimuth of 123.456 contributes round(2469.12) = 2469.
        long h = Math.round(m.moonAzimuth * 20.0);
        h = h * 31 + Math.round(m.moonRightAscension * 20.0);
        h = h * 31 + Math.round(m.moonDeclination * 20.0);
        h = h * 31 + Math.round(m.sunAzimuth * 20.0);
        h = h * 31 + Math.round(m.sunAltitude * 20.0);
        return h * 31 + sizePx;
    }
}
