/*
 * Paints one of four animated landscapes onto an Android Canvas, in a scene space about 1536 wide
 * and 778 tall. drawScene first fills the shared palette from the day cycle and the hour, then
 * picks a branch by kind. Each branch paints back to front: sky gradient, stars, sun and moon,
 * then terrain, buildings and figures, then one effect per active SceneItem. Random decoration is
 * baked once at construction from a seeded generator, so every instance draws the same layout. All
 * drawing goes through one Paint and one Path that each step reconfigures, and drawSunAndMoon
 * writes sun and moon positions back into the state for later steps of the same frame.
 */
package com.utils.living;

import dramerex.SineAndJoin;
import dramerex.LinearStepAndBuilder;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;

public final class SkyRenderer {

    /**
     * A timed effect in the scene. Most drawing code divides progress by speed to get how far
     * through the effect it is, so speed acts as the effect's length in progress units. The
     * caravan and leaf branches read progress directly instead.
     */
    public static final class SceneItem {
        public final String kind;
        public final float speed;
        public float progress;

        public SceneItem(String kind) {
            this.kind = kind;
            // A "star" is done at progress 1.6, a "caravan" at 48 and "dust", "gulls" or "swell"
            // at 10. Any other kind, such as "birds", "leaves" or "gust", gets 9.
            switch (kind) {
                case "star" -> this.speed = 1.6f;
                case "caravan" -> this.speed = 48f;
                case "dust", "gulls", "swell" -> this.speed = 10f;
                default -> this.speed = 9f;
            }
        }
    }

    /**
     * Per-frame input and output of the renderer: the caller sets hour, time, wind, moon angle and
     * items, and drawing fills palette and the sun and moon fields.
     */
    public static final class SceneState {
        /**
         * Refilled by SkyUtils.fillSkyState at the start of every drawScene call, so values
         * written here beforehand are overwritten.
         */
        public final SkyUtils.SkyState palette = new SkyUtils.SkyState();
        /**
         * Compared with cycle.sunriseMinute and duskMinute and wrapped modulo 1440 for the moon,
         * so it is measured in minutes of the day.
         */
        public float hour;
        public SkyUtils.SkyPalette cycle;
        public final ArrayList<SceneItem> items = new ArrayList<>();
        /**
         * Animation clock that drives every wave, sway, drift and scroll. It is multiplied in
         * rather than wrapped, so the motion stays continuous as it grows.
         */
        public float time;
        public float windStrength;
        /**
         * Divided by 29.530588 in drawSunAndMoon, so it counts days into the lunar cycle.
         */
        public float moonAngle;
        /**
         * Written by drawSunAndMoon during the frame. drawSky reads sunX, moonX and the visibility
         * flags afterwards to place its light rays.
         */
        public float sunX, sunY, sunBrightness, moonX;
        public boolean sunVisible, moonVisible;
    }

    /**
     * Single shared brush. Every helper sets style, color and shader before drawing, and
     * drawEllipse and drawSail draw with whatever the caller last set.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Single shared outline, reset before each shape. Nested helpers reuse it, so a shape must be
     * drawn before another helper is called.
     */
    public final Path path = new Path();

    public static final int[] accentColors = {0x0D2A1F, 0x082A36, 0x3A200C, 0x141F3A};

    /**
     * Rows of [x, y, radius, alpha weight] from randomClouds. drawStarField uses one of these
     * layers as the star set for each scene.
     */
    public final float[][] cloudLayerA = randomClouds(480, 11, 140);
    public final float[][] cloudLayerB = randomClouds(490, 12, 150);
    public final float[][] cloudLayerC = randomClouds(500, 13, 160);
    public final float[][] cloudLayerD = randomClouds(460, 14, 150);
    /**
     * Rows of four values from one seed, scaled at use: leaves, sea sparkles, dust grains, snow
     * and gust flakes.
     */
    public final float[][] leafPositions = randomGrid(21, 14);
    public final float[][] windStreaks = randomGrid(31, 70);
    public final float[][] dustGrains = randomGrid(41, 60);
    public final float[][] glintPoints = randomGrid(51, 110);
    public final float[][] gustParticles = randomGrid(52, 90);

    /**
     * Five ellipses [dx, dy, rx, ry] around a cluster centre. drawRidges stamps them, scaled, as
     * one puff-shaped cluster.
     */
    public static final float[][] palmShapes = {
            {0f, 0f, 60f, 22f}, {-50f, 6f, 42f, 16f}, {48f, 5f, 46f, 17f},
            {-15f, -14f, 38f, 20f}, {22f, -12f, 34f, 18f}
    };

    /**
     * Filled by the constructor as [x, y, rx, ry] offsets around the palm origin used in the
     * caravan scene.
     */
    public final float[][] bushes = new float[26][4];
    /**
     * Rows of [baseX, baseY, scale, speed, alpha] read by drawRidges. starDefs and mountainDefs
     * use the same layout.
     */
    public static final float[][] bushDefs = {{120, 190, 1.2f, 5, 1.0f}, {1180, 150, 0.9f, 4, 0.9f}, {700, 110, 0.7f, 6, 0.7f}};

    public final float[][] rocks = new float[12][4];

    /**
     * Outline polylines of [x, y] that run from x=-40 to 1580, so filled shapes overhang both
     * scene edges.
     */
    public static final float[][] ridgeFar = {{-40,470},{80,420},{180,452},{300,436},{420,440},{560,370},{700,420},{820,390},{960,440},{1080,400},{1200,430},{1320,390},{1450,420},{1580,400}};
    public static final float[][] ridgeMid = {{-40,560},{120,520},{250,500},{380,525},{520,545},{700,560},{860,530},{1000,480},{1120,430},{1200,395},{1250,405},{1300,385},{1380,420},{1460,450},{1580,480}};
    public static final float[][] ridgeNear = {{-40,640},{200,605},{420,622},{640,592},{900,615},{1150,588},{1400,612},{1580,600}};
    public static final float[][] hillLeft = {{-40,690},{150,652},{330,680},{520,722},{700,778}};
    public static final float[][] hillRight = {{860,778},{1060,722},{1260,660},{1440,642},{1580,650}};
    public static final float[][] starDefs = {{300, 170, 1.0f, 4, 0.9f}, {1000, 120, 0.8f, 5, 0.8f}};

    /**
     * Sampled from ridgeHeight and a two-sine waterline in the constructor. They are kept as point
     * lists so fillWave can smooth them.
     */
    public final float[][] ridgeTop;
    public final float[][] waterLine;

    /**
     * Left edge of the coastal cliff. The surf loop in drawSky follows the same slope.
     */
    public static final float[][] cliffPoints = {{1340,778},{1352,620},{1390,540},{1440,512},{1490,498},{1580,502}};

    public static final float[][] ridgeBack = {{-40,506},{60,484},{160,474},{260,490},{340,502},{360,506}};

    public static final float[][] mountainDefs = {{400, 150, 0.8f, 3, 0.7f}, {1250, 200, 0.7f, 4, 0.6f}};

    /**
     * Peak triangles for the mountain scene. The first five rows (ground 610) are drawn as the
     * front, sun-tinted row.
     */
    public static final float[][] dunePaths = {
            // [cx, peakY, halfW, groundY]
            {180,330,300,610},{560,360,260,610},{900,320,300,610},{1230,250,330,610},{1500,330,240,610},
            {380,420,240,630},{1060,410,280,630},{1380,440,230,630}
    };

