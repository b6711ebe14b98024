/*
 * Renders a card image: a decorative background chosen by a numeric style id, then a centred text
 * block laid over it. render sizes an ARGB bitmap from the aspect ratio, then calls drawBackground
 * and then drawCard with the same style id, so each style's drawing, text rectangle
 * (getLayoutRect) and colours (getPalette) must stay in step. Nearly every measurement is a
 * multiple of a unit equal to one percent of the width, so a card looks the same at any pixel
 * size. Each background case reconfigures one Paint through setFillColor and setStrokeStyle, which
 * also clear any shader left by an earlier step. drawCard shrinks the text until it fits its
 * rectangle and can also be called with draw set to false to test the fit alone.
 */
package com.Garvalix;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.util.Random;

import app.scheduling.LocaleUtils;
import androidx.core.graphics.PathParser;

/**
 * Every method is static and keeps no state between calls; the Paint and Path objects are created
 * per call or passed in by the caller.
 */
public final class CoverRenderer {

    /**
     * Input for drawCard, which calls length() on arabicText and subtitle and toString() on title
     * and footer, so all four must be non-null once a CardText is passed in.
     */
    public static final class CardText {
        public CharSequence arabicText;
        /**
         * Used only for the Arabic paint; the title always uses the bold default face and the
         * translation and footer use the paint default.
         */
        public Typeface typeface;
        /**
         * Shown upper-cased with extra letter spacing unless it holds a right-to-left character,
         * in which case it is drawn larger and unchanged.
         */
        public String title;
        public String subtitle;
        public String footer;
    }

    // Height for the ratio: 1 = 4:5, 2 = 9:16, anything else square.
    public static int computeHeight(int ratio, int width) {
        // Example for width 1080: ratio 1 gives round(1350.0) = 1350, ratio 2 gives round(1920.0)
        // = 1920, and 0 or any other value gives 1080.
        switch (ratio) {
            case 1:
                return Math.round(width * 1.25f);
            case 2:
                return Math.round(width * 16f / 9f);
            default:
                return width;
        }
    }

    /**
     * True for 6 through 23; 24 itself is excluded.
     */
    public static boolean isInRange(int value) {
        return value >= 6 && value < 24;
    }

    /**
     * Draws the background first and the text block second, so the text always sits on top; with
     * text null only the background is drawn.
     */
    public static Bitmap render(int width, int ratio, int style, CardText text,
                                      int layout, float textScale) {
        int height = computeHeight(ratio, width);
        // The bitmap height comes from computeHeight, which every later layout call also derives
        // proportions from.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas, width, height, style);
        if (text != null) {
            // Passing true makes drawCard draw the text even when it does not fit at the minimum
            // sizes, shrinking it further instead.
            drawCard(canvas, width, height, style, text, layout, textScale, true);
        }
        return bitmap;
    }

