/*
 * Draws the moon onto an Android Canvas, either as a per-pixel lit sphere or as a textured disc
 * with a painted phase shadow. drawMoon tries the lit path first when the remote flag allows it.
 * In that path, shadeBitmap fills a bitmap from a grayscale texture and a cached sphere table, and
 * drawBitmapMoon scales the result into place. If shading cannot run, drawVectorMoon paints the
 * disc and covers its dark part with a terminator path. Both paths use textures from bitmapCache,
 * which getCachedBitmap builds lazily from one 512-pixel master.
 */
package app.moon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;

import com.SydaTro.IslamicCalFree.R;

import app.config.RemoteConfig;

public final class MoonRenderer {

    /**
     * Texture edge lengths in pixels. Index i of bitmapCache and pixelCache holds data for
     * sizes[i], and the last entry is the master that the smaller textures are scaled from.
     */
    public static final int[] sizes = {64, 192, 512};
    public static final Bitmap[] bitmapCache = new Bitmap[sizes.length];
    /**
     * Filled lazily by shadeBitmap under the class lock. An entry stays null while its texture
     * cannot be loaded at exactly its listed size.
     */
    public static final ShadingTables.GrayBuffer[] pixelCache = new ShadingTables.GrayBuffer[sizes.length];

    public static Bitmap renderIcon(Context ctx, int size, MoonCalc.MoonAge a, boolean southern, boolean alertGlow) {
        final Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bm);
        final float cx = size / 2f, cy = size / 2f;
        // With the glow on, the radius is chosen so the glow's edge (radius times 1.22) lands on
        // the bitmap edge: for size 64, cx is 32 and the moon radius is about 26.2. Without the
        // glow, half a pixel is left for the antialiased rim.
        final float radius = alertGlow ? cx / 1.22f : cx - 0.5f;
        drawMoon(ctx, c, cx, cy, radius, a, southern, alertGlow);
        return bm;
    }

    public static void drawMoon(Context ctx, Canvas c, float cx, float cy, float radius,
                                  MoonCalc.MoonAge a, boolean southern, boolean alertGlow) {
        final MoonPosition pos = isRealLightEnabled() ? MoonPosition.positionAt(a.timeMillis) : null;
        final double fraction = a.illuminatedFraction;
        final boolean waxing = a.phaseAngle < 180.0;

        if (pos != null && radius > 0f) {
            // The shaded bitmap spans the diameter, rounded up, with an 8-pixel floor.
            final int bmSize = Math.max(8, (int) Math.ceil(2 * radius));
            final Bitmap bm = Bitmap.createBitmap(bmSize, bmSize, Bitmap.Config.ARGB_8888);
            // The temporary bitmap is recycled on both outcomes. A false result means no texture
            // pixels were available, and the vector drawing takes over.
            if (shadeBitmap(ctx, bm, pos, null)) {
                drawBitmapMoon(c, bm, cx, cy, radius, southern, alertGlow);
                bm.recycle();
                return;
            }
            bm.recycle();
        }
        drawVectorMoon(ctx, c, cx, cy, radius, fraction, waxing, southern, alertGlow);
    }

    public static void drawBitmapMoon(Canvas c, Bitmap sourceBitmap, float cx, float cy,
                                       float radius, boolean southern, boolean alertGlow) {
        if (radius <= 0f || sourceBitmap == null) return;
        if (alertGlow) drawGlow(c, cx, cy, radius);
        final int saved = c.save();
        // Southern observers see the disc upside down, so the image is turned half a turn about
        // its center. restoreToCount undoes the turn.
        if (southern) c.rotate(180f, cx, cy);
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final RectF dst = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        c.drawBitmap(sourceBitmap, null, dst, p);
        c.restoreToCount(saved);
    }

    public static void drawVectorMoon(Context ctx, Canvas c, float cx, float cy, float radius,
        double fraction, boolean waxing, boolean southern, boolean alertGlow) {
        if (radius <= 0f) return;
        if (alertGlow) drawGlow(c, cx, cy, radius);
        final int saved = c.save();
        if (southern) c.rotate(180f, cx, cy);
        final Paint factor = new Paint(Paint.ANTI_ALIAS_FLAG);
        factor.setColor(0xFF000000);
        // An opaque disc at full radius lies under the texture, which is drawn slightly smaller
        // (dr), so a thin dark rim shows.
        c.drawCircle(cx, cy, radius, factor);

        // The returned texture is shared cache state and is not recycled here.
        final Bitmap bitmap = getCachedBitmap(radius * 2, ctx);
        final float dr = radius * 0.985f;
        if (bitmap != null) {
            final Paint bmp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            final Matrix mat = new Matrix();
            // The texture is stretched 4% past the disc diameter and centered, so its own edge
            // falls outside the circle. For radius 100, dr is 98.5, the 512 texture is picked and
            // s is about 0.400, so the texture spans about 204.9 pixels over a 197-pixel disc.
            final float s = dr * 2f * 1.04f / bitmap.getWidth();
            mat.setScale(s, s);
            mat.postTranslate(cx - bitmap.getWidth() * s / 2f, cy - bitmap.getHeight() * s / 2f);
            shader.setLocalMatrix(mat);
            bmp.setShader(shader);
            c.drawCircle(cx, cy, dr, bmp);
        } else {
            final Paint bmpf = new Paint(Paint.ANTI_ALIAS_FLAG);
            bmpf.setColor(0xFFB9BCC2);
            c.drawCircle(cx, cy, dr, bmpf);
        }
        final Paint mode = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Near-new fractions shadow the whole disc. From 0.996 up nothing is shadowed.
        if (fraction <= 0.004) {
            mode.setColor(0xED060810);
            c.drawCircle(cx, cy, radius, mode);
        } else if (fraction < 0.996) {
            mode.setColor(0xE6060810);
            c.save();
            // The path always shades the left side. Waning phases mirror it, and the inner
            // save/restore drops the mirror before the rotation is restored.
            if (!waxing) c.scale(-1f, 1f, cx, cy);
            // rx is the terminator ellipse's half-width: zero at half phase and the full radius at
            // new or full. Fractions 0.25 and 0.75 both give half the radius.
            final float rx = (float) (radius * Math.abs(2.0 * fraction - 1.0));
            final RectF limb = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            final RectF ter = new RectF(cx - rx, cy - radius, cx + rx, cy + radius);
            final Path p = new Path();
            p.moveTo(cx, cy - radius);
            // From the top, the first arc runs counterclockwise over the left limb to the bottom.
            // Below half lit, the terminator arc returns through the right side and widens the
            // shadow past the center. Above half lit, it returns through the left side and narrows
            // the shadow. At 0.25 a crescent half a radius wide stays lit on the right, and at
            // 0.75 the shadow is a sliver of that width.
            p.arcTo(limb, -90f, -180f);
            p.arcTo(ter, 90f, fraction < 0.5 ? -180f : 180f);
            p.close();
            c.drawPath(p, mode);
            c.restore();
        }
        c.restoreToCount(saved);
    }

    public static void drawGlow(Canvas c, float cx, float cy, float radius) {
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float shiner = radius * 1.22f;
        // One color holds out to the moon's rim (stop about 0.82) and then fades to transparent,
        // so only a ring shows once the disc covers the middle.
        p.setShader(new RadialGradient(cx, cy, shiner,
                new int[]{0x2EC8D2E6, 0x2EC8D2E6, 0x00C8D2E6},
                new float[]{0f, radius / shiner, 1f}, Shader.TileMode.CLAMP));
        c.drawCircle(cx, cy, shiner, p);
    }

    /**
     * Returns false, leaving out untouched, when no texture pixels exist for the size bucket. out
     * is treated as square: its width gives n, and n rows are written. dst is reused only if it
     * holds n*n ints; otherwise a new local array is used.
     */
    public static boolean shadeBitmap(Context ctx, Bitmap out, MoonPosition pos, int[] dst) {
        final int size = out.getWidth();
        ShadingTables.GrayBuffer gray;
        synchronized (MoonRenderer.class) {
            final int idx = size <= 48 ? 0 : size <= 160 ? 1 : 2;
            gray = pixelCache[idx];
            if (gray == null) {
                // Asking for sizes[idx]/1.5 makes getCachedBitmap pick that same index. The width
                // check rejects any other result, so each buffer matches its slot.
                final Bitmap src = getCachedBitmap(sizes[idx] / 1.5f, ctx);
                if (src != null && src.getWidth() == sizes[idx]) {
                    final int ss = src.getWidth();
                    final int[] grayPixels = new int[ss * ss];
                    src.getPixels(grayPixels, 0, ss, 0, 0, ss, ss);
                    gray = new ShadingTables.GrayBuffer(grayPixels, ss);
                    pixelCache[idx] = gray;
                }
            }
        }
        if (gray == null) return false;

        final int n = size;
        if (dst == null || dst.length < n * n) dst = new int[n * n];
        final float[] curve = ShadingTables.brightnessCurve;
        // 0.017453292519943295 converts degrees to radians. The light's toward-viewer part is the
        // cosine of pos.sunAltitude, and its in-plane part has the sine's length and is pointed by
        // pos.sunAzimuth.
        final double slt = Math.sin(pos.sunAltitude * 0.017453292519943295), clt = Math.cos(pos.sunAltitude * 0.017453292519943295);
        final double sx = -Math.sin(pos.sunAzimuth * 0.017453292519943295) * slt, sy = Math.cos(pos.sunAzimuth * 0.017453292519943295) * slt;
        // Each screen point is spun by minus the moon azimuth, tilted by minus the declination,
        // then turned by the right ascension to reach texture coordinates.
        final double sn = -pos.moonAzimuth * 0.017453292519943295, smz = Math.cos(sn), ssz = Math.sin(sn);
        final double center = n / 2.0;
        final double decAngle = -pos.moonDeclination * 0.017453292519943295, cosDec = Math.cos(decAngle), sinDec = Math.sin(decAngle);
        final double raAngle = pos.moonRightAscension * 0.017453292519943295, cosRa = Math.cos(raAngle), sinRa = Math.sin(raAngle);
        final double cosAz = Math.cos(pos.moonAzimuth * 0.017453292519943295), sinAz = Math.sin(pos.moonAzimuth * 0.017453292519943295);
        final int FS_N = gray.size;
        final double r0i = FS_N / 2.0;
        // half is the gradient step: 1 for the 64 and 192 textures and 3 for 512. tint then comes
        // to 0.3, 0.9 and 0.8.
        final int half = Math.max(1, Math.round(FS_N / 200f));
        final double tint = 0.009375 * r0i / half;
        final int[] px = gray.pixels;
        final float[] lum = gray.lum;

        ShadingTables.SphereTable table = null;
        // Tables are shared per output size in a fixed ring. On a miss, the slot at nextSlot is
        // overwritten and the pointer advances.
        synchronized (ShadingTables.class) {
            for (ShadingTables.SphereTable t : ShadingTables.sphereCache) {
                if (t != null && t.radius == n) {
                    table = t;
                    break;
                }
            }
            if (table == null) {
                table = new ShadingTables.SphereTable(n);
                ShadingTables.sphereCache[ShadingTables.nextSlot] = table;
                ShadingTables.nextSlot = (ShadingTables.nextSlot + 1) % ShadingTables.sphereCache.length;
            }
        }
        final float[] sphState = table.shade;
        final int[] sphRef = table.depth;

        for (int py = 0; py < n; py++) {
            final double yu = -(py + 0.5 - center) / center;     // up
            for (int px0 = 0; px0 < n; px0++) {
                final int idx = py * n + px0;
                final int g = sphRef[idx];
                // A zero depth value marks a pixel outside the disc. Inside, the value becomes the
                // pixel's alpha.
                if (g == 0) { dst[idx] = 0; continue; }
                final float z = sphState[idx];          // toward viewer
                // wx and wy run from -1 to 1 with y up, and z points toward the viewer, so
                // together they form the lighting normal.
                final double wx = (px0 + 0.5 - center) / center, wy = yu, wz = z;
                final double ex = wx * smz - wy * ssz, ey = wy * smz + wx * ssz, ez = wz;
                final double fx = ex, fy = ey * cosDec - ez * sinDec, fz = ez * cosDec + ey * sinDec;
                final double gz = fz * cosRa + -fx * sinRa;
                double gx = fz * sinRa + fx * cosRa, gy = fy;
                // Points on the far side are pushed onto the visible limb
                if (gz < 0.0) {
                    final double q = Math.sqrt(gy * gy + gx * gx);
                    if (q > 0.0) {
                        gx /= q;
                        gy /= q;
                    }
                }
                final double rx = gx, ry = gy;
                final double S = 0.955;
                // Coordinates shrink by 0.955 toward the center, then clamp to FS_N-1.001 so the
                // bilinear neighbors stay in the buffer. For FS_N 192, rx = 1 gives 187.18.
                final double fsx = r0i + (rx * S) * r0i - 0.5;
                final double fsy = r0i - (ry * S) * r0i - 0.5;
                final double fxc = Math.max(0.0, Math.min(FS_N - 1.001, fsx));
                final double fyc = Math.max(0.0, Math.min(FS_N - 1.001, fsy));
                final int base = ((int) fyc) * FS_N + (int) fxc;
                final int i00 = base, i10 = base + 1, i01 = base + FS_N, i11 = base + FS_N + 1;
                final double frx = fxc - (int) fxc, fry = fyc - (int) fyc;

                final int xm = Math.max(0, (int) fxc - half);
                final int xp = Math.min(FS_N - 1, (int) fxc + half);
                final int ym = Math.max(0, (int) fyc - half);
                final int yp = Math.min(FS_N - 1, (int) fyc + half);
                // Central luminance differences give a slope. y is negated because rows grow
                // downward, and the slope is then turned by the moon azimuth to screen axes.
                final double gx2 = (lum[((int) fyc) * FS_N + xp] - lum[((int) fyc) * FS_N + xm]) * 0.5;
                final double gy2 = -(lum[yp * FS_N + (int) fxc] - lum[ym * FS_N + (int) fxc]) * 0.5;
                final double tx = gy2 * cosAz + gx2 * sinAz;
                final double ty = gx2 * cosAz - gy2 * sinAz;
                final double nz = z;
                final double L = nz * clt + (yu * sy + wx * sx) - (tx * sy + ty * sx) * tint;
                final double lf = Math.max(L, 0.0);
                final double t0 = -0.16;
                // A smoothstep from L = -0.16 to 0.34 softens the terminator: L = 0.09 gives a
                // weight of 0.5.
                final double tq = Math.max(0.0, Math.min(1.0, (L - t0) / 0.5));
                final double waxM = tq * tq * (3.0 - 2.0 * tq);
                final double ratio = Math.min((2.0 * lf) / (lf + nz + 0.002), 2.5);
                // ratio is capped at 2.5, so li is at most 2048 and the curve needs 2049 entries.
                // With lf and nz both 0.5, li is 817.
                final int li = (int) (ratio * 819.2);
                final double bv = waxM * curve[li];
                final double shade = 0.94 + 0.06 * nz;
                final double V = shade * (0.13 + 0.87 * bv);
                final double b00 = (1 - frx) * (1 - fry), b10 = frx * (1 - fry),
                        b01 = (1 - frx) * fry, b11 = frx * fry;
                final int p00 = px[i00], p10 = px[i10], p01 = px[i01], p11 = px[i11];
                final double br = ((p00 >> 16) & 0xff) * b00 + ((p10 >> 16) & 0xff) * b10
                        + ((p01 >> 16) & 0xff) * b01 + ((p11 >> 16) & 0xff) * b11;
                final double t = ((p00 >> 8) & 0xff) * b00 + ((p10 >> 8) & 0xff) * b10
                        + ((p01 >> 8) & 0xff) * b01 + ((p11 >> 8) & 0xff) * b11;
                final double bl = (p00 & 0xff) * b00 + (p10 & 0xff) * b10
                        + (p01 & 0xff) * b01 + (p11 & 0xff) * b11;
                final int R = (int) Math.min(255.0, br * V);
                final int G = (int) Math.min(255.0, t * V);
                // Blue gets up to 6% extra where bv is low. Each channel is capped at 255.
                final int B = (int) Math.min(255.0, bl * V * ((1.0 - bv) * 0.06 + 1.0));
                dst[idx] = (g << 24) | (R << 16) | (G << 8) | B;
            }
        }
        final int width = n, height = n;
        out.setPixels(dst, 0, n, 0, 0, width, height);
        return true;
    }

    public static volatile long lastCheckMillis = 0L;
    public static volatile boolean useRealLight = true;

    /**
     * Re-reads the flag on the first call, and after that at most once per 30 seconds of elapsed
     * time. A failed read turns the lit path on.
     */
    public static boolean isRealLightEnabled() {
        final long now = SystemClock.elapsedRealtime();
        if (lastCheckMillis == 0 || now - lastCheckMillis > 30_000) {
            try {
                useRealLight = RemoteConfig.getBoolean("moon_real_light", true);
            } catch (Throwable t) {
                useRealLight = true;
            }
            lastCheckMillis = now;
        }
        return useRealLight;
    }

    /**
     * Returns the smallest texture of at least 1.5 times size, or 512 when none fits: 40 picks 64,
     * 100 picks 192 and 200 picks 512. Returns null on any failure, including out-of-memory
     * errors.
     */
    public static synchronized Bitmap getCachedBitmap(float size, Context ctx) {
        int idx = 0;
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] >= size * 1.5f) {
                idx = i;
                break;
            }
            idx = sizes.length - 1;
        }
        if (bitmapCache[idx] == null || bitmapCache[idx].isRecycled()) {
            try {
                // The master is built first: the image is decoded at half resolution, a square is
                // cut with offsets scaled by width over 1400, and the square is resized to 512.
                if (bitmapCache[sizes.length - 1] == null || bitmapCache[sizes.length - 1].isRecycled()) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    final Bitmap full = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.moon_ns, options);
                    if (full == null) return null;
                    final float s = full.getWidth() / 1400f;
                    final int cx = Math.round(705 * s), cy = Math.round(714 * s), rr = Math.round(617 * s);
                    final int l = Math.max(0, cx - rr), t = Math.max(0, cy - rr);
                    final int dim = Math.min(Math.min(full.getWidth() - l, full.getHeight() - t), rr * 2);
                    final Bitmap sq = Bitmap.createBitmap(full, l, t, dim, dim);
                    bitmapCache[sizes.length - 1] = Bitmap.createScaledBitmap(sq, 512, 512, true);
                    // Bitmap.createBitmap and createScaledBitmap may return their source
                    // unchanged, so sq is recycled only when it is a distinct object.
                    if (sq != bitmapCache[sizes.length - 1] && sq != full) sq.recycle();
                    full.recycle();
                }
                if (bitmapCache[idx] == null) {
                    bitmapCache[idx] = Bitmap.createScaledBitmap(bitmapCache[sizes.length - 1], sizes[idx], sizes[idx], true);
                }
                return bitmapCache[idx];
            } catch (Throwable t) {
                return null;
            }
        }
        return bitmapCache[idx];
    }
}