    public SkyRenderer() {
        // One seed array feeds both loops, so the rocks depend on the bushes having consumed 104
        // draws first. Reordering or adding draws shifts every later value.
        long[] seed = {77L};
        for (int i = 0; i < 26; i++) {
            // t runs 0..1 across the 26 bushes, and hump is 1 at the middle. Middle bushes
            // therefore sit 10 higher and are thicker, which gives a rounded crown.
            float t = (float) i / 25f;
            float hump = (float) Math.sin(t * Math.PI);
            // Worked: the first bush lands at x -98..-92 and the last at 114..120, each with up to
            // 6 of jitter.
            bushes[i][0] = -98f + t * 212f + 6f * nextRandom(seed);
            bushes[i][1] = -96f - 10f * hump + 4f * nextRandom(seed);
            bushes[i][2] = 12f + 14f * nextRandom(seed);
            bushes[i][3] = 5f + 4f * nextRandom(seed) + 3f * hump;
        }
        // Rocks continue the same seed, spanning x -52..68 in a shallow arc 114..120 above the
        // origin.
        for (int i = 0; i < 12; i++) {
            float t = (float) i / 11f;
            rocks[i][0] = -52f + t * 120f + 6f * nextRandom(seed);
            rocks[i][1] = (float) (-114.0 - Math.sin(t * Math.PI) * 6.0);
            rocks[i][2] = 10f + 10f * nextRandom(seed);
            rocks[i][3] = 4f + 3f * nextRandom(seed);
        }

        java.util.ArrayList<float[]> r = new java.util.ArrayList<>();
        // Samples every 24 from -40 while x stays at or below 1576, which gives 68 points ending
        // at 1568.
        for (float x = -40f; x <= 1576f; x += 24) {
            r.add(new float[]{x, ridgeHeight(x)});
        }
        ridgeTop = r.toArray(new float[0][]);

        java.util.ArrayList<float[]> l = new java.util.ArrayList<>();
        for (float x = -40f; x <= 1576f; x += 30) {
            // Waterline near y 520, varying by up to 25. Stepping 30 gives 54 points ending at x
            // 1550.
            l.add(new float[]{x, (float) (520.0 + Math.sin(x / 160.0) * 16.0 + Math.sin(x / 61.0 + 2.0) * 9.0)});
        }
        waterLine = l.toArray(new float[0][]);
    }

    // ─── Helpers ────────────────────────────────────────────

    public static float ridgeHeight(float x) {
        // Rolling ground line within 588 ± 32. Worked: at x=350 it gives 588 + 10.06 - 6.80 ≈
        // 591.3, the height the desert hilltop building sits on.
        return (float) (588.0 + Math.sin(x / 210.0 + 1.0) * 22.0 + Math.sin(x / 90.0) * 10.0);
    }

    public static float[][] randomClouds(float baseY, int seedValue, int count) {
        // The int seed is widened to a long. Each call starts a fresh sequence, so a given
        // seedValue always yields the same layer.
        long[] seed = {seedValue};
        float[][] result = new float[count][];
        for (int i = 0; i < count; i++) {
            // Four draws per row in a fixed order: x across 0..1536, y from
            // LinearStepAndBuilder.linearStep with baseY, radius 0.6..2.4 and alpha weight
            // 0.35..1.0.
            result[i] = new float[]{
                    nextRandom(seed) * 1536f,
                    LinearStepAndBuilder.linearStep(baseY, 110f, nextRandom(seed), 110f),
                    0.6f + 1.8f * nextRandom(seed),
                    0.35f + 0.65f * nextRandom(seed)
            };
        }
        return result;
    }

    public static float[][] randomGrid(int seedValue, int count) {
        long[] seed = {seedValue};
        float[][] result = new float[count][];
        for (int i = 0; i < count; i++) {
            // Raw draws are left unscaled. Each user multiplies them into its own ranges.
            result[i] = new float[]{nextRandom(seed), nextRandom(seed), nextRandom(seed), nextRandom(seed)};
        }
        return result;
    }

    // Linear congruential generator, returns a value in [0, 1)
    public static float nextRandom(long[] seed) {
        // Masking keeps the low 32 bits, so the state stays below 2^32. Worked from 77: 1664525·77
        // + 1013904223 = 1142072648, and dividing by 2^32 gives about 0.2659.
        seed[0] = (1664525L * seed[0] + 1013904223L) & 0xFFFFFFFFL;
        return (float) (seed[0] / 4294967296.0);
    }

    public static float sway(SceneState state, int i) {
        // Lean of at most 0.035·windStrength, used as a canvas skew. Adding i gives each tree its
        // own phase so they do not move in lockstep.
        return 0.035f * (float) Math.sin(state.time * 1.1 + i) * state.windStrength;
    }

    public static int withAlpha(int color, float alpha) {
        // Replaces the top byte with the clamped alpha. Worked: 0xFF7A3D with alpha 0.5 rounds
        // 127.5 up to 128, which gives 0x80FF7A3D.
        return (color & 0x00FFFFFF) | (Math.round(SkyUtils.clamp01(alpha) * 255) << 24);
    }

    // Foot position over a step cycle: sliding back on the ground, then lifted forward
    public static float[] bobOffsets(float u, float stride) {
        // For u below 0.6 the foot slides from +stride/2 back to -stride/2 with zero lift. Worked:
        // stride 0.6 and u 0.3 give x 0.
        if (u < 0.6f) {
            return new float[]{stride / 2f - u / 0.6f * stride, 0f};
        }
        // s runs 0..1 over the last 40% of the cycle. The foot swings forward while the lift
        // follows sin(πs), peaking at 1 when s is 0.5.
        float s = (u - 0.6f) / 0.4f;
        return new float[]{stride * s + -stride / 2f, (float) Math.sin(s * Math.PI)};
    }

    public static String[] weatherTags(int scene, boolean isDay) {
        // The tags match what drawScene reacts to: scene 0 matches its default branch, and 1, 2
        // and higher match kinds 1, 2 and 3.
        switch (scene) {
            case 0: return isDay ? new String[]{"birds", "leaves"} : new String[]{"star"};
            case 1: return isDay ? new String[]{"gulls", "swell"} : new String[]{"swell", "star"};
            case 2: return isDay ? new String[]{"caravan", "dust"} : new String[]{"star"};
            default: return isDay ? new String[]{"gust", "birds"} : new String[]{"gust", "star"};
        }
    }

    // ─── Paint Conveniences ──────────────────────────────────

    public void setFill(int color) { setFillAlpha(color, 1f); }

    public void setFillAlpha(int color, float alpha) {
        // The shader must be cleared because gradient steps leave one on the shared paint, and it
        // would otherwise override the plain color.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withAlpha(color, alpha));
    }