    /**
     * Every case begins by covering the whole canvas, so no earlier content shows through. Ids 1
     * to 23 each have a case; any other id falls to the default frame.
     */
    public static void drawBackground(Canvas canvas, int width, int height, int style) {
        // One percent of the width; for width 1080 unit is 10.8 px, so unit * 6 is 64.8 px.
        float unit = width / 100f;
        // A single paint is shared by all steps of a case, so each step sets style, colour and
        // shader before drawing.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        switch (style) {
            case 1:
                canvas.drawColor(0xFF132B25);
                return;

            case 2: {
                canvas.drawColor(0xFFFFFFFF);
                setStrokeStyle(p, 0xFFDFE5E2, unit * 0.30f);
                float inset = unit * 0.15f;
                canvas.drawRect(inset, inset, width - inset, height - inset, p);
                return;
            }

            case 3:
                // The gradient axis runs from a third of the way across at the top to two thirds
                // across at the bottom, giving a slight diagonal; CLAMP keeps the end colours
                // beyond the axis.
                p.setShader(new LinearGradient(width * 0.33f, 0, width * 0.67f, height,
                        0xFF1D4A3D, 0xFF0E211C, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, p);
                return;

            case 4:
                // Three colours at 0, 55% and 100% along an almost vertical axis.
                p.setShader(new LinearGradient(width * 0.45f, 0, width * 0.55f, height,
                        new int[]{0xFFFDE7C8, 0xFFF6C7A6, 0xFFD99A8A},
                        new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, p);
                return;

            case 5: {
                canvas.drawColor(0xFF0F2C3A);
                setStrokeStyle(p, 0x33C9A227, 0.28f * unit);
                // Circles of radius 0.7 * step sit on a grid of spacing step, so neighbours
                // overlap; the loops run one step past each edge so the border circles are not cut
                // short.
                float step = unit * 6;
                for (float ty = 0; ty <= height + step; ty += step) {
                    for (float tx = 0; tx <= width + step; tx += step) {
                        canvas.drawCircle(tx, ty, step * 0.7f, p);
                    }
                }
                break;
            }

            case 6: {
                canvas.drawColor(0xFF0E3B43);
                setStrokeStyle(p, 0x8CC9A227, unit * 0.26f);
                // Tiles of 9 units; d is the half-size of the two centred squares and eo the
                // length of the short ticks.
                float s = unit * 9;
                float d = s * 0.235f;
                float eo = s * 0.17f;
                for (float ty = 0; ty < height; ty += s) {
                    for (float tx = 0; tx < width; tx += s) {
                        float cx2 = tx + s / 2;
                        float cy2 = ty + s / 2;
                        canvas.drawRect(cx2 - d, cy2 - d, cx2 + d, cy2 + d, p);
                        // The second square is rotated 45 degrees about the tile centre; save and
                        // restore keep the rotation from leaking into the following lines.
                        canvas.save();
                        canvas.rotate(45, cx2, cy2);
                        canvas.drawRect(cx2 - d, cy2 - d, cx2 + d, cy2 + d, p);
                        canvas.restore();
                        // Eight ticks of length eo point inward, four from the tile corners and
                        // four from the edge midpoints, so ticks of neighbouring tiles meet at
                        // shared corners and edges.
                        canvas.drawLine(tx, ty, tx + eo, ty + eo, p);
                        canvas.drawLine(tx + s, ty, tx + s - eo, ty + eo, p);
                        canvas.drawLine(tx, ty + s, tx + eo, ty + s - eo, p);
                        canvas.drawLine(tx + s, ty + s, tx + s - eo, ty + s - eo, p);
                        canvas.drawLine(cx2, ty, cx2, ty + eo, p);
                        canvas.drawLine(cx2, ty + s, cx2, ty + s - eo, p);
                        canvas.drawLine(tx, cy2, tx + eo, cy2, p);
                        canvas.drawLine(tx + s, cy2, tx + s - eo, cy2, p);
                    }
                }
                // The same panel rectangle that getLayoutRect pads for style 6 and that drawCard
                // uses to place the footer.
                RectF verse = getContentRect(width, height);
                // The panel is filled and then outlined with the same rectangle and corner radius,
                // so the stroke sits centred on the fill edge.
                setFillColor(p, 0xE60E3B43);
                canvas.drawRoundRect(verse, unit * 3, unit * 3, p);
                setStrokeStyle(p, 0xB3C9A227, unit * 0.30f);
                canvas.drawRoundRect(verse, unit * 3, unit * 3, p);
                return;
            }

            case 7: {
                canvas.drawColor(0xFF1F5A45);
                // Arch from x 13% to 87% whose sides rise to 42% height, curving through controls
                // at 10% to an apex at 4%; getLayoutRect case 7 keeps the text inside it.
                Path arch = archPath(width, height, 13, 42, 10, 4);
                setFillColor(p, 0xFFF6EFDC);
                canvas.drawPath(arch, p);
                setStrokeStyle(p, 0xFFC9A227, unit * 0.50f);
                canvas.drawPath(arch, p);
                setStrokeStyle(p, 0xB3C9A227, unit * 0.25f);
                // A second, narrower arch drawn only as a thin stroke, 4 percent inside the first
                // on each side and with a lower apex.
                canvas.drawPath(archPath(width, height, 17, 43, 14, 8.5f), p);
                return;
            }

            case 8: {
                p.setShader(new LinearGradient(0, 0, 0, height,
                        0xFF0A1734, 0xFF16284F, Shader.TileMode.CLAMP));
                p.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, 0, width, height, p);
                p.setShader(null);
                // A fixed seed makes the star field identical on every render and at every size,
                // because positions are drawn as fractions of width and height.
                Random rng = new Random(7L);
                // Star count scales with the aspect ratio: width 1080 and height 1350 give
                // round(87.5) = 88 stars, a square gives 70.
                int count = Math.round(height * 70f / width);
                for (int i = 0; i < count; i++) {
                    setFillColor(p, Color.argb(rng.nextInt(130) + 90, 255, 255, 255));
                    canvas.drawCircle(rng.nextFloat() * width, rng.nextFloat() * height,
                            (rng.nextFloat() * 0.22f + 0.12f) * unit, p);
                }
                // Moon box of 13 units placed 7 units from the right edge and 6% of the height
                // from the top; getLayoutRect case 8 starts its text just below it.
                float md = unit * 13;
                float moonX = width - unit * 7 - md / 2f;
                float moonY = height * 0.06f + md / 2f;
                Path moon = new Path();
                moon.addCircle(moonX, moonY, md * 0.36f, Path.Direction.CW);
                Path bite = new Path();
                bite.addCircle(moonX + md * 0.15f, moonY - md * 0.12f, md * 0.31f, Path.Direction.CW);
                // Subtracting the offset smaller circle from the full disc leaves a crescent;
                // drawCrescent builds the same shape for other styles.
                moon.op(bite, Path.Op.DIFFERENCE);
                setFillColor(p, 0xFFE9CF7A);
                canvas.drawPath(moon, p);
                return;
            }

            case 9: {
                canvas.drawColor(0xFFF7F6F2);
                // Seeded so the vein pattern repeats exactly on every render.
                Random rng = new Random(11L);
                p.setShader(null);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeCap(Paint.Cap.ROUND);
                // faint blurred marble veins
                for (int i = 0; i < 9; i++) {
                    // Each vein starts 5 units left of the canvas and ends 5 units right of it, so
                    // its ends never show, and wanders vertically around a random baseline.
                    float vy = rng.nextFloat() * height;
                    Path vein = new Path();
                    vein.moveTo(-5f * unit, vy);
                    vein.cubicTo(width * 0.3f, (rng.nextFloat() - 0.5f) * 40f * unit + vy,
                            width * 0.6f, (rng.nextFloat() - 0.5f) * 40f * unit + vy,
                            5f * unit + width, (rng.nextFloat() - 0.5f) * 30f * unit + vy);
                    // Alpha between 30 and 69 on a grey, keeping the veins faint.
                    p.setColor(Color.argb(rng.nextInt(40) + 30, 128, 130, 136));
                    // Stroke widths between 0.2 and 1.1 units.
                    p.setStrokeWidth((rng.nextFloat() * 0.9f + 0.2f) * unit);
                    p.setMaskFilter(new BlurMaskFilter(unit * 0.6f, BlurMaskFilter.Blur.NORMAL));
                    canvas.drawPath(vein, p);
                }
                // The blur must be removed before the two curves below, which reuse this paint and
                // would otherwise be blurred too.
                p.setMaskFilter(null);
                // Two smooth wave curves, each built from two cubic segments that meet at about
                // 60% or 55% of the width and extended 5 units beyond both edges.
                Path upper = new Path();
                float left = unit * -5f;
                float h = height;
                upper.moveTo(left, h * 0.3f);
                upper.cubicTo(width * 0.2f, h * 0.25f, width * 0.35f, h * 0.47f, width * 0.6f, h * 0.4f);
                float right = unit * 5f + width;
                upper.cubicTo(width * 0.8f, h * 0.35f, width * 0.9f, h * 0.58f, right, h * 0.52f);
                p.setColor(0xBFC9A227);
                p.setStrokeWidth(unit * 0.35f);
                canvas.drawPath(upper, p);
                Path lower = new Path();
                lower.moveTo(left, h * 0.75f);
                lower.cubicTo(width * 0.15f, h * 0.7f, width * 0.3f, h * 0.85f, width * 0.55f, h * 0.8f);
                lower.cubicTo(width * 0.75f, h * 0.76f, width * 0.85f, h * 0.92f, right, h * 0.87f);
                p.setColor(0x8CC9A227);
                p.setStrokeWidth(unit * 0.22f);
                canvas.drawPath(lower, p);
                p.setStrokeCap(Paint.Cap.BUTT);
                return;
            }

            case 10: {
                canvas.drawColor(0xFFFBF3EA);
                // Each row is centre x, centre y, radius x, radius y, all in percent of width or
                // height; the radii may reach past the canvas edge.
                float[][] blobs = {{18, 12, 52, 30}, {88, 30, 44, 30},
                        {20, 92, 55, 28}, {85, 95, 40, 24}};
                int[] colors = {0xFFF4B996, 0xFFEBA7B6, 0xFFCDBBE3, 0xFFF3D27A};
                float[] alphas = {0.85f, 0.65f, 0.65f, 0.6f};
                for (int i = 0; i < 4; i++) {
                    int color = colors[i];
                    // Example for the first blob: 0.85 * 255 rounds to 217, the middle stop gets
                    // round(217 * 0.55) = 119, and the edge is fully transparent.
                    int alpha = Math.round(alphas[i] * 255f);
                    p.setStyle(Paint.Style.FILL);
                    // The gradient is defined on a unit circle at the origin; the translate and
                    // scale below turn it into an ellipse of the blob's size.
                    p.setShader(new RadialGradient(0, 0, 1,
                            new int[]{withAlpha(color, alpha), withAlpha(color, Math.round(alpha * 0.55f)),
                                    withAlpha(color, 0)},
                            new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
                    canvas.save();
                    float[] blob = blobs[i];
                    // Translating before scaling keeps the translation in pixels while the scale
                    // stretches the unit circle to radius x by radius y.
                    canvas.translate(blob[0] * width / 100f, blob[1] * height / 100f);
                    canvas.scale(blob[2] * width / 100f, blob[3] * height / 100f);
                    canvas.drawCircle(0, 0, 1, p);
                    canvas.restore();
                }
                p.setShader(null);
                return;
            }

            case 11: {
                canvas.drawColor(0xFFFBF6EA);
                setStrokeStyle(p, 0xFFB8902A, unit * 0.45f);
                // Two nested rectangular frames, the outer thicker at 2.2 units inset and the
                // inner thinner at 3.6 units.
                float outer = 2.2f * unit;
                canvas.drawRect(outer, outer, width - outer, height - outer, p);
                setStrokeStyle(p, 0xB3B8902A, unit * 0.22f);
                float inner = unit * 3.6f;
                canvas.drawRect(inner, inner, width - inner, height - inner, p);
                // Flourishes 12 units across, placed 1.4 units in from each corner; the sign
                // arguments mirror the same drawing into the other three corners.
                float size = unit * 12;
                float margin = 1.4f * unit;
                drawCornerFlourish(margin, margin, size, unit, 1, 1, canvas, p);
                drawCornerFlourish(width - margin, margin, size, unit, -1, 1, canvas, p);
                drawCornerFlourish(margin, height - margin, size, unit, 1, -1, canvas, p);
                drawCornerFlourish(width - margin, height - margin, size, unit, -1, -1, canvas, p);
                return;
            }

            case 12: {
                canvas.drawColor(0xFF0D0C0B);
                // Tiles 9.4 units wide; g divides each into a 16-step grid that the path
                // coordinates are written in.
                float tile = unit * 9.4f;
                float g = tile / 16f;
                // Looping one tile past the right and bottom edges completes the partial tiles
                // there; each tile also puts a circle on its top-left corner.
                for (float ty = 0; ty < height + tile; ty += tile) {
                    for (float tx = 0; tx < width + tile; tx += tile) {
                        setStrokeStyle(p, 0xFF221E19, g * 0.8f);
                        canvas.drawPath(svgPath("M8 1L11 8L8 15L5 8Z", g, tx, ty), p);
                        setFillColor(p, 0xFF1A1713);
                        canvas.drawCircle(tx, ty, g * 2f, p);
                    }
                }
                float band = unit * 9;
                // Two stripe bands of 9 units, one 6 units below the top and one whose bottom is 9
                // units above the lower edge.
                drawStripeBorder(canvas, width, unit * 6, band, unit, p);
                drawStripeBorder(canvas, width, height - band - band, band, unit, p);
                return;
            }

            case 13: {
                fillGradientBackground(canvas, width, height, p,
                        new int[]{0xFFF8EFE2, 0xFFF3DFC5, 0xFFE9CFA9},
                        new float[]{0f, 0.55f, 1f});
                // The skyline paths below are in a grid 100 units wide and are shifted down by cy,
                // placing them in the bottom 46 units of the canvas.
                float cy = height - unit * 46;
                setFillColor(p, 0xFF1F5A45);
                canvas.drawPath(svgPath("M0 46V36H14V24H18V36H30V30Q30 22 40 20Q41 12 50 8Q59 12 60 20Q70 22 70 30V36H82V24H86V36H100V46Z",
                        unit, 0, cy), p);
                canvas.drawPath(svgPath("M15 10h2v16h-2Z M14.3 10L16 5L17.7 10Z M83 10h2v16h-2Z M82.3 10L84 5L85.7 10Z",
                        unit, 0, cy), p);
                setFillColor(p, 0xFF2F8A5F);
                canvas.drawPath(svgPath("M40 20Q41 12 50 8Q59 12 60 20Z", unit, 0, cy), p);
                setFillColor(p, 0xFFC9A227);
                // A small bar and a circle centred at x 50 units, drawn after the paths so they
                // sit on top.
                canvas.drawRect(49.6f * unit, cy + 3 * unit, 50.4f * unit, cy + 8 * unit, p);
                canvas.drawCircle(50 * unit, cy + 2.4f * unit, 1.3f * unit, p);
                return;
            }

            case 14: {
                fillGradientBackground(canvas, width, height, p,
                        new int[]{0xFF2A1638, 0xFF140B1F}, null);
                float lanternX = 22 * unit;
                // Each call gives a centre x, the top of the body, and a scale in pixels per path
                // unit.
                drawMinaret(canvas, lanternX, 14 * unit, 1.1f * unit, p);
                drawMinaret(canvas, 50 * unit, lanternX, 1.35f * unit, p);
                drawMinaret(canvas, 78 * unit, 12 * unit, 1.0f * unit, p);
                return;
            }

            case 15:
                drawTileLattice(canvas, width, height, unit, p, false);
                return;

            case 16: {
                p.setStyle(Paint.Style.FILL);
                // The radial gradient is centred slightly above the middle and its radius of three
                // quarters of the larger side reaches past the corners.
                p.setShader(new RadialGradient(width * 0.5f, height * 0.45f, Math.max(width, height) * 0.75f,
                        0xFF6D2330, 0xFF43121B, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, p);
                p.setShader(null);
                setStrokeStyle(p, 0x8CD9B45A, unit * 0.25f);
                RectF pf = new RectF(unit * 3, unit * 3, width - unit * 3, height - unit * 3);
                canvas.drawRoundRect(pf, unit * 2, unit * 2, p);
                // one leaf ornament in each corner, mirrored by the scale signs
                float lds = unit * 30;
                // Leaf ornaments 30 units across placed 1.8 units in from each corner, just
                // outside the rounded frame inset at 3 units.
                float pgm = unit * 1.8f;
                drawLeafCorner(pgm, pgm, lds, unit, 1, 1, canvas, p);
                drawLeafCorner(width - pgm, pgm, lds, unit, -1, 1, canvas, p);
                drawLeafCorner(pgm, height - pgm, lds, unit, 1, -1, canvas, p);
                drawLeafCorner(width - pgm, height - pgm, lds, unit, -1, -1, canvas, p);
                return;
            }

            case 17: {
                canvas.drawColor(0xFF0C1430);
                // Stars are kept to everything above the bottom 20 units, where the hills are
                // drawn.
                int coverH = Math.round(height - unit * 20);
                Random rng = new Random(17);
                // Example: width 1080 and height 1350 give coverH 1134 and round(73.5) = 74 stars;
                // seed 17 keeps their layout fixed.
                int count = Math.round(coverH * 70f / width);
                for (int i = 0; i < count; i++) {
                    setFillColor(p, Color.argb(rng.nextInt(130) + 90, 255, 255, 255));
                    canvas.drawCircle(rng.nextFloat() * width, rng.nextFloat() * coverH,
                            (rng.nextFloat() * 0.22f + 0.12f) * unit, p);
                }
                float mds = unit * 13;
                float mx = width - unit * 7 - mds / 2f;
                float my = height * 0.06f + mds / 2f;
                // Same moon placement as style 8: a 13-unit box 7 units from the right edge and 6%
                // of the height from the top.
                drawCrescent(canvas, mx, my, mds * 0.36f, mx + mds * 0.15f, my - mds * 0.12f,
                        mds * 0.31f, 0xFFE9CF7A, p);
                // The three hill paths share a 40-unit-tall band at the bottom and are drawn back
                // to front, so each later layer covers the lower part of the one before it.
                float hy = height - unit * 40;
                setFillColor(p, 0xFF3A2A3E);
                canvas.drawPath(svgPath("M0 40V22Q20 12 42 20T100 16V40Z", unit, 0, hy), p);
                setFillColor(p, 0xFF4E3346);
                canvas.drawPath(svgPath("M0 40V30Q25 20 55 28T100 26V40Z", unit, 0, hy), p);
                setFillColor(p, 0xFF5F3C4A);
                canvas.drawPath(svgPath("M0 40V35Q30 30 62 36T100 34V40Z", unit, 0, hy), p);
                return;
            }

            case 18: {
                fillGradientBackground(canvas, width, height, p,
                        new int[]{0xFF1A1646, 0xFF2C1E5A, 0xFF3D2466}, new float[]{0f, 0.6f, 1f});
                // Arguments are start x and y, control x, end x and y in units; both vines hang
                // from the top edge.
                drawVine(canvas, -2, 2, 25, 50, 3, unit, p);
                drawVine(canvas, 50, 3, 75, 102, 2, unit, p);
                float gx = 50 * unit;
                float gyy = 24 * unit;
                // The glow is drawn before the crescent so the crescent paints over its bright
                // centre.
                drawGlow(canvas, gx, gyy, 12 * unit, 0xFFE7A8, 0.45f, p);
                drawCrescent(canvas, gx, gyy, 10 * unit, 55.5f * unit, 21 * unit, 8.2f * unit,
                        0xFFE9C66A, p);
                setFillColor(p, 0xFFFFE7A8);
                // A small star path at scale 0.9 units centred at 57 by 20 units; drawVine and
                // style 19 use the same path data.
                canvas.drawPath(svgPath("M0-3 .9-.9 3 0 .9 .9 0 3-.9 .9-3 0-.9-.9Z",
                        0.9f * unit, 57 * unit, 20 * unit), p);
                return;
            }

            case 19: {
                p.setStyle(Paint.Style.FILL);
                // Gradient centred up and to the right, near the moon drawn below.
                p.setShader(new RadialGradient(width * 0.7f, height * 0.18f, Math.max(width, height) * 0.9f,
                        0xFF1F6F78, 0xFF0D3F47, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, p);
                p.setShader(null);
                float mx = 74 * unit;
                float my = 20 * unit;
                // The glow radius reuses my, 20 units.
                drawGlow(canvas, mx, my, my, 0xFFE7A8, 0.45f, p);
                drawCrescent(canvas, mx, my, 15 * unit, 80.5f * unit, 14.5f * unit, 12 * unit,
                        0xFFF2CF6B, p);
                // Each row is x in percent of width, y in units, star scale in units, and opacity
                // as a 0 to 1 fraction.
                float[][] stars = {
                        {16, 12, 0.9f, 0.9f}, {30, 22, 0.5f, 0.7f}, {46, 8, 0.6f, 0.8f},
                        {10, 34, 0.45f, 0.6f}, {58, 30, 0.4f, 0.6f}, {92, 44, 0.5f, 0.7f},
                        {22, 50, 0.35f, 0.5f}, {84, 62, 0.4f, 0.5f}, {8, 70, 0.5f, 0.6f},
                        {94, 86, 0.45f, 0.6f}, {40, 92, 0.35f, 0.5f}, {66, 94, 0.5f, 0.6f}
                };
                // keep stars out of the text area
                RectF starHole = getLayoutRect(19, width, height);
                // A negative inset grows the rectangle by 2 units on every side, keeping stars a
                // little away from the text.
                float grow = unit * -2f;
                starHole.inset(grow, grow);
                // The star set repeats every 100 units down the canvas. Width 1080 with 16:9
                // height is about 177.8 units tall, so repY takes 0 and 100; a square is exactly
                // 100 units, so only repY 0 runs.
                for (float repY = 0; repY * unit < height; repY += 100f) {
                    for (float[] st : stars) {
                        // On repeated rows the stars in the first 30 units of the set are left
                        // out.
                        if (repY > 0 && st[1] < 30) {
                            continue;
                        }
                        // Stars whose centre falls inside the grown text rectangle are skipped.
                        if (starHole.contains(st[0] * unit, (st[1] + repY) * unit)) {
                            continue;
                        }
                        float ss = st[2] * unit;
                        setFillColor(p, withAlpha(0xFFFFE7A8, Math.round(255 * st[3])));
                        canvas.drawPath(svgPath("M0-3 .9-.9 3 0 .9 .9 0 3-.9 .9-3 0-.9-.9Z",
                                ss, st[0] * unit, (st[1] + repY) * unit), p);
                    }
                }
                break;
            }

            case 20: {
                p.setStyle(Paint.Style.FILL);
                float cx = width / 2f;
                float cy = height / 2f;
                p.setShader(new RadialGradient(cx, cy, Math.max(width, height) * 0.7f,
                        0xFF12505A, 0xFF0A2F36, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, p);
                p.setShader(null);
                // Unit of the shorter side, so the ornament fits any ratio: the largest circle has
                // radius 46u and stays within the 50u half of that side.
                float u = Math.min(width, height) / 100f;
                canvas.save();
                // Everything until the matching restore is drawn around the canvas centre as
                // origin.
                canvas.translate(cx, cy);
                setStrokeStyle(p, 0x8CC9A227, u * 0.5f);
                float outerMin = -34f * u;
                float outerMax = u * 34f;
                canvas.drawRect(outerMin, outerMin, outerMax, outerMax, p);
                canvas.save();
                canvas.rotate(45);
                canvas.drawRect(outerMin, outerMin, outerMax, outerMax, p);
                canvas.restore();
                setStrokeStyle(p, 0x59C9A227, u * 0.35f);
                float innerMin = u * -26f;
                float innerMax = u * 26f;
                canvas.drawRect(innerMin, innerMin, innerMax, innerMax, p);
                canvas.save();
                canvas.rotate(45);
                canvas.drawRect(innerMin, innerMin, innerMax, innerMax, p);
                canvas.restore();
                // Two circles outside the rotated squares, whose corners reach about 48u from the
                // centre at radius 34u.
                canvas.drawCircle(0, 0, 42f * u, p);
                canvas.drawCircle(0, 0, u * 46f, p);
                canvas.restore();
                return;
            }

            case 21:
                drawTileLattice(canvas, width, height, unit, p, true);
                return;

            case 22: {
                fillGradientBackground(canvas, width, height, p,
                        new int[]{0xFF2C2350, 0xFF8A4A6A, 0xFFE8A070}, new float[]{0f, 0.55f, 1f});
                // The hill path fills the bottom 44 units; the palms are positioned relative to
                // the same dy.
                float dy = height - unit * 44;
                setFillColor(p, 0xFF3B2433);
                canvas.drawPath(svgPath("M0 44V34Q30 28 60 33T100 31V44Z", unit, 0, dy), p);
                // Each row is x and y in units relative to the hill band, and a size factor.
                float[][] palms = {{14, 12, 1.0f}, {24, 17, 0.75f}, {84, 14, 0.9f}};
                for (float[] pl : palms) {
                    // The size factor sets both the path scale and the trunk stroke width, so
                    // smaller palms are also thinner.
                    float ps = pl[2] * unit;
                    float px = pl[0] * unit;
                    float pyy = pl[1] * unit + dy;
                    // Trunk is stroked first, then the fronds filled, both in the same colour as
                    // the hill.
                    setStrokeStyle(p, 0xFF3B2433, 1.6f * ps);
                    canvas.drawPath(svgPath("M0 0Q-1 12 1 24", ps, px, pyy), p);
                    setFillColor(p, 0xFF3B2433);
                    canvas.drawPath(svgPath("M0 0Q-8 -2 -13 4Q-7 0 0 1Z M0 0Q8 -2 13 4Q7 0 0 1Z M0 0Q-5 -6 -11 -5Q-5 -3 0 0.5Z M0 0Q5 -6 11 -5Q5 -3 0 0.5Z M0 0Q-1 -7 2 -10Q1 -5 0.5 0Z",
                            ps, px, pyy), p);
                }
                break;
            }

            case 23: {
                canvas.drawColor(0xFF123A2C);
                // Tiles 23.5 units wide; g divides each into a 40-step grid for the star paths and
                // dots.
                float tile = 23.5f * unit;
                float g = tile / 40f;
                for (float ty = 0; ty < height; ty += tile) {
                    for (float tx = 0; tx < width; tx += tile) {
                        setFillColor(p, 0xBFE2C766);
                        canvas.drawPath(svgPath("M8 6l1 2.2 2.4.3-1.8 1.6.5 2.4L8 11.3l-2.1 1.2.5-2.4-1.8-1.6 2.4-.3Z",
                                g, tx, ty), p);
                        setFillColor(p, 0x99E2C766);
                        canvas.drawPath(svgPath("M32 28l.7 1.5 1.6.2-1.2 1.1.3 1.6-1.4-.8-1.4.8.3-1.6-1.2-1.1 1.6-.2Z",
                                g, tx, ty), p);
                        setFillColor(p, 0xB3E2C766);
                        // The same product g * 30 serves as the first dot's x offset and the
                        // second dot's y offset.
                        float dotOffset = g * 30f;
                        canvas.drawCircle(tx + dotOffset, g * 12f + ty, g * 0.8f, p);
                        canvas.drawCircle(g * 20f + tx, dotOffset + ty, g * 0.6f, p);
                    }
                }
                // Same 13-unit crescent placement as styles 8 and 17, in the tile colour.
                float mds = 13f * unit;
                float half = mds / 2f;
                float mx = width - unit * 7 - half;
                float my = height * 0.06f + half;
                drawCrescent(canvas, mx, my, 0.36f * mds, 0.15f * mds + mx, my - 0.12f * mds,
                        mds * 0.31f, 0xFFE2C766, p);
                return;
            }

            default: {
                // Used for style 0, negative ids, and any id above 23: a flat fill with one
                // stroked frame inset 3.4 units.
                canvas.drawColor(0xFFF7F1E3);
                setStrokeStyle(p, 0xFFC9A227, unit * 0.70f);
                float in = unit * 3.4f;
                canvas.drawRect(in, in, width - in, height - in, p);
                return;
            }
        }
    }

    /**
     * Draws one corner ornament in a 40 by 40 local grid anchored at x,y; sx and sy of 1 or -1
     * mirror it so the grid opens toward the canvas interior.
     */
    public static void drawCornerFlourish(float x, float y, float size, float unit, int sx, int sy,
                                          Canvas canvas, Paint p) {
        canvas.save();
        canvas.translate(x, y);
        // Scaling by size / 40 maps the local grid onto size pixels; a negative sign flips that
        // axis about the anchor.
        canvas.scale(sx * size / 40f, sy * size / 40f);
        // keeps stroke widths constant in the scaled 40-unit space
        float inv = 40f / size;
        // Stroke widths are scaled by inv to cancel the canvas scale: with size 12 units, local
        // width 0.45u * 40 / 12u = 1.5 grid units, which becomes 1.5 * 0.3u = 0.45u on screen.
        setStrokeStyle(p, 0xFFB8902A, 0.45f * unit * inv);
        Path frame = new Path();
        frame.moveTo(3, 3);
        frame.lineTo(19, 3);
        frame.moveTo(3, 3);
        frame.lineTo(3, 19);
        frame.moveTo(3, 3);
        frame.cubicTo(13, 5, 19, 11, 21, 21);
        canvas.drawPath(frame, p);
        setStrokeStyle(p, 0xFFB8902A, unit * 0.3f * inv);
        Path curls = new Path();
        curls.moveTo(9, 3);
        curls.cubicTo(9, 8, 10, 11, 15, 13);
        curls.moveTo(3, 9);
        curls.cubicTo(8, 9, 11, 10, 13, 15);
        canvas.drawPath(curls, p);
        setFillColor(p, 0xFFB8902A);
        // The fill radius is in grid units, so unlike the strokes it grows and shrinks with size.
        canvas.drawCircle(21, 21, 2.4f, p);
        canvas.restore();
    }

    /**
     * Tiles the whole canvas with a repeating pattern and then draws the text panel from
     * getContentRect on top; dark picks the darker colour set, a smaller tile and a 28-step grid
     * instead of 36.
     */
    public static void drawTileLattice(Canvas canvas, int width, int height, float unit, Paint p,
                                       boolean dark) {
        canvas.drawColor(dark ? 0xFF15607A : 0xFFF4F1E8);
        float tile = (dark ? 16.5f : 21f) * unit;
        float g = tile / (dark ? 28f : 36f);
        int ink = 0xFF1E5A8C;
        // Each row is the top-left corner in grid units and a colour; the four squares at -8 and
        // 28 reach past the 36-unit tile, so neighbouring tiles share them at their corners.
        int[][] tiles = {
                {10, 10, 0xFF1E5A8C},
                {-8, -8, 0xFF2F7A5A},
                {28, -8, 0xFF2F7A5A},
                {-8, 28, 0xFF2F7A5A},
                {28, 28, 0xFF2F7A5A}
        };
        // Looping one tile past each edge completes the partial tiles along the right and bottom.
        for (float ty = 0; ty < height + tile; ty += tile) {
            for (float tx = 0; tx < width + tile; tx += tile) {
                if (dark) {
                    setFillColor(p, 0xFF2FA3B5);
                    canvas.drawPath(svgPath("M14 2Q20 8 14 14Q8 8 14 2Z M14 26Q20 20 14 14Q8 20 14 26Z M2 14Q8 20 14 14Q8 8 2 14Z M26 14Q20 20 14 14Q20 8 26 14Z",
                            g, tx, ty), p);
                    setFillColor(p, 0xFFF4D58A);
                    float center = 14f * g;
                    canvas.drawCircle(tx + center, center + ty, 2.2f * g, p);
                    setFillColor(p, 0xFF123F7A);
                    canvas.drawCircle(tx, ty, 3.5f * g, p);
                } else {
                    for (int[] tl : tiles) {
                        setFillColor(p, tl[2]);
                        canvas.save();
                        // Each square is rotated 45 degrees about its own centre, six grid units
                        // in from its corner, turning it into a diamond.
                        canvas.rotate(45, (tl[0] + 6) * g + tx, (tl[1] + 6) * g + ty);
                        canvas.drawRect(tl[0] * g + tx, tl[1] * g + ty,
                                (tl[0] + 12) * g + tx, (tl[1] + 12) * g + ty, p);
                        canvas.restore();
                    }
                    // A background-coloured square over the middle hides where the centre diamond
                    // overlaps, before the centre dot and ticks are drawn on top.
                    setFillColor(p, 0xFFF4F1E8);
                    canvas.drawRect(tx + 12.5f * g, ty + 12.5f * g,
                            tx + 23.5f * g, ty + 23.5f * g, p);
                    setFillColor(p, 0xFFC9A227);
                    float center = 18f * g;
                    canvas.drawCircle(tx + center, center + ty, 2.4f * g, p);
                    setStrokeStyle(p, 0xFF1E5A8C, 1.2f * g);
                    canvas.drawPath(svgPath("M18 0V6M18 30V36M0 18H6M30 18H36", g, tx, ty), p);
                }
            }
        }
        // Panel fill is nearly opaque so the text stays readable over the pattern; getLayoutRect
        // styles 15 and 21 pad this same rectangle.
        RectF panel = getContentRect(width, height);
        setFillColor(p, dark ? 0xF7FAF7EE : 0xF5FBF8F0);
        float pr = 3f * unit;
        canvas.drawRoundRect(panel, pr, pr, p);
        setStrokeStyle(p, dark ? 0xFFF4D58A : ink, 0.35f * unit);
        canvas.drawRoundRect(panel, pr, pr, p);
    }

    /**
     * Draws a horizontal band band pixels tall starting at y and spanning the full width, with a
     * row of diamond outlines and centre dots.
     */
    public static void drawStripeBorder(Canvas canvas, int width, float y, float band,
                                        float unit, Paint p) {
        // The band is divided into ten cells; the two thin lines sit at cells 0.6 to 1.1 and 8.9
        // to 9.4.
        float cell = band / 10f;
        setFillColor(p, 0xFF1A1510);
        canvas.drawRect(0, y, width, y + band, p);
        setFillColor(p, 0xFFC9A227);
        canvas.drawRect(0, y + cell * 0.6f, width, y + cell * 1.1f, p);
        canvas.drawRect(0, y + cell * 8.9f, width, y + cell * 9.4f, p);
        // x is in percent of width, so the 20 diamonds, each 5 units wide, span the whole width.
        for (float x = 0; x < 100; x += 5) {
            Path diamond = new Path();
            float midY = y + cell * 5f;
            diamond.moveTo(x * unit, midY);
            diamond.lineTo((x + 2.5f) * unit, y + cell * 2f);
            diamond.lineTo((x + 5f) * unit, midY);
            diamond.lineTo((x + 2.5f) * unit, y + cell * 8f);
            diamond.close();
            setStrokeStyle(p, 0xFFC9A227, cell * 0.45f);
            canvas.drawPath(diamond, p);
            setFillColor(p, 0xFFC9A227);
            canvas.drawCircle((x + 2.5f) * unit, midY, cell * 0.7f, p);
        }
    }

    /**
     * Builds an arch outline with both sides at xPct and 100 - xPct percent of the width; the
     * other three arguments are percent of the height for the shoulder, the curve control and the
     * apex.
     */
    public static Path archPath(int width, int height, float xPct, float yTopPct,
                                float ctrlYPct, float arcYPct) {
        float ux = width / 100f;
        float uy = height / 100f;
        Path path = new Path();
        float xLeft = xPct * ux;
        // Both legs run down to 97% of the height.
        float yBottom = 97 * uy;
        path.moveTo(xLeft, yBottom);
        float yTop = yTopPct * uy;
        path.lineTo(xLeft, yTop);
        float yCtrl = ctrlYPct * uy;
        // Two quadratic segments meet at the horizontal centre; placing each control above its
        // shoulder keeps the sides vertical where the curve begins.
        path.quadTo(xLeft, yCtrl, 50 * ux, arcYPct * uy);
        float xRight = (100 - xPct) * ux;
        path.quadTo(xRight, yCtrl, xRight, yTop);
        path.lineTo(xRight, yBottom);
        // The path is left open, so a stroke draws no bottom edge while a fill still covers the
        // enclosed area.
        return path;
    }

    /**
     * Draws one hanging ornament centred at cx; s is pixels per path unit, headTop the top of the
     * body, and the vertical line reaches 60 units above it.
     */
    public static void drawMinaret(Canvas canvas, float cx, float headTop, float s, Paint p) {
        setStrokeStyle(p, 0xFFC9A227, 0.35f * s);
        canvas.drawLine(cx, headTop - 60 * s, cx, headTop, p);
        // The glow is drawn before the body so the body covers its centre.
        drawGlow(canvas, cx, headTop + 7 * s, 9 * s, 0xFFD27A, 0.55f, p);
        Path mn = svgPath("M-3 0H3L4.5 3H-4.5Z M-4.5 3H4.5L3.5 11H-3.5Z M-3.5 11H3.5L2 13H-2Z",
                s, cx, headTop);
        setFillColor(p, 0xFF3A2410);
        canvas.drawPath(mn, p);
        setStrokeStyle(p, 0xFFE2B93B, 0.5f * s);
        canvas.drawPath(mn, p);
        setFillColor(p, 0xE6FFD27A);
        canvas.drawPath(svgPath("M-2.4 4.2H2.4L1.8 9.8H-1.8Z", s, cx, headTop), p);
    }

    /**
     * Parses SVG path data with PathParser, then scales it about the origin and moves it to tx,ty.
     */
    public static Path svgPath(String d, float scale, float tx, float ty) {
        Path path = PathParser.createPathFromPathData(d);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // postTranslate applies after the scale, so tx and ty are in pixels: with scale 2 and tx
        // 10, the point (8, 1) ends at x 26 and y 2 + ty.
        m.postTranslate(tx, ty);
        path.transform(m);
        return path;
    }

    /**
     * Clearing the shader matters because a paint with a shader draws the shader, not its colour;
     * callers reuse one paint after gradient fills.
     */
    public static void setFillColor(Paint p, int color) {
        p.setShader(null);
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
    }

    /**
     * Also clears any shader, for the same reason as setFillColor; the stroke width is in current
     * canvas units, so scaled canvases must compensate.
     */
    public static void setStrokeStyle(Paint p, int color, float width) {
        p.setShader(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(width);
    }

    public static final float[] gradientStops = {0.62f, 0.8f, 1f};

    /**
     * Vertical gradient across the full height; a null stops array spreads the colours evenly, as
     * style 14 relies on for its two colours.
     */
    public static void fillGradientBackground(Canvas canvas, int width, int height, Paint p,
                                              int[] colors, float[] stops) {
        p.setStyle(Paint.Style.FILL);
        p.setShader(new LinearGradient(0, 0, 0, height, colors, stops, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, p);
        p.setShader(null);
    }

    /**
     * Replaces the top byte of an ARGB colour with alpha clamped to 0 to 255:
     * withAlpha(0xFFFFE7A8, 300) keeps alpha 255 and -5 gives 0.
     */
    public static int withAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /**
     * Fills the area of the circle at cx,cy that lies outside the bite circle; if the bite covers
     * the whole disc, nothing is drawn.
     */
    public static void drawCrescent(Canvas canvas, float cx, float cy, float r,
                                    float biteX, float biteY, float biteR, int color, Paint p) {
        Path moon = new Path();
        moon.addCircle(cx, cy, r, Path.Direction.CW);
        Path bite = new Path();
        bite.addCircle(biteX, biteY, biteR, Path.Direction.CW);
        moon.op(bite, Path.Op.DIFFERENCE);
        setFillColor(p, color);
        canvas.drawPath(moon, p);
    }

    /**
     * Radial fade from alpha fraction alpha at the centre to transparent at radius r; the colour's
     * own alpha byte is replaced, so it may be passed without one.
     */
    public static void drawGlow(Canvas canvas, float cx, float cy, float r, int color,
                                float alpha, Paint p) {
        p.setStyle(Paint.Style.FILL);
        p.setShader(new RadialGradient(cx, cy, r, withAlpha(color, Math.round(255 * alpha)),
                withAlpha(color, 0), Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, p);
        p.setShader(null);
    }

    /**
     * Draws a quadratic curve whose control point always sits at y 14 units, then hangs five
     * pendants from points along it; every coordinate is in units.
     */
    public static void drawVine(Canvas canvas, float x1, float y1, float cx, float x2, float y2,
                                float unit, Paint p) {
        Path stem = new Path();
        stem.moveTo(x1 * unit, y1 * unit);
        stem.quadTo(cx * unit, 14 * unit, x2 * unit, y2 * unit);
        setStrokeStyle(p, 0xCCE9C66A, 0.35f * unit);
        canvas.drawPath(stem, p);
        // hanging stars at points along the quadratic curve
        for (int i = 1; i < 6; i++) {
            // Pendants sit at t = 1/6 to 5/6, skipping both ends.
            float t = (float) i / 6;
            float omt = 1 - t;
            float w0 = omt * omt;
            float w1 = omt * 2 * t;
            float w2 = t * t;
            // Evaluates the quadratic curve (1-t)^2 P0 + 2t(1-t) P1 + t^2 P2. For the first vine
            // at t = 1/2: x = 0.25 * -2 + 0.5 * 25 + 0.25 * 50 = 24.5 and y = 0.25 * 2 + 0.5 * 14
            // + 0.25 * 3 = 8.25.
            float y = w2 * y2 + (w1 * 14 + w0 * y1);
            // Lengths cycle 7, 10, 4, 7, 10 units for i = 1 to 5.
            float h = i % 3 * 3 + 4;
            setStrokeStyle(p, 0xFFE9C66A, 0.25f * unit);
            // x is converted to pixels here, while y stays in units until drawing.
            float x = (w2 * x2 + (w1 * cx + w0 * x1)) * unit;
            float tipY = y + h;
            canvas.drawLine(x, y * unit, x, tipY * unit, p);
            setFillColor(p, 0xFFF4D58A);
            // The star is centred 1.6 units below the end of its line.
            canvas.drawPath(svgPath("M0-3 .9-.9 3 0 .9 .9 0 3-.9 .9-3 0-.9-.9Z",
                    0.55f * unit, x, (tipY + 1.6f) * unit), p);
        }
    }

    /**
     * Open subpaths drawn only as strokes in drawLeafCorner's 60-unit local space.
     */
    private static final String LEAF_OUTER =
            "M4 4C24 6 34 16 36 36 M4 4C6 24 16 34 36 36 M14 6C18 14 14 20 8 22 "
                    + "M6 14C14 18 20 14 22 8 M24 12C30 18 30 26 24 30 M12 24C18 30 26 30 30 24 "
                    + "M36 36C42 40 46 46 46 54 M36 36C40 42 46 46 54 46";
    /**
     * Closed subpaths filled in the same local space.
     */
    private static final String LEAF_DOTS =
            "M8 22C4 24 2 20 4 18C6 19 7 20 8 22Z M22 8C24 4 20 2 18 4C19 6 20 7 22 8Z";

    /**
     * Same pattern as drawCornerFlourish but with a 60-unit grid; armPx sets the pixel size of
     * that grid and sx, sy mirror it.
     */
    public static void drawLeafCorner(float tx, float ty, float armPx, float unit,
                                      int sx, int sy, Canvas canvas, Paint p) {
        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(sx * armPx / 60f, sy * armPx / 60f);
        // The stroke width is divided by the canvas scale: with armPx 30 units, local width 0.5u *
        // 60 / 30u = 1 grid unit, shown as 0.5u.
        setStrokeStyle(p, 0xFFD9B45A, unit * 0.50f * (60f / armPx));
        p.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(svgPath(LEAF_OUTER, 1f, 0, 0), p);
        p.setStrokeCap(Paint.Cap.BUTT);
        setFillColor(p, 0xFFD9B45A);
        canvas.drawPath(svgPath(LEAF_DOTS, 1f, 0, 0), p);
        canvas.drawCircle(36, 36, 2.4f, p);
        canvas.drawCircle(46, 54, 1.6f, p);
        canvas.drawCircle(54, 46, 1.6f, p);
        canvas.restore();
    }

    // Area the text block is laid out in for each style.
    public static RectF getLayoutRect(int style, int width, int height) {
        // Every case returns a new rectangle, so callers may inset or change it freely, as style
        // 19 does.
        float unit = width / 100f;
        switch (style) {
            // Text for style 6 sits 5 units inside the panel drawn by the background.
            case 6: {
                RectF content = getContentRect(width, height);
                float pad = unit * 5;
                return new RectF(content.left + pad, content.top + pad, content.right - pad,
                        content.bottom - pad);
            }
            case 7:
                // Kept between 21 and 79 units, inside the arch's inner stroke at 17 to 83.
                return new RectF(21 * unit, 0.24f * height, 79 * unit,
                        height * 0.97f - unit * 9);
            case 8:
                // The top starts 12 units below 6% of the height, just under the 13-unit moon box.
                return new RectF(12 * unit, 0.06f * height + 12 * unit, 88 * unit,
                        height - unit * 11);
            case 11:
                return new RectF(13 * unit, 11 * unit, 87 * unit, height - unit * 12);
            case 12:
                // Leaves the stripe bands clear: the top band ends at 15 units and the bottom one
                // begins 18 units above the lower edge.
                return new RectF(10 * unit, 21 * unit, 90 * unit, height - unit * 23);
            case 13:
                // The bottom stays 48 units above the lower edge, above the 46-unit skyline.
                return new RectF(10 * unit, 8 * unit, 90 * unit, height - unit * 48);
            case 14:
            case 18:
                // Text starts 41 units from the top, below the minarets of style 14 and the moon
                // of style 18.
                return new RectF(10 * unit, 41 * unit, 90 * unit, height - unit * 11);
            case 15:
            case 21: {
                RectF content = getContentRect(width, height);
                float pad = unit * 5;
                return new RectF(content.left + pad, content.top + pad, content.right - pad,
                        content.bottom - pad);
            }
            case 16: {
                float top = 14 * unit;
                // Top and bottom margins are equal, so the text is centred inside the rounded
                // frame.
                return new RectF(16 * unit, top, unit * 84, height - top);
            }
            case 17:
                // The bottom stays 30 units up, clear of the hills in the bottom 40 units.
                return new RectF(12 * unit, 0.06f * height + 12 * unit, 88 * unit,
                        height - unit * 30);
            case 19:
                // Style 19 also uses this rectangle, grown by 2 units, to keep its stars off the
                // text.
                return new RectF(10 * unit, 37 * unit, 90 * unit, height - unit * 11);
            case 22:
                // The bottom stays 42 units up, above the 44-unit hill band.
                return new RectF(12 * unit, 9 * unit, 88 * unit, height - unit * 42);
            case 23:
                return new RectF(12 * unit, 0.06f * height + 12 * unit, 88 * unit,
                        height - unit * 11);
            default:
                // Shared by every style without its own case.
                return new RectF(10 * unit, 9 * unit, 90 * unit, height - unit * 11);
        }
    }

    // Panel inset 8% of the width; tall canvases get a 12% vertical inset instead.
    public static RectF getContentRect(int width, int height) {
        // Width 1080 and height 1920: pad 86.4, and since 1920 exceeds 1512 the vertical inset is
        // 230.4; with height 1350 the inset stays at 86.4.
        float pad = width / 100f * 8.0f;
        float top = height > width * 1.4f ? height * 0.12f : pad;
        return new RectF(pad, top, width - pad, height - top);
    }

    /**
     * Tests each UTF-16 char for strong right-to-left or Arabic directionality; an empty sequence
     * returns false.
     */
    public static boolean containsRtl(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            byte dir = Character.getDirectionality(text.charAt(i));
            if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    public static StaticLayout buildLayout(CharSequence text, TextPaint paint, int lineWidth,
                                           float lineSpacingMult, TextDirectionHeuristic dir) {
        // Every block is centred in a box lineWidth wide; lineSpacingMult only multiplies line
        // height, and includePad adds the font's extra top and bottom space, which the fit test
        // counts.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, lineWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(dir)
                .setLineSpacing(0f, lineSpacingMult)
                .setIncludePad(true)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .build();
    }

    // Arabic text, translation, title, divider and footer colors per style.
    public static int[] getPalette(int style) {
        // Every branch returns five colours in the order drawCard reads them, indexes 0 to 4.
        switch (style) {
            case 1:
                return new int[]{0xFFE9F0EC, 0xFFE9F0EC, 0xFFE2C766, 0xFFC9A227, 0x8CE9F0EC};
            case 2:
                return new int[]{0xFF1D2320, 0xFF1D2320, 0xFF24744A, 0xFF3EA564, 0x8C1D2320};
            case 3:
                return new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xDDFFFFFF, 0xFF9FD8B3, 0x8CFFFFFF};
            case 4:
                return new int[]{0xFF3A2418, 0xFF3A2418, 0xFF5A3322, 0xFF8A4A2A, 0x993A2418};
            case 5:
                return new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFE2C766, 0xFFC9A227, 0x8CFFFFFF};
            case 6:
                return new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFE2C766, 0xFFC9A227, 0x8CFFFFFF};
            case 7:
                return new int[]{0xFF1D2A22, 0xFF1D2A22, 0xFF7A5C0E, 0xFFC9A227, 0x991D2A22};
            case 8:
                return new int[]{0xFFEEF1FA, 0xFFEEF1FA, 0xFFE9CF7A, 0xFFE9CF7A, 0x8CEEF1FA};
            case 9:
                return new int[]{0xFF262422, 0xFF262422, 0xFF7A5C0E, 0xFFC9A227, 0x8C262422};
            case 10:
                return new int[]{0xFF3A2418, 0xFF3A2418, 0xFF7A3E22, 0xFF8A4A2A, 0x993A2418};
            case 11:
                return new int[]{0xFF2B2417, 0xFF2B2417, 0xFF7A5C0E, 0xFFB8902A, 0x992B2417};
            case 12:
                return new int[]{0xFFF2EEE6, 0xFFF2EEE6, 0xFFE2C766, 0xFFC9A227, 0x8CF2EEE6};
            case 13:
                return new int[]{0xFF233329, 0xFF233329, 0xFF1F5A45, 0xFFC9A227, 0xE6F6EFDC};
            case 14:
                return new int[]{0xFFF4ECF7, 0xFFF4ECF7, 0xFFE9C66A, 0xFFE9C66A, 0x8CF4ECF7};
            case 15:
                return new int[]{0xFF1D2A33, 0xFF1D2A33, 0xFF1E5A8C, 0xFFC9A227, 0x991D2A33};
            case 16:
                return new int[]{0xFFF6EAD7, 0xFFF6EAD7, 0xFFE2C27A, 0xFFD9B45A, 0x8CF6EAD7};
            case 17:
                return new int[]{0xFFEEF1FA, 0xFFEEF1FA, 0xFFE9CF7A, 0xFFE9CF7A, 0xB3F1E3D6};
            case 18:
                return new int[]{0xFFF4EEFA, 0xFFF4EEFA, 0xFFE9C66A, 0xFFE9C66A, 0x8CF4EEFA};
            case 19:
                return new int[]{0xFFF3FAF9, 0xFFF3FAF9, 0xFFF2CF6B, 0xFFF2CF6B, 0x8CF3FAF9};
            case 20:
                return new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFF0DC94, 0xFFC9A227, 0x8CFFFFFF};
            case 21:
                return new int[]{0xFF18323D, 0xFF18323D, 0xFF15607A, 0xFFC9A227, 0x9918323D};
            case 22:
                return new int[]{0xFFFFF6EE, 0xFFFFF6EE, 0xFFFFD9A0, 0xFFFFD9A0, 0xB3F6E0CF};
            case 23:
                return new int[]{0xFFEEF4EF, 0xFFEEF4EF, 0xFFE2C766, 0xFFE2C766, 0x8CEEF4EF};
            default:
                return new int[]{0xFF2B2417, 0xFF2B2417, 0xCC2B2417, 0xFFC9A227, 0x8C2B2417};
        }
    }

    // Lays out and draws the text block; returns whether it fit at a readable size.
    // Layout 1 shows only Arabic, layout 2 only the translation, anything else both.
    public static boolean drawCard(Canvas canvas, int width, int height, int style, CardText text,
                                   int layout, float textScale, boolean draw) {
        // Sizes are fractions of width / 100, matching the background drawing.
        float unit = width / 100f;
        int[] palette = getPalette(style);
        RectF box = getLayoutRect(style, width, height);
        // Keeps the layout width at least one pixel when the box rounds to zero.
        int textWidth = Math.max(1, Math.round(box.width()));

        // Layout 2 hides the Arabic and layout 1 hides the translation; an empty field is hidden
        // in any layout.
        boolean showArabic = layout != 2 && text.arabicText.length() > 0;
        boolean showEnglish = layout != 1 && text.subtitle.length() > 0;
        // If the choice leaves nothing, the Arabic is shown when present: layout 2 with an empty
        // subtitle still shows the Arabic text.
        if (!showArabic && !showEnglish) {
            showArabic = text.arabicText.length() > 0;
        }

        TextPaint arabicPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        arabicPaint.setTypeface(text.typeface);
        arabicPaint.setColor(palette[0]);

        TextPaint englishPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        englishPaint.setColor(palette[1]);

        TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setColor(palette[2]);
        titlePaint.setTextSize(2.8f * unit);

        // Upper-casing uses the locale from LocaleUtils rather than the default, since casing
        // rules differ between locales.
        String titleText = text.title.toString();
        if (!containsRtl(titleText)) {
            titlePaint.setLetterSpacing(0.08f);
            titleText = titleText.toUpperCase(LocaleUtils.getLocale());
        } else {
            titlePaint.setTextSize(3.3f * unit);
        }
        // The title size never changes in the fitting loops, so its layout is built once and its
        // height added on every pass.
        StaticLayout titleLayout = buildLayout(titleText, titlePaint, textWidth, 1.0f,
                TextDirectionHeuristics.FIRSTSTRONG_LTR);

        // gap1 separates the divider, Arabic and title; the space after the translation is 0.8 *
        // gap1.
        float dividerHeight = 0.45f * unit;
        float gap1 = 3.2f * unit;
        float arabicBase = 9.5f * unit * textScale;
        float arabicMin = 2.6f * unit;
        // With no Arabic, the translation starts larger, at 6.2 units instead of 4.3.
        float englishBase = (showArabic ? 4.3f : 6.2f) * unit * textScale;
        float englishMin = 2.1f * unit;

        StaticLayout arabicLayout = null;
        StaticLayout englishLayout = null;
        float arabicSize;
        float englishSize;
        float totalHeight = 0f;

        boolean fits = false;
        float scale = 1f;
        // Each pass rebuilds the layouts at 95% of the previous scale, never below the minimum
        // sizes. For width 1080 and textScale 1, Arabic starts at 102.6 px and reaches its 28.08
        // px minimum on step 26 (0.95^26 is about 0.264); the translation reaches its minimum
        // earlier.
        for (int step = 0; step < 60; step++) {
            arabicSize = Math.max(arabicMin, arabicBase * scale);
            englishSize = Math.max(englishMin, englishBase * scale);

            // The total stacks divider, gaps and every shown block, in the same order the drawing
            // code below advances y.
            totalHeight = dividerHeight + gap1 + titleLayout.getHeight();
            if (showArabic) {
                arabicPaint.setTextSize(arabicSize);
                arabicLayout = buildLayout(text.arabicText, arabicPaint, textWidth, 1.12f,
                        TextDirectionHeuristics.RTL);
                totalHeight += gap1 + arabicLayout.getHeight();
            } else {
                arabicLayout = null;
            }
            if (showEnglish) {
                englishPaint.setTextSize(englishSize);
                englishLayout = buildLayout(text.subtitle, englishPaint, textWidth, 1.28f,
                        TextDirectionHeuristics.FIRSTSTRONG_LTR);
                totalHeight += gap1 * 0.8f + englishLayout.getHeight();
            } else {
                englishLayout = null;
            }

            // Fits is set only when the whole stack is no taller than the text rectangle.
            if (totalHeight <= box.height()) {
                fits = true;
                break;
            }
            // Stops early once every shown block has reached its minimum, because further scaling
            // could not make the text smaller.
            if ((!showArabic || arabicSize <= arabicMin) && (!showEnglish
                    || englishSize <= englishMin)) {
                fits = false;
                break;
            }
            scale *= 0.95f;
        }

        // With draw false nothing is painted, so callers can test whether text fits at readable
        // sizes.
        if (!draw) {
            return fits;
        }

        // Only reached when even the minimum sizes overflow: both sizes fall by 6% per step from
        // the minimum, to about 8% of it after 40 steps, stopping as soon as the stack fits.
        if (!fits) {
            // shrink below the minimum sizes until the block fits
            float extra = 1f;
            for (int step = 0; step < 40 && totalHeight > box.height(); step++) {
                extra *= 0.94f;
                totalHeight = dividerHeight + gap1 + titleLayout.getHeight();
                if (showArabic) {
                    arabicPaint.setTextSize(arabicMin * extra);
                    arabicLayout = buildLayout(text.arabicText, arabicPaint, textWidth, 1.12f,
                            TextDirectionHeuristics.RTL);
                    totalHeight += gap1 + arabicLayout.getHeight();
                }
                if (showEnglish) {
                    englishPaint.setTextSize(englishMin * extra);
                    englishLayout = buildLayout(text.subtitle, englishPaint, textWidth, 1.28f,
                            TextDirectionHeuristics.FIRSTSTRONG_LTR);
                    totalHeight += gap1 * 0.8f + englishLayout.getHeight();
                }
            }
        }

        // Centres the stack vertically in the box; if it still overflows, it starts at the top
        // edge instead of above it.
        float startY = box.top + Math.max(0f, (box.height() - totalHeight) / 2f);
        float cx = box.centerX();
        // Layouts are as wide as the box and centre their own lines, so drawing them at the box's
        // left edge centres the text.
        float x = box.left;

        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(palette[3]);
        float half = 3.5f * unit;
        // The divider is a 7-unit bar at the top of the stack, rounded with a radius equal to its
        // height.
        canvas.drawRoundRect(new RectF(cx - half, startY, cx + half, startY + dividerHeight),
                dividerHeight, dividerHeight, dividerPaint);

        // Blocks are drawn top to bottom, each advancing y by its height plus the same gap used
        // when measuring.
        float y = dividerHeight + gap1 + startY;
        if (arabicLayout != null) {
            y = drawLayoutBlock(canvas, arabicLayout, x, y);
            y += gap1;
        }
        if (englishLayout != null) {
            y = drawLayoutBlock(canvas, englishLayout, x, y) + gap1 * 0.8f;
        }
        // The title is drawn last, at the bottom of the stack, though it is measured first.
        drawLayoutBlock(canvas, titleLayout, x, y);

        Paint footerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        footerPaint.setColor(palette[4]);
        // The footer always uses the minimum translation size and is not counted in the fit test.
        footerPaint.setTextSize(englishMin);
        footerPaint.setLetterSpacing(0.04f);
        footerPaint.setTextAlign(Paint.Align.CENTER);
        // Footer baseline sits 4.2 units above the bottom, or 5.2 for style 7 and 5.6 for style
        // 11.
        float footerY = height - unit * (style == 7 ? 5.2f
                : style == 11 ? 5.6f : 4.2f);
        // For the panel styles the footer goes 2.2 units above the panel's bottom, so it stays
        // inside the panel.
        if (style == 6 || style == 15 || style == 21) {
            footerY = getContentRect(width, height).bottom - unit * 2.2f;
        }
        // With CENTER alignment, x is the centre of the text rather than its start.
        canvas.drawText(text.footer.toString(), width / 2f, footerY, footerPaint);
        return fits;
    }

    /**
     * Draws a layout with its top-left corner at x,y; save and restore keep the translate from
     * shifting later drawing.
     */
    public static float drawLayoutBlock(Canvas canvas, StaticLayout layout, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        // Returns the y just below the block, so callers can chain blocks down the card.
        return y + layout.getHeight();
    }
}