    /**
     * Round caps and joins make the thin limb, rope and wave strokes end cleanly at any width.
     */
    public void setStroke(float alpha, float width, int color) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(withAlpha(color, alpha));
    }

    public void drawEllipse(Canvas c, float cx, float cy, float rx, float ry) {
        // Uses the paint as the caller left it, so the fill, stroke or gradient must already be
        // set.
        c.drawOval(cx - rx, cy - ry, cx + rx, cy + ry, paint);
    }

    // ─── Fill helpers ────────────────────────────────────────

    public void drawSkyGradient(Canvas c, SceneState st, float gradientEnd) {
        paint.setStyle(Paint.Style.FILL);
        // Opaque white is set because the paint's own alpha scales the shader output, and a
        // leftover translucent color would fade the sky.
        paint.setColor(0xFFFFFFFF);
        // Sky color at the top, horizon color at 55% and sun color at gradientEnd. CLAMP carries
        // the sun color on below gradientEnd.
        paint.setShader(new LinearGradient(0, 0, 0, gradientEnd,
                new int[]{withAlpha(st.palette.skyColor, 1f), withAlpha(st.palette.horizonColor, 1f), withAlpha(st.palette.sunColor, 1f)},
                new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        // Covers the scene with a 10 margin on every side so nothing from the previous frame shows
        // through.
        c.drawRect(-10, -10, 1546, 788, paint);
        paint.setShader(null);
    }

    public void fillRidge(Canvas c, float[][] pts, int color) {
        path.reset();
        // pts needs at least one point. The outline runs along the points and then closes through
        // both bottom corners, so the area below the line is filled.
        path.moveTo(pts[0][0], pts[0][1]);
        for (int i = 1; i < pts.length; i++) path.lineTo(pts[i][0], pts[i][1]);
        path.lineTo(1576, 788);
        path.lineTo(-40, 788);
        path.close();
        setFill(color);
        c.drawPath(path, paint);
    }

    public void fillWave(Canvas c, float[][] pts, int color) {
        path.reset();
        path.moveTo(pts[0][0], pts[0][1]);
        // Each interior point becomes a quadratic control point, and the curve passes through the
        // midpoints between neighbours. With two points the loop is skipped and a straight edge
        // remains.
        for (int i = 1; i < pts.length - 1; i++) {
            float cx = (pts[i][0] + pts[i + 1][0]) / 2f;
            float cy = (pts[i][1] + pts[i + 1][1]) / 2f;
            path.quadTo(pts[i][0], pts[i][1], cx, cy);
        }
        // Ends exactly on the last point, so the shape meets the bottom closure where the data
        // says.
        path.lineTo(pts[pts.length - 1][0], pts[pts.length - 1][1]);
        path.lineTo(1576, 788);
        path.lineTo(-40, 788);
        path.close();
        setFill(color);
        c.drawPath(path, paint);
    }

    // ─── Shared Drawing Subunits ─────────────────────────────

    public void drawPalm(Canvas c, float x, float y, float h, float w, int color, float lean, int litColor, float litAmt) {
        // The translate and skew are undone by restore, so the lean does not carry over to later
        // drawing.
        c.save();
        c.translate(x, y);
        c.skew(lean, 0f);
        setFill(color);
        // Short trunk stub, 12% of width wide, rising 12% of height.
        c.drawRect(-w * 0.06f, -h * 0.12f, w * 0.06f, h * 0.02f, paint);
        for (int i = 0; i < 3; i++) {
            // Three tiers stacked 0.27h apart, each 24% of w narrower. Worked: h 130 and w 56 give
            // bases at -13, -48.1 and -83.2 with widths 56, 42.56 and 29.12.
            float py = -h * 0.1f - i * h * 0.27f;
            float pw = w * (1f - i * 0.24f);
            path.reset();
            path.moveTo(-pw / 2f, py);
            path.lineTo(0f, py - h * 0.42f);
            path.lineTo(pw / 2f, py);
            path.close();
            // The fill is set again each pass because the highlight below leaves litColor on the
            // paint.
            setFill(color);
            c.drawPath(path, paint);
            // A small triangle at each tier's apex in litColor, blended in by litAmt. A litAmt of
            // 0 skips it.
            if (litAmt > 0f) {
                path.reset();
                path.moveTo(-pw * 0.16f, py - h * 0.3f);
                path.lineTo(0f, py - h * 0.42f);
                path.lineTo(pw * 0.16f, py - h * 0.3f);
                path.close();
                setFillAlpha(litColor, litAmt);
                c.drawPath(path, paint);
            }
        }
        c.restore();
    }

    // Two-segment limb from (ax, ay) to (bx, by); the joint is where circles of radA and radB meet
    public void drawSail(Canvas c, float ax, float ay, float bx, float by, float radA, float radB, float side) {
        float dx = bx - ax, dy = by - ay;
        // The distance is clamped just under radA+radB, so the two circles always meet and the
        // limb bends instead of failing when the end is out of reach.
        float d = (float) Math.max(0.0001, Math.min(Math.hypot(dx, dy), (radA + radB) - 0.0001));
        // a is the distance along A→B to the chord through both circle intersections, and h is
        // half that chord. Worked: radii 0.29 and distance 0.5 give a 0.25 and h ≈ 0.147.
        float a = (radA * radA - radB * radB + d * d) / (2f * d);
        float h = (float) Math.sqrt(Math.max(0f, radA * radA - a * a));
        float ux = dx / d, uy = dy / d;
        float mx = ax + a * ux, my = ay + a * uy;
        path.reset();
        path.moveTo(ax, ay);
        // The joint sits h off the line on the perpendicular (uy, -ux). side picks which of the
        // two intersections is used, so the knee bends forward or back.
        path.lineTo(mx + h * uy * side, my - h * ux * side);
        // Ends at distance d along the direction, which is B itself unless the clamp shortened the
        // reach. The path stays open, so callers draw it with a stroke.
        path.lineTo(ax + d * ux, ay + d * uy);
        c.drawPath(path, paint);
    }

    public void drawLightRays(Canvas c, SceneState st, float x, float amt, int color) {
        // Skips the reflection when it would be nearly invisible.
        if (amt < 0.02f) return;
        for (int i = 0; i < 26; i++) {
            // 26 strips crowd toward the horizon at 506 and spread downward. Worked: the last
            // strip sits at about 750.
            float yy = (float) (Math.pow((double) i / 26, 1.6) * 260.0 + 506f);
            // Half-width grows from 5 to 45, so the column widens toward the viewer.
            float halfW = (3.2f * i + 10f) / 2f;
            // A fixed per-strip offset plus a wind-scaled wobble makes the column shimmer.
            float drift = (float) (Math.sin(i * 2.3) * 8.0 + Math.sin(1.7 * i + st.time * 2.2) * 6.0 * st.windStrength);
            // Opacity falls from 0.75 to 0.125 down the column, scaled by amt.
            setFillAlpha(color, (0.75f - i / 40f) * amt);
            c.drawRect(x - halfW + drift, yy, x + halfW + drift, i * 0.08f + (2.2f + yy), paint);
        }
    }

    public void drawLantern(Canvas c, float x, float y, float w, float h, float nightAmt, int facadeColor) {
        // The window is painted in the facade color first, so by day it blends into the wall.
        setFill(facadeColor);
        c.drawRect(x, y, x + w, y + h, paint);
        if (nightAmt < 0.02f) return;
        float cx = x + w / 2f, cy = y + h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // A glow of radius 70 that is solid at the centre and fades to clear at the rim, with
        // strength 0.55·nightAmt.
        paint.setShader(new RadialGradient(cx, cy, 70f, new int[]{
                withAlpha(0xFFC978, nightAmt * 0.55f),
                withAlpha(0xFFC978, nightAmt * 0.55f),
                withAlpha(0xFFC978, 0f)
        }, new float[]{0f, 0.028571429f, 1f}, Shader.TileMode.CLAMP));
        c.drawCircle(cx, cy, 70f, paint);
        // Repaints the window, shifted from the facade color toward warm light by nightAmt.
        setFill(SkyUtils.lerpColor(nightAmt, facadeColor, 0xFFD48A));
        c.drawRect(x, y, x + w, y + h, paint);
    }

    public void drawShootingStar(Canvas c, SceneItem item, float startX, float startY) {
        // u runs 0..1 over the star's life. The head moves 320 right and 110 down, and fade peaks
        // at mid-flight.
        float u = SkyUtils.clamp01(item.progress / item.speed);
        float x = startX + u * 320f;
        float y = startY + u * 110f;
        float fade = (float) Math.sin(u * Math.PI);
        // setStroke clears the shader, so the gradient must be attached after it. The gradient
        // runs from clear at the tail, 120 back, to bright at the head.
        setStroke(1f, 2.4f, 0xFFFFFF);
        paint.setShader(new LinearGradient(x - 120, y - 41, x, y,
                withAlpha(0xFFFFFF, 0f), withAlpha(0xFFFFFF, 0.9f * fade), Shader.TileMode.CLAMP));
        c.drawLine(x - 120, y - 41, x, y, paint);
        paint.setShader(null);
    }

    public void drawSunAndMoon(Canvas c, SceneState st, float startX, float endX, float horizonY) {
        SkyUtils.SkyPalette cy = st.cycle;
        int rise = cy.sunriseMinute;
        int dusk = cy.duskMinute;
        // Sun
        float sp = (st.hour - rise) / (dusk - rise);
        float arc = (float) Math.sin(sp * Math.PI);
        float span = endX - startX;
        st.sunX = span * sp + startX;
        // The sun is on horizonY at both ends of the arc and reaches y 130 at midday.
        st.sunY = horizonY - (horizonY - 130f) * arc;
        st.sunBrightness = SkyUtils.clamp01(arc);
        // The sun stays drawn slightly past sunrise and dusk, so it sinks below the horizon rather
        // than vanishing on it.
        st.sunVisible = sp > -0.06f && sp < 1.06f;
        if (st.sunVisible) {
            int sunc = SkyUtils.lerpColor(SkyUtils.smoothstep(st.sunBrightness * 2.2f), 0xFF7A3D, 0xFFF6D8);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            // Halo of radius 190 in a color that shifts toward pale as the sun climbs. Below it
            // come a disc of radius 34 and a brighter core of radius 22.
            paint.setShader(new RadialGradient(st.sunX, st.sunY, 190f, new int[]{
                    withAlpha(sunc, 0.55f), withAlpha(sunc, 0.55f), withAlpha(sunc, 0f)
            }, new float[]{0f, 0.05263158f, 1f}, Shader.TileMode.CLAMP));
            c.drawCircle(st.sunX, st.sunY, 190f, paint);
            // disc
            setFill(SkyUtils.lerpColor((1f - st.sunBrightness) * 0.35f, sunc, 0xFF4A12));
            c.drawCircle(st.sunX, st.sunY, 34f, paint);
            setFillAlpha(SkyUtils.lerpColor(0.55f, sunc, 0xFFFBE8), 0.9f);
            c.drawCircle(st.sunX, st.sunY, 22f, paint);
        }

        // Moon
        float mp = ((st.hour - dusk) % 1440f + 1440f) % 1440f / cy.nightLength;
        float mArc = (float) Math.sin(mp * Math.PI);
        float moonX = span * mp + startX;
        st.moonX = moonX;
        // The moon arcs like the sun but peaks lower, at y 175.5.
        float moonY = horizonY - (horizonY - 175.5f) * mArc;
        st.moonVisible = mp > -0.05f && mp < 1.05f;
        if (st.moonVisible) {
            float ph = st.moonAngle;
            // Haze dims the moon: 1 - 1.6·haze reaches 0 at haze 0.625. Below 0.01 the moon and
            // its halo are skipped.
            float vis = SkyUtils.clamp01(1f - st.palette.haze * 1.6f);
            if (!(vis <= 0.01f)) {
                // fraction of the synodic month
                float phase = ph / 29.530588f;
                // lit is 1 at phase 0 and -1 at half cycle. Its magnitude sets the width of the
                // terminator ellipse, and its sign picks crescent or gibbous.
                float lit = (float) Math.cos(phase * 2 * Math.PI);
                boolean waxing = phase < 0.5f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFFFFFFF);
                paint.setShader(new RadialGradient(moonX, moonY, 104f, new int[]{
                        withAlpha(0xFFF4D6, vis * 0.28f), withAlpha(0xFFF4D6, vis * 0.28f), withAlpha(0xFFF4D6, 0f)
                }, new float[]{0f, 0.15f, 1f}, Shader.TileMode.CLAMP));
                c.drawCircle(moonX, moonY, 104f, paint);
                setFillAlpha(0xA0AAC8, vis * 0.10f);
                c.drawCircle(moonX, moonY, 26f, paint);
                setFillAlpha(0xFFF4D6, vis);
                path.reset();
                float rx = 26f * Math.abs(lit);
                if (waxing) {
                    // Waxing starts a new contour with the right half of the disc, from the top
                    // clockwise to the bottom. It then returns along the terminator, back through
                    // the right for a crescent (lit > 0) or through the left for a gibbous.
                    path.arcTo(moonX - 26f, moonY - 26f, moonX + 26f, moonY + 26f, -90f, 180f, true);
                    path.arcTo(moonX - rx, moonY - 26f, moonX + rx, moonY + 26f, 90f, lit > 0 ? -180f : 180f, false);
                } else {
                    // Waning mirrors this: the left half-disc, then a terminator sweep through the
                    // left for a crescent or through the right for a gibbous.
                    path.arcTo(moonX - 26f, moonY - 26f, moonX + 26f, moonY + 26f, -90f, -180f, true);
                    path.arcTo(moonX - rx, moonY - 26f, moonX + rx, moonY + 26f, 90f, lit < 0 ? -180f : 180f, false);
                }
                path.close();
                c.drawPath(path, paint);
            }
        }
    }

    public void drawStarField(Canvas c, SceneState st, float[][] stars) {
        // Stars are skipped entirely by bright day, when glow and nightLevel together are near
        // zero.
        float depth = st.palette.glow + st.palette.nightLevel;
        if (depth < 0.02f) return;
        for (int i = 0; i < stars.length; i++) {
            // Every third star follows nightLevel and the others follow glow, so stars appear in
            // two waves. Each is weighted by its own alpha, column 3.
            float a = (i % 3 == 0 ? st.palette.nightLevel : st.palette.glow) * stars[i][3];
            if (a < 0.02f) continue;
            setFillAlpha(0xFFFFFF, a);
            c.drawCircle(stars[i][0], stars[i][1], stars[i][2], paint);
        }
    }

    public void drawRidges(Canvas c, SceneState st, float[][] defs) {
        // Cluster color moves toward white with haze, then warms with twilight. Opacity rises with
        // haze from 0.35 to 0.85.
        int farC = SkyUtils.lerpColor(SkyUtils.smoothstep(st.palette.haze), 0x27305C, 0xFFFFFF);
        int nearC = SkyUtils.lerpColor(st.palette.twilightLevel * 0.5f, farC, 0xFFB08A);
        float alphaR = 0.35f + 0.5f * st.palette.haze;
        for (float[] def : defs) {
            float baseX = def[0], baseY = def[1], scale = def[2], speed = def[3], a = def[4];
            float off = baseX + st.time * speed;
            // wrap across the scene width plus margins
            float shift = ((off + 350f) % 2236f + 2236f) % 2236f - 350f;
            setFillAlpha(nearC, a * alphaR);
            for (int j = 0; j < 5; j++) {
                float[] shape = palmShapes[j];
                float startX = shift + shape[0] * scale;
                float startY = baseY + shape[1] * scale;
                drawEllipse(c, startX, startY, shape[2] * scale, shape[3] * scale);
            }
        }
    }

    // ─── drawSky ─ coastal scene ─────────────────────────────

    public void drawSky(Canvas ctx, SceneState st) {
        SkyUtils.SkyState sky = st.palette;
        // Drawing order is sky, stars and sun, clouds, far shore, sea, reflections, waves, cliff,
        // surf, then flying effects.
        ArrayList<SceneItem> items = st.items;
        float hz = sky.haze;
        drawSkyGradient(ctx, st, 500f);
        drawStarField(ctx, st, cloudLayerB);
        // Must run before the light rays below, which read the sunX, moonX and visibility it
        // stores in st.
        drawSunAndMoon(ctx, st, 260f, 1230f, 500f);

        // drifting clouds
        drawRidges(ctx, st, starDefs);

        // far shore
        int duneC = SkyUtils.lerpColor(0.4f, SkyUtils.lerpColor(hz, 0x141B36, 0x5F7898), sky.sunColor);
        // Far shore tinted 40% toward the sky's sun color, smoothed through ridgeBack.
        fillWave(ctx, ridgeBack, duneC);

        // sea body
        int dunnC = SkyUtils.lerpColor(hz, 0x060D24, 0x1C5C93);
        // The sea top mixes a haze-dependent blue with the horizon color, and the sea darkens
        // downward to y 778.
        int body = SkyUtils.lerpColor(0.45f, dunnC, sky.horizonColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setShader(new LinearGradient(0, 500f, 0, 778f,
                withAlpha(body, 1f), withAlpha(SkyUtils.lerpColor(0.3f, dunnC, 0x02040C), 1f), Shader.TileMode.CLAMP));
        ctx.drawRect(-10, 500f, 1546, 788, paint);

        // horizon shimmer
        paint.setShader(new LinearGradient(0, 500f, 0, 540f,
                withAlpha(sky.sunColor, 0.45f), withAlpha(sky.sunColor, 0f), Shader.TileMode.CLAMP));
        // A band 40 high at the waterline in the sun color, fading out downward.
        ctx.drawRect(-10, 500f, 1546, 540f, paint);
        paint.setShader(null);

        // light rays
        if (st.sunVisible) drawLightRays(ctx, st, st.sunX, LinearStepAndBuilder.linearStep(1f, st.sunBrightness, 0.5f, 0.35f), SkyUtils.lerpColor(st.sunBrightness, 0xFFB35C, 0xFFF4D8));
        // Moonlight reflection strength follows the same haze rule as the moon disc.
        if (st.moonVisible) drawLightRays(ctx, st, st.moonX, 0.7f * SkyUtils.clamp01(1f - hz * 1.6f), 0xE8EDF7);

        // wave strokes
        int sandWave = SkyUtils.lerpColor(hz, 0x8AA0C8, 0xE8F4FF);
        float gustA = 0f;
        // Strongest swell over all "swell" items, peaking at each one's mid-life. It feeds wave
        // amplitude and foam.
        for (SceneItem it : items) if ("swell".equals(it.kind)) gustA = Math.max(gustA, (float) Math.sin(SkyUtils.clamp01(it.progress / it.speed) * Math.PI));
        for (int i = 0; i < 12; i++) {
            float t = (float) i / 11f;
            float yy = (float) (Math.pow(t, 1.5) * 262.0 + 508f);
            // Nearer lines are taller, with base amplitude 1.2 to 6.2, which a full swell
            // multiplies by 2.6.
            float amp = (1.2f + 5f * t) * (1f + 1.6f * gustA);
            // Nearer lines have lower spatial frequency and faster drift, which gives depth.
            float fq = 0.012f - 0.006f * t;
            float dd = 0.35f + 0.5f * t;
            setStroke((0.8f + 0.4f * gustA) * (0.1f + 0.16f * t), 1f + 2.2f * t, sandWave);
            path.reset();
            for (int x = -20; x <= 1556; x += 16) {
                double d1 = x * fq;
                // Two sines of different frequency and speed are summed, so the crests do not look
                // periodic.
                float y = (float) (Math.sin(2.3 * d1 + i - st.time * dd * 1.4) * amp * 0.35
                        + (Math.sin(1.9 * i + d1 - st.time * dd) * amp + yy));
                // The first sample, at x=-20, starts a new contour and the rest extend it.
                if (x == -20) path.moveTo(x, y); else path.lineTo(x, y);
            }
            ctx.drawPath(path, paint);
        }

        // surface sparkles
        for (int i = 0; i < windStreaks.length; i++) {
            // Column 1 of the grid sets depth, mapped through t^1.4 to y 512..762.
            float t = windStreaks[i][1];
            float yy = (float) (Math.pow(t, 1.4) * 250.0 + 512f);
            float x = (float) (Math.sin(st.time * 0.7 + i) * 14.0 + windStreaks[i][0] * 1536f);
            float fl = (float) (Math.sin(i * 2.1 + st.time * 2.4) * 0.5 + 0.5);
            float ll = windStreaks[i][2] * 18f;
            float depth = yy - 500f;
            setFillAlpha(sandWave, (0.6f + 0.4f * fl) * (0.08f + 0.16f * windStreaks[i][3]));
            // Streak length and thickness grow with distance below the horizon at 500, so near
            // glints look larger.
            ctx.drawRect(x, yy, (depth / 260f + 0.3f) * ll + 6f + x, depth / 180f + (yy + 1.4f), paint);
        }

        // cliff silhouette
        int mesaC = SkyUtils.lerpColor(hz * 0.7f, 0x05090F, 0x2B3846);
        // The cliff outline and its buildings share one color, so they read as a single
        // silhouette.
        fillWave(ctx, cliffPoints, mesaC);
        // domed building and tower on the cliff
        setFill(mesaC);
        // Wall block, then a dome built from two mirrored cubic curves meeting at a point at
        // (1484, 404).
        ctx.drawRect(1436, 462, 1532, 506, paint);
        path.reset();
        path.moveTo(1446, 464);
        path.cubicTo(1446, 424, 1484, 418, 1484, 404);
        path.cubicTo(1484, 418, 1522, 424, 1522, 464);
        path.close();
        ctx.drawPath(path, paint);
        // Tower shaft with two cross-bands and a pointed cap.
        ctx.drawRect(1398, 392, 1412, 514, paint);
        ctx.drawRect(1392, 436, 1418, 443, paint);
        ctx.drawRect(1394, 406, 1416, 412, paint);
        path.reset();
        path.moveTo(1398, 394);
        path.lineTo(1405, 364);
        path.lineTo(1412, 394);
        path.close();
        ctx.drawPath(path, paint);
        // Tower window that glows with nightLevel.
        drawLantern(ctx, 1400, 418, 10, 12, sky.nightLevel, mesaC);

        // surf at the cliff foot
        float groundGlow = (float) (Math.sin(st.time * 0.9) * 0.5 + 0.5);
        // One alpha for all foam ellipses. It rises with swell.
        setFillAlpha(sandWave, gustA * 0.25f + 0.3f);

        for (int y = 560; y <= 770; y += 30) {
            // Foam follows the cliff's left edge through the cliffPoints corners. Worked: y 560
            // gives x 1380.5 and y 650 gives about 1349.7.
            float ax = y > 620 ? 1340f + 12f * ((778f - y) / 158f) : 1352f + 38f * ((620f - y) / 80f);
            // Foam width pulses with the slow sine above and widens with swell.
            float ow = gustA * 8f + (groundGlow * 8f + 14f);
            drawEllipse(ctx, ax - 8f - 10f * groundGlow, y, ow, 2.6f + y / 400f);
        }

        // gulls and shooting stars
        for (SceneItem it : items) {
            // Gulls fly right to left, with 1 sent as largeWings.
            if ("gulls".equals(it.kind))
                drawBirds(ctx, it, 200f, -1, SkyUtils.lerpColor(hz * 0.9f, 0x1A2330, 0xF4F7FB), true);
            if ("star".equals(it.kind)) drawShootingStar(ctx, it, 160f, 140f);
        }
    }

    // ─── drawScene ───────────────────────────────────────────

    public void drawScene(Canvas ctx, int kind, SceneState st) {
        SkyUtils.SkyPalette cy = st.cycle;
        ArrayList<SceneItem> items = st.items;
        SkyUtils.SkyState sky = st.palette;
        // Must come first, because every branch reads the palette fields it fills.
        SkyUtils.fillSkyState(cy, st.hour, sky);
        switch (kind) {
            case 1:
                drawSky(ctx, st);
                break;
            case 2: {
                float hazeLevel = sky.haze;
                float groundY = 540f;
                // The sky gradient ends at the desert ground line of 540.
                drawSkyGradient(ctx, st, groundY);
                drawStarField(ctx, st, cloudLayerC);
                drawSunAndMoon(ctx, st, 200f, 1320f, 520f);
                int farC = SkyUtils.lerpColor(0.35f, SkyUtils.lerpColor(hazeLevel, 0x2A2346, 0xE9BD7C), sky.sunColor);
                // Far dunes follow the waterline samples, and the near ridge follows ridgeHeight.
                fillWave(ctx, waterLine, farC);
                int hillC = SkyUtils.lerpColor(hazeLevel, 0x1E1A33, 0xD99A55);
                fillWave(ctx, ridgeTop, hillC);
                // hilltop building
                int buildC = SkyUtils.lerpColor(hazeLevel, 0x0D0A17, 0x5A3A22);
                // The building is placed on the ground curve at x 350, which is about 591.3, so
                // the roof apex is at about 561.
                float hy = ridgeHeight(350f);
                path.reset();
                path.moveTo(306, hy + 4);
                path.lineTo(332, hy - 30);
                path.lineTo(372, hy - 30);
                path.lineTo(398, hy + 4);
                path.close();
                setFill(buildC);
                ctx.drawPath(path, paint);
                drawLantern(ctx, 346, hy - 18, 12, 20, sky.nightLevel, buildC);
                for (SceneItem it : items) if ("caravan".equals(it.kind)) {
                    int camel = SkyUtils.lerpColor(hazeLevel, 0x0C0A14, 0x3B2616);
                    // Camel position comes straight from progress at 46 per unit. Worked: progress
                    // 10 gives a lead walker at 260, camels at 190, 104, 18 and -68, and a rear
                    // walker at -140.
                    float ct = -200f + it.progress * 46f;
                    // leading walker
                    float[] lead = drawCaravan(ctx, ct, ridgeHeight(ct) + 2f, ct + 1000f, camel, false);
                    // 4 camels trailing behind, each tied to the one ahead
                    for (int k = 0; k < 4; k++) {
                        float px = ct - 70f - k * 86;
                        float py = ridgeHeight(px) + 2f;
                        // The gait phase comes from x, completing one stride per 44 of travel, so
                        // legs move only while the camel advances.
                        double cyc = (px + 1000f) / 48f / 0.9166666f;
                        float u2 = (float) (cyc - Math.floor(cyc));
                        // The body bobs twice per stride, by 0.014 body units.
                        float dx = (float) Math.cos(u2 * 4f * Math.PI) * 0.014f;
                        ctx.save();
                        float top = py - 48f;
                        // After this, coordinates are in units of 48 with the origin at the
                        // camel's top.
                        ctx.translate(px, top);
                        ctx.scale(48f, 48f);
                        // Rows of [hip x, phase offset, knee side, alpha]: two far legs at 0.75
                        // opacity and two near legs fully opaque, offset by half a stride.
                        float[][] legSs = {
                                {-0.22f, 0.50f, -1f, 0.75f}, {0.30f, 0.50f, 1f, 0.75f},
                                {-0.27f, 0f, -1f, 1f}, {0.25f, 0f, 1f, 1f}
                        };
                        for (float[] l : legSs) {
                            double legPhase = l[1] + u2;
                            float[] lp = bobOffsets((float) (legPhase - Math.floor(legPhase)), 0.55f);
                            setStroke(l[3], 0.065f, camel);
                            // Each leg runs from the hip to a foot placed by bobOffsets. The foot
                            // lifts by up to 0.08 units, and both segments are 0.29 long.
                            drawSail(ctx, l[0], dx + 0.48f, l[0] + lp[0], 1f - lp[1] * 0.08f, 0.29f, 0.29f, l[2]);
                        }
                        // The body is shifted by the bob after the legs, so the feet stay planted.
                        ctx.translate(0f, dx);
                        setFill(camel);
                        drawEllipse(ctx, 0f, 0.44f, 0.38f, 0.14f);
                        // hump
                        ctx.drawArc(-0.23f, 0.13f, 0.17f, 0.47f, 180f, 180f, true, paint);
                        // The head nods once per stride, up to 0.05 rad around the neck base.
                        double nod = u2 * 2f * Math.PI;
                        float headTilt = (float) Math.sin(nod) * 0.05f;
                        // neck and head
                        ctx.save();
                        ctx.rotate((float) Math.toDegrees(headTilt), 0.3f, 0.42f);
                        path.reset();
                        path.moveTo(0.26f, 0.36f);
                        path.quadTo(0.44f, 0.30f, 0.46f, 0.08f);
                        path.lineTo(0.54f, 0.06f);
                        path.quadTo(0.50f, 0.36f, 0.36f, 0.50f);
                        path.close();
                        ctx.drawPath(path, paint);
                        ctx.save();
                        // The muzzle ellipse is tilted 0.15 rad around its own centre.
                        ctx.rotate((float) Math.toDegrees(0.15000000596046448), 0.56f, 0.06f);
                        drawEllipse(ctx, 0.56f, 0.06f, 0.1f, 0.05f);
                        ctx.restore();
                        ctx.restore();
                        // tail
                        setStroke(1f, 0.04f, camel);
                        path.reset();
                        path.moveTo(-0.37f, 0.4f);
                        path.quadTo((float) (Math.sin(nod) * 0.019999999552965164 + -0.41999998688697815), 0.48f, -0.43f, 0.58f);
                        ctx.drawPath(path, paint);
                        ctx.restore();
                        // rope to the one ahead
                        float[] chainStart = {29.76f + px, (dx + 0.08f) * 48f + top, px - 20.64f, (dx + 0.52f) * 48f + top};
                        setStroke(1f, 1.4f, camel);
                        path.reset();
                        path.moveTo(chainStart[0], chainStart[1]);
                        // The rope sags 9 below the lower end. This and the previous anchor give
                        // the curve's control point.
                        float midY = Math.max(chainStart[1], lead[1]) + 9f;
                        path.quadTo((chainStart[0] + lead[0]) / 2, midY, lead[0], lead[1]);
                        ctx.drawPath(path, paint);
                        // The next camel's rope ties to this camel's rear anchor.
                        lead = new float[]{chainStart[2], chainStart[3]};
                    }
                    // trailing walker
                    float rx = ct - 70f - 258f - 72f;
                    // The rear walker gets riderSide true and draws a second line for the staff.
                    drawCaravan(ctx, rx, ridgeHeight(rx) + 2f, rx + 1000f, camel, true);
                }
                // Foreground slopes on both sides, closed down to the scene bottom.
                fillWave(ctx, new float[][]{{-40,648},{120,664},{350,702},{520,778}}, SkyUtils.lerpColor(0.85f * hazeLevel, 0x15112A, 0x8A5530));
                fillWave(ctx, new float[][]{{700,778},{900,700},{1100,652},{1300,630},{1450,640},{1580,660}}, SkyUtils.lerpColor(0.8f * hazeLevel, 0x0D0A17, 0x7A4A26));
                // palm tree
                int forC = SkyUtils.lerpColor(0.8f * hazeLevel, 0x07060C, 0x3A2A1A);
                // Frond sway of at most 0.02·windStrength.
                float flick = (float) Math.sin(st.time * 0.9) * 0.02f * st.windStrength;
                ctx.save();
                ctx.translate(122f, 690f);
                setFill(forC);
                path.reset();
                path.moveTo(-7, 0);
                path.quadTo(-4, -30, 2, -52);
                path.lineTo(9, -50);
                path.quadTo(4, -28, 6, 0);
                path.close();
                ctx.drawPath(path, paint);
                // The skew is applied after the trunk, so only the fronds and crown sway.
                ctx.skew(flick, 0f);
                float[][] fronds = {{-62, -92, 5}, {-30, -100, 4.5f}, {14, -104, 4.5f}, {52, -98, 4}, {84, -90, 3.5f}};
                for (float[] fd : fronds) {
                    setStroke(1f, fd[2], forC);
                    path.reset();
                    path.moveTo(5, -50);
                    path.quadTo(fd[0] * 0.35f + 4f, -70, fd[0], fd[1]);
                    ctx.drawPath(path, paint);
                }
                // crown
                setFill(forC);
                // The crown clusters from the constructor are drawn in the palm's translated
                // frame.
                for (float[] s : bushes) drawEllipse(ctx, s[0], s[1], s[2], s[3]);
                for (float[] p : rocks) drawEllipse(ctx, p[0], p[1], p[2], p[3]);
                // frond tips
                float[][] pebbles = {{-104, -93}, {-92, -90}, {118, -95}, {106, -91}};
                // Frond tips are ellipses tilted 0.3 rad about their own centres.
                for (float[] p : pebbles) {
                    ctx.save();
                    ctx.rotate((float) Math.toDegrees(0.3), p[0], p[1]);
                    drawEllipse(ctx, p[0], p[1], 7, 3);
                    ctx.restore();
                }
                ctx.restore();
                for (SceneItem it : items) {
                    // duststorm particles
                    if ("dust".equals(it.kind)) {
                        // Storm strength peaks at the storm's mid-life.
                        float stormA = (float) Math.sin(SkyUtils.clamp01(it.progress / it.speed) * Math.PI);
                        int duct = SkyUtils.lerpColor(hazeLevel, 0x6A5A70, 0xF3D9A8);
                        for (int k = 0; k < 4; k++) {
                            // Four haze bands sweep across, 260 apart. Worked: halfway through,
                            // they sit at x 718, 458, 198 and -62.
                            float d2 = it.progress / it.speed * 2436f + -500f - k * 260;
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(0xFFFFFFFF);
                            paint.setShader(new LinearGradient(d2 - 300, 0, d2 + 300, 0,
                                    new int[]{withAlpha(duct, 0f), withAlpha(duct, stormA * 0.16f), withAlpha(duct, 0f)},
                                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
                            // Each band is a flat ellipse 600 wide with a horizontal gradient that
                            // is clear at both ends, stacked 28 apart downward from y 560.
                            drawEllipse(ctx, d2, k * 28 + 560, 300f, 22f);
                            paint.setShader(null);
                        }
                        for (int i = 0; i < dustGrains.length; i++) {
                            float baseX = dustGrains[i][0] * 1536f;
                            float prog = it.progress;
                            // Grains drift right at 260..460 per progress unit and wrap into [-50,
                            // 1586).
                            float dx = ((dustGrains[i][2] * 200f + 260f) * prog + baseX) % 1636f - 50f;
                            float dy = (float) SineAndJoin.scaledSine(prog * 3f + i, 6.0, dustGrains[i][1] * 110f + 540f);
                            setFillAlpha(duct, stormA * 0.4f * dustGrains[i][3]);
                            ctx.drawRect(dx, dy, dx + 3f, dy + 1.4f, paint);
                        }
                    }
                    // star streaks
                    if ("star".equals(it.kind)) drawShootingStar(ctx, it, 200f, 150f);
                }
                break;
            }
            case 3: {
                float hazeLevel = sky.haze;
                float ground = 510f;
                drawSkyGradient(ctx, st, ground);
                drawStarField(ctx, st, cloudLayerD);
                drawSunAndMoon(ctx, st, 230f, 1310f, 470f);
                // Mountain clouds use mountainDefs through the same drawRidges clusters.
                drawRidges(ctx, st, mountainDefs);
                // mountains
                int farC = SkyUtils.lerpColor(hazeLevel, 0x44507A, 0xF6F9FF);
                int farL = SkyUtils.lerpColor(sky.twilightLevel * 0.55f, farC, 0xFFA3B5);
                int midC = SkyUtils.lerpColor(hazeLevel, 0x222A4E, 0xA9BBD8);
                int midL = SkyUtils.lerpColor(sky.twilightLevel * 0.3f, midC, 0xA07EB2);
                for (int i = 0; i < 8; i++) {
                    float[] d = dunePaths[i];
                    float cu = d[0];
                    float peak = d[1];
                    float hw = d[2];
                    float gy = d[3];
                    float h = gy - peak;
                    boolean lit = i < 5;
                    // The front five peaks are nudged toward the sun color; the back three keep
                    // the plain tones.
                    int C = lit ? SkyUtils.lerpColor(0.18f, midL, sky.sunColor) : midL;
                    int L = lit ? SkyUtils.lerpColor(0.12f, farL, sky.sunColor) : farL;
                    // body
                    path.reset();
                    // Seven-point silhouette. Worked: cx 180, peak 330, hw 300 and ground 610 give
                    // h 280 and a shoulder at (15, 456).
                    path.moveTo(cu - hw, gy);
                    path.lineTo(cu - hw * 0.55f, peak + h * 0.45f);
                    path.lineTo(cu - hw * 0.22f, peak + h * 0.16f);
                    path.lineTo(cu, peak);
                    path.lineTo(cu + hw * 0.25f, peak + h * 0.2f);
                    path.lineTo(cu + hw * 0.60f, peak + h * 0.52f);
                    path.lineTo(cu + hw, gy);
                    path.close();
                    setFill(C);
                    ctx.drawPath(path, paint);
                    // lit face
                    path.reset();
                    // The lit face covers the left flank from the summit down to a fold line just
                    // left of centre.
                    path.moveTo(cu, peak);
                    path.lineTo(cu - hw * 0.22f, peak + h * 0.16f);
                    path.lineTo(cu - hw * 0.55f, peak + h * 0.45f);
                    path.lineTo(cu - hw, gy);
                    path.lineTo(cu - hw * 0.10f, gy);
                    path.lineTo(cu + hw * 0.04f, peak + h * 0.62f);
                    path.lineTo(cu - hw * 0.06f, peak + h * 0.34f);
                    path.close();
                    setFill(L);
                    ctx.drawPath(path, paint);
                }
                // foothills
                fillWave(ctx, new float[][]{{-40,600},{240,560},{520,590},{820,570},{1100,585},{1360,560},{1580,580}},
                        SkyUtils.lerpColor(hazeLevel, 0x2A3356, 0xE6EDF8));
                fillWave(ctx, new float[][]{{-40,705},{300,684},{700,722},{1000,704},{1300,692},{1580,700}},
                        SkyUtils.lerpColor(hazeLevel, 0x1D2544, 0xD7E2F2));
                // cabin
                setFill(SkyUtils.lerpColor(hazeLevel * 0.8f, 0x0A0D18, 0x5A4032));
                // Cabin wall. The roof triangle is redrawn in a near-white haze tone, which reads
                // as snow.
                ctx.drawRect(206, 652, 290, 698, paint);
                path.reset();
                path.moveTo(196, 655);
                path.lineTo(248, 618);
                path.lineTo(300, 655);
                path.close();
                setFill(SkyUtils.lerpColor(hazeLevel, 0xDFE7F4, 0xFFFFFF));
                ctx.drawPath(path, paint);
                // Cabin window glows with nightLevel.
                drawLantern(ctx, 236, 666, 16, 14, sky.nightLevel, SkyUtils.lerpColor(hazeLevel, 0x0A0D18, 0x3A2A22));
                // tree beside the cabin
                int palmCol = SkyUtils.lerpColor(hazeLevel * 0.8f, 0x040810, 0x16302C);
                // A lit tree gets apex highlights at 0.9. Passing 0 for litAmt skips them on the
                // other trees.
                drawPalm(ctx, 340, 716, 130, 56, palmCol, 0f, SkyUtils.lerpColor(hazeLevel, 0x8A96B8, 0xFFFFFF), 0.9f);
                float[][] gp = {{-10, 778, 230, 100}, {45, 778, 260, 108}, {105, 778, 215, 94}, {155, 778, 170, 76}};
                for (float[] g : gp) drawPalm(ctx, g[0], g[1], g[2], g[3], palmCol, 0f, 0, 0f);
                // foreground trees
                float[][] fp = {{1300, 778, 200, 90}, {1360, 778, 240, 100}, {1425, 778, 270, 110}, {1490, 778, 230, 100}, {1545, 778, 260, 104}};
                for (float[] f : fp) drawPalm(ctx, f[0], f[1], f[2], f[3], palmCol, 0f, 0, 0f);
                // falling snow
                int sheen = SkyUtils.lerpColor(hazeLevel, 0xC9D3EA, 0xFFFFFF);
                // Steady snow scales with wind. It falls 22..44 per time unit with a sideways
                // drift of 6.
                if (st.windStrength > 0.01f)
                    drawGlints(ctx, st, glintPoints, st.windStrength * 0.8f, 22f, 6f, sheen);
                for (SceneItem it : items) {
                    // gust flurries
                    if ("gust".equals(it.kind)) {
                        float u = (float) Math.sin(SkyUtils.clamp01(it.progress / it.speed) * Math.PI);
                        // Gust flakes fall at 70..140 and drift 90 sideways, peaking at each
                        // gust's mid-life.
                        drawGlints(ctx, st, gustParticles, u * 0.9f, 70f, 90f, sheen);
                    }
                    // Birds fly left to right with small wings.
                    if ("birds".equals(it.kind))
                        drawBirds(ctx, it, 170f, 1, SkyUtils.lerpColor(hazeLevel, 0x1A1F2A, 0x2A3340), false);
                    if ("star".equals(it.kind)) drawShootingStar(ctx, it, 200f, 140f);
                }
                break;
            }
            default: {
                float hazeLevel = sky.haze;
                drawSkyGradient(ctx, st, 530f);
                // The default scene uses cloudLayerA for stars and bushDefs for clouds.
                drawStarField(ctx, st, cloudLayerA);
                drawSunAndMoon(ctx, st, 200f, 1330f, 470f);
                drawRidges(ctx, st, bushDefs);
                int farC = SkyUtils.lerpColor(0.35f, SkyUtils.lerpColor(hazeLevel, 0x1A2346, 0x8AA6C8), sky.sunColor);
                // Far ridge is 35% sun-tinted. The mid ridge gets a sun tint of 12% plus a
                // twilight share.
                fillRidge(ctx, ridgeFar, farC);
                int midC = SkyUtils.lerpColor(hazeLevel, 0x131B38, 0x4F6F8F);
                int midL = SkyUtils.lerpColor(sky.twilightLevel * 0.25f + 0.12f, midC, sky.sunColor);
                fillRidge(ctx, ridgeMid, midL);
                fillWave(ctx, ridgeNear, SkyUtils.lerpColor(hazeLevel, 0x0F1A24, 0x5E8C4E));
                // Near hills and trees darken with lower haze, scaled by 0.8.
                float dim = hazeLevel * 0.8f;
                int hillC = SkyUtils.lerpColor(dim, 0x070C12, 0x26492C);
                fillWave(ctx, hillLeft, hillC);
                fillWave(ctx, hillRight, hillC);
                int treeC = SkyUtils.lerpColor(dim, 0x050A0E, 0x1C3A22);
                int houseC = SkyUtils.lerpColor(0.7f * hazeLevel, 0x0B1016, 0x6B5A48);
                // house
                setFill(houseC);
                ctx.drawRect(228, 628, 306, 672, paint);
                path.reset();
                path.moveTo(220, 630);
                path.lineTo(267, 598);
                path.lineTo(314, 630);
                path.close();
                // Roof is the house color blended 30% toward black.
                setFill(SkyUtils.lerpColor(0.3f, houseC, 0));
                ctx.drawPath(path, paint);
                drawLantern(ctx, 256, 640, 14, 14, sky.nightLevel, SkyUtils.lerpColor(hazeLevel, 0x0A0E14, 0x3A3024));
                // trees by the house
                float[][] hp = {{40, 700, 150, 70}, {100, 690, 190, 84}, {160, 680, 140, 64}};
                // Each tree sways with its own phase index. Indices 0..2, 5 and 9..12 keep every
                // tree out of step with the others.
                for (int i = 0; i < 3; i++) drawPalm(ctx, hp[i][0], hp[i][1], hp[i][2], hp[i][3], treeC, sway(st, i), 0, 0f);
                // round-crowned tree
                ctx.save();
                ctx.translate(1190f, 690f);
                // The round tree sways at 60% of normal.
                ctx.skew(sway(st, 5) * 0.6f, 0f);
                setFill(treeC);
                ctx.drawRect(-7, -70, 7, 2, paint);
                float[][] crown = {{0, -120, 62, 52}, {-44, -96, 40, 34}, {46, -98, 42, 36}, {0, -160, 44, 38}};
                for (float[] cr : crown) drawEllipse(ctx, cr[0], cr[1], cr[2], cr[3]);
                ctx.restore();
                // foreground trees
                float[][] fp = {{1330, 778, 210, 92}, {1400, 778, 250, 104}, {1470, 778, 220, 96}, {1530, 778, 260, 110}};
                for (int i = 0; i < 4; i++) drawPalm(ctx, fp[i][0], fp[i][1], fp[i][2], fp[i][3], treeC, sway(st, i + 9), 0, 0f);
                for (SceneItem it : items) {
                    if ("birds".equals(it.kind))
                        drawBirds(ctx, it, 150f, 1, SkyUtils.lerpColor(hazeLevel, 0x1A1F2A, 0x27303A), false);
                    if ("star".equals(it.kind)) drawShootingStar(ctx, it, 180f, 150f);
                    // falling leaves
                    if ("leaves".equals(it.kind)) {
                        int leafC = SkyUtils.lerpColor(hazeLevel, 0x20150C, 0xD9832B);
                        for (int i = 0; i < leafPositions.length; i++) {
                            float[] lf = leafPositions[i];
                            // Each leaf starts falling lf[0]·2.5 progress units after the effect
                            // begins. Before that it is skipped.
                            float age = it.progress - lf[0] * 2.5f;
                            if (age < 0f) continue;
                            // Leaves drift left at 28..58 per unit from x 1150..1240 and sway 18
                            // sideways through SineAndJoin.scaledSine.
                            double drift = lf[1] * 90f + 1150f - (lf[2] * 30f + 28f) * age;
                            double spin = age * 2f + i;
                            float lx = (float) SineAndJoin.scaledSine(spin, 18.0, drift);
                            // Fall at 26 per unit from y 560..620. A leaf past 740 is dropped.
                            // Worked: a start of 590 is passed after about 5.8 units.
                            float ly = age * 26f + (lf[3] * 60f + 560f);
                            if (ly > 740f) continue;
                            ctx.save();
                            ctx.translate(lx, ly);
                            ctx.rotate((float) Math.toDegrees(spin));
                            // Leaves fade out over the last unit before progress reaches speed,
                            // which is 9 for "leaves".
                            setFillAlpha(leafC, SkyUtils.clamp01(it.speed - it.progress));
                            drawEllipse(ctx, 0f, 0f, 7f, 3.5f);
                            ctx.restore();
                        }
                    }
                }
            }
        }
    }

    // ─── drawBirds ───────────────────────────────────────────

    public void drawBirds(Canvas c, SceneItem item, float baseY, int dir, int color, boolean largeWings) {
        // u is not clamped, so the flock keeps moving off screen if progress runs past speed.
        float u = item.progress / item.speed;
        // V formation offsets: a leader, then pairs further back and lower.
        float[] xOff = {0f, -38f, 34f, -70f, 64f};
        float[] yOff = {0f, 16f, 20f, 34f, 38f};
        setStroke(1f, largeWings ? 3.0f : 2.6f, color);
        for (int i = 0; i < 5; i++) {
            // Birds cross 1776, starting 120 off one edge, with offsets mirrored for right-to-left
            // flight.
            float bx = dir > 0 ? -120f + u * 1776f + xOff[i] : 1656f - u * 1776f - xOff[i];
            float by = (float) SineAndJoin.scaledSine(6f * u + i, 8.0, baseY + yOff[i]);
            // Each bird flaps in its own phase. Large wings flap at 5 and small at 9.
            float flap = (float) Math.sin(i * 1.3 + item.progress * (largeWings ? 5 : 9));
            float wSz = largeWings ? 13f : 9f;
            path.reset();
            // Each wing is a curve from its tip to the body. The tips rise and fall with flap,
            // half the wing size at most.
            path.moveTo(bx - wSz, by - flap * wSz * 0.5f);
            path.quadTo(bx - wSz * 0.45f, by - wSz * 0.35f - flap * wSz * 0.3f, bx, by);
            path.quadTo(bx + wSz * 0.45f, by - wSz * 0.35f - flap * wSz * 0.3f, bx + wSz, by - flap * wSz * 0.5f);
            c.drawPath(path, paint);
        }
    }

    // ─── drawCaravan ─────────────────────────────────────────

    public float[] drawCaravan(Canvas c, float cx, float cy, float farX, int camel, boolean riderSide) {
        // The stride phase comes from farX, one stride per 40, so the gait follows position.
        double u0 = farX / 40f / 1f;
        float u = (float) (u0 - Math.floor(u0));
        double swing = 2f * u * Math.PI;
        // The body rises by up to 0.014 units twice per stride.
        float dx = (float) Math.abs(Math.sin(swing)) * 0.014f;
        c.save();
        float top = cy - 40f;
        c.translate(cx, top);
        // Units of 40 with the origin at the walker's top.
        c.scale(40f, 40f);
        // Two legs half a stride apart, both on the same knee side.
        float[] legPhases = {0f, 0.5f};
        for (float p : legPhases) {
            double up = p + u;
            float[] lp = bobOffsets((float) (up - Math.floor(up)), 0.6f);
            setStroke(1f, 0.065f, camel);
            drawSail(c, 0f, 0.56f - dx, lp[0], 1f - lp[1] * 0.07f, 0.24f, 0.24f, 1f);
        }
        // The torso moves with the bob after the legs are drawn, so the feet stay on the ground.
        c.translate(0f, -dx);
        setFill(camel);
        path.reset();
        path.moveTo(-0.08f, 0.2f);
        path.lineTo(0.09f, 0.2f);
        path.lineTo(0.15f, 0.82f);
        path.lineTo(-0.14f, 0.82f);
        path.close();
        c.drawPath(path, paint);
        // Head circle, then a trailing shape behind the head.
        c.drawCircle(0.01f, 0.1f, 0.075f, paint);
        path.reset();
        path.moveTo(-0.07f, 0.06f);
        path.quadTo(-0.13f, 0.18f, -0.11f, 0.27f);
        path.lineTo(-0.02f, 0.22f);
        path.close();
        c.drawPath(path, paint);
        // The arm reaches back or forward depending on riderSide. The caller ties the rope from
        // the returned point.
        float rx = riderSide ? 0.17f : -0.15f;
        float ry = riderSide ? 0.46f : 0.44f;
        setStroke(1f, 0.05f, camel);
        c.drawLine(0.02f, 0.26f, rx, ry, paint);
        if (riderSide) {
            float wav = (float) Math.sin(swing) * 0.08f;
            setStroke(1f, 0.028f, camel);
            // Staff from above the hand to the ground, swinging with the stride.
            c.drawLine(rx - 0.03f, 0.16f, rx + 0.06f + wav, dx + 1f, paint);
        }
        c.restore();
        // hand position in scene coordinates
        return new float[]{rx * 40f + cx, LinearStepAndBuilder.linearStep(ry, dx, 40f, top)};
    }

    // ─── drawGlints ──────────────────────────────────────────

    public void drawGlints(Canvas c, SceneState st, float[][] pts, float amp, float sp, float dr, int color) {
        for (int i = 0; i < pts.length; i++) {
            // Start height from column 1 across a band 680 tall.
            float base = pts[i][1] * 680f;
            float time = st.time;
            // Falls at sp·(1 + column 2) and wraps into [105, 785), so flakes re-enter at the top.
            float yy = (((pts[i][2] * sp + sp) * time + base) % 680f + 680f) % 680f + 105f;
            double bx = pts[i][0] * 1536f;
            // Drifts at dr per time unit with a 14 wobble and wraps across 0..1536.
            float x = (float) (((Math.sin(time * 0.6 + i) * 14.0 + bx + st.time * dr) % 1536.0 + 1536.0) % 1536.0);
            float r = 1.4f + pts[i][3] * 2.2f;
            // Larger flakes, by column 3, are also more opaque, and amp scales them all.
            setFillAlpha(color, (0.5f + 0.5f * pts[i][3]) * amp);
            c.drawCircle(x, yy, r, paint);
        }
    }
}
