/*
 * Works out sky colors for any minute of the day from one day's timing points. buildPalette turns
 * seven TimeFormatter entries into a SkyPalette, which builds key points of minute, three colors,
 * haze and glow, reorders them with KeyOrderComparator and stores the minutes as offsets from
 * dawn. fillSkyState finds the two keys around a minute, blends them with smoothstep, and adds
 * night and twilight levels. getPalette caches the palette per calendar day, falls back to
 * defaultPalette and starts one background loader thread. The class also holds the registry of
 * attached LivingSceneView instances.
 */
package com.utils.living;

import dramerex.LinearStepAndBuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cards3.CardActionRunnable;
import app.prayer.model.TimeFormatter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import common.GiftManager;
import common.KeyOrderComparator;

public final class SkyUtils {

	/**
	 * ألوان السماء لليوم محسوبة من مواقيته.
	 */
    public static final class SkyPalette {

        public final int dawnMinute;
        public final int sunriseMinute;
        public final int noonMinute;
        public final int sunsetMinute;
        public final int duskMinute;
        public final int nightMinute;

        /**
         * Minutes from dusk around to dawn: dusk 1084 and dawn 289 give (289 + 1440 − 1084) % 1440
         * = 645, and a result of 0, when dawn equals dusk, becomes a full day.
         */
        public final int nightLength;
        /**
         * Set a third of nightLength before dawn and wrapped into the day; the default palette
         * gives 289 − 215 = 74.
         */
        public final int middayMinute;
        /**
         * Parallel arrays in sorted order, with minutes counted from dawn. fillSkyState takes the
         * last key at or before a minute, so it relies on the order that the sort below produces.
         */
        public final float[] keyMinutes;
        public final int[][] keyColors;
        public final float[] keyHaze;
        public final float[] keyGlow;

        public SkyPalette(int dawn, int sunrise, int noon,
                           int sunset, int dusk, int night) {
            dawnMinute = dawn;
            sunriseMinute = sunrise;
            noonMinute = noon;
            sunsetMinute = sunset;
            duskMinute = dusk;
            nightMinute = night;
            int nominal = (dawn + 1440 - dusk) % 1440;
            if (nominal <= 0) nominal += 1440;
            nightLength = nominal;
            // The double modulo keeps the result in 0 to 1439 even when the subtraction goes
            // negative.
            middayMinute = ((dawn - Math.round(nominal / 3f)) % 1440 + 1440) % 1440;
            /*
			 * نقاط مرجعية: الدقيقة، ثلاثة ألوان، الضباب، التوهج.
			 */
            Object[][] anchors = {
                    {dawn, 0x0C1538, 0x26306A, 0x5C4B80, .12f, .75f},
                    {sunrise - 25, 0x27346F, 0x7B6AA0, 0xF2A27C, .35f, .15f},
                    {sunrise, 0x3F6FB2, 0xA2B6D8, 0xFFC47C, .60f, .00f},
                    {sunrise + 70, 0x2F80D1, 0x80B7E8, 0xD0E7F6, .95f, .00f},
                    {noon, 0x2A7CD7, 0x6FB3EF, 0xCFE9FB, 1.00f, .00f},
                    {sunset, 0x3B80C9, 0x90BCE1, 0xF3DDB2, .90f, .00f},
                    {dusk - 35, 0x4B70B1, 0xE2A372, 0xFFB262, .70f, .00f},
                    {dusk, 0x3B407B, 0xC2617B, 0xFF8B52, .45f, .05f},
                    {dusk + 25, 0x1F2759, 0x5B407F, 0xC2617B, .22f, .40f},
                    {night, 0x0C1535, 0x19265C, 0x2E3C70, .08f, .85f},
                    {middayMinute, 0x050A1F, 0x0B1539, 0x172353, .03f, 1.00f},
                    {dawn - 30, 0x050A1F, 0x0B1539, 0x1D2657, .03f, 1.00f}
            };
            // Sorts index positions rather than the rows, then copies each row into the parallel
            // arrays.
            Integer[] order = new Integer[anchors.length];
            for (int i = 0; i < anchors.length; i++)
                order[i] = i;
            Arrays.sort(order, new KeyOrderComparator(this, anchors));
            keyMinutes = new float[anchors.length];
            keyColors = new int[anchors.length][];
            keyHaze = new float[anchors.length];
            keyGlow = new float[anchors.length];
            for (int i = 0; i < anchors.length; i++) {
                Object[] anchor = anchors[order[i]];
                // Anchors such as dawn − 30 or dusk + 25 can fall outside 0 to 1439; wrapMinute
                // brings them back, so dawn becomes 0 and dawn − 30 becomes 1410.
                keyMinutes[i] = wrapMinute((int) anchor[0]);
                keyColors[i] = new int[]{
                        (int) anchor[1], (int) anchor[2], (int) anchor[3]};
                keyHaze[i] = (float) anchor[4];
                keyGlow[i] = (float) anchor[5];
            }
        }

        /**
		 * الدقائق منذ الفجر ضمن اليوم.
		 */
        public final float wrapMinute(float minuteOfDay) {
            // Minute 100 with dawn at 289 gives −189, which wraps to 1251.
            return ((minuteOfDay - dawnMinute) % 1440f + 1440f) % 1440f;
        }

        /**
         * Only the six input minutes are compared, since every other field is derived from them.
         */
        public final boolean sameAs(SkyPalette other) {
            return other != null
                    && other.dawnMinute == dawnMinute
                    && other.sunriseMinute == sunriseMinute
                    && other.noonMinute == noonMinute
                    && other.sunsetMinute == sunsetMinute
                    && other.duskMinute == duskMinute
                    && other.nightMinute == nightMinute;
        }
    }

    /**
     * Output of fillSkyState; callers can pass one in to reuse it instead of allocating a new one.
     */
    public static final class SkyState {
        public int skyColor;
        public int horizonColor;
        public int sunColor;
        public float haze;
        public float glow;
        public float nightLevel;
        public float twilightLevel;
    }

    /**
     * getPalette returns the cached palette only while cachedKey matches today's dayKey.
     */
    public static volatile SkyPalette cachedPalette;
    public static volatile String cachedKey;
    public static volatile boolean fetchStarted;
    /**
     * Used until a cached palette exists: dawn 04:49, sunrise 06:10, noon 12:07, sunset 15:27,
     * dusk 18:04, night 19:17.
     */
    public static final SkyPalette defaultPalette =
            new SkyPalette(289, 370, 727, 927, 1084, 1157);
    /**
     * Weak keys, so a registered view that is never removed can still be collected; callers lock
     * the set itself.
     */
    public static final Set<LivingSceneView> attachedViews =
            Collections.newSetFromMap(new WeakHashMap<>());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static float clamp01(float value) {
        return value < 0f ? 0f : value > 1f ? 1f : value;
    }

    public static int toMinuteOfDay(TimeFormatter time) {
        // Returns −1 for missing input, which buildPalette treats as invalid only for dawn.
        if (time == null || time.time == null) return -1;
        int minutes = time.time.hour * 60 + (int) time.time.minute;
        return ((minutes % 1440) + 1440) % 1440;
    }

    /**
     * Blends the red, green and blue channels separately and drops alpha, with t clamped to 0 to
     * 1. Halfway from 0x000000 to 0x0000FF, blue is 127.5, which rounds to 128.
     */
    public static int lerpColor(float t, int a, int b) {
        t = clamp01(t);
        int ar = a >> 16 & 0xFF;
        int ag = a >> 8 & 0xFF;
        int ab = a & 0xFF;
        int br = b >> 16 & 0xFF;
        int bg = b >> 8 & 0xFF;
        int bb = b & 0xFF;
        int r = Math.round(ar + (br - ar) * t);
        int g = Math.round(ag + (bg - ag) * t);
        int bl = Math.round(ab + (bb - ab) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Eases in and out: 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    public static float smoothstep(float x) {
        x = clamp01(x);
        return x * x * (3 - 2 * x);
    }

    public static SkyPalette buildPalette(TimeFormatter[] timings) {
        // Needs at least seven entries and reads entries 0, 1, 2, 3, 5 and 6; entry 4 is not used.
        if (timings == null || timings.length < 7) return null;
        int dawn = toMinuteOfDay(timings[0]);
        int sunrise = toMinuteOfDay(timings[1]);
        int noon = toMinuteOfDay(timings[2]);
        int sunset = toMinuteOfDay(timings[3]);
        int dusk = toMinuteOfDay(timings[5]);
        int night = toMinuteOfDay(timings[6]);
        // The five main points must strictly increase within one day, or no palette is built.
        if (dawn < 0 || !(sunrise > dawn) || !(noon > sunrise)
                || !(sunset > noon) || !(dusk > sunset))
            return null;
        // A night time that is not after dusk is moved to dusk + 75 minutes, capped at 1439.
        if (night <= dusk) night = Math.min(1439, dusk + 75);
        return new SkyPalette(dawn, sunrise, noon,
                sunset, dusk, night);
    }

    /**
	 * يعيد ألوان اليوم المخزنة أو الافتراضية، ويبدأ تحميلها في خيط جانبي مرة واحدة.
	 */
    public static SkyPalette getPalette(Context context) {
        // The palette is rebuilt when the day key changes. fetchStarted is set before the thread
        // starts, so later calls made while it runs do not start another.
        String key = dayKey(context);
        SkyPalette current = cachedPalette;
        if (current != null && key.equals(cachedKey)) return current;
        Context appContext = context.getApplicationContext();
        if (!fetchStarted) {
            fetchStarted = true;
            new Thread(new CardActionRunnable(3, appContext, key), "LivingSky").start();
        }
        return current != null ? current : defaultPalette;
    }

    public static String dayKey(Context context) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(GiftManager.currentTimeMillis(context));
        // Year and day of year, so the key changes at local midnight by the GiftManager clock.
        return now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR);
    }

    public static SkyState fillSkyState(SkyPalette palette, float minuteOfDay,
                                 SkyState result) {
        if (result == null) result = new SkyState();
        float minute = palette.wrapMinute(minuteOfDay);
        int[][] colors = palette.keyColors;
        float[] minutes = palette.keyMinutes;
        // When the minute lies before every key, lower stays at the last key and the blend wraps
        // across the end of the day.
        int lower = minutes.length - 1;
        for (int i = 0; i < minutes.length; i++) {
            if (minutes[i] <= minute) lower = i;
        }
        int upper = (lower + 1) % minutes.length;
        float lowerMinute = minutes[lower];
        // The span between keys is taken modulo 1440 so it wraps; a zero span becomes a full day
        // to avoid dividing by zero.
        float span = (minutes[upper] - lowerMinute + 1440f) % 1440f;
        if (span == 0f) span = 1440f;
        float traveled = (minute - lowerMinute + 1440f) % 1440f;
        // Keys 0 and 81 minutes apart at minute 40 give a ratio of about 0.494, which smoothstep
        // turns into about 0.491.
        float blend = smoothstep(traveled / span);
        result.skyColor = lerpColor(
                blend, colors[lower][0], colors[upper][0]);
        result.horizonColor = lerpColor(
                blend, colors[lower][1], colors[upper][1]);
        result.sunColor = lerpColor(
                blend, colors[lower][2], colors[upper][2]);
        // Haze and glow use the same blend factor as the colors, passing the values from both keys
        // to linearStep.
        result.haze = LinearStepAndBuilder.linearStep(palette.keyHaze[upper], palette.keyHaze[lower],
                blend, palette.keyHaze[lower]);
        result.glow = LinearStepAndBuilder.linearStep(palette.keyGlow[upper], palette.keyGlow[lower],
                blend, palette.keyGlow[lower]);

        float night = 0f;
        float middayMinute = palette.wrapMinute(palette.middayMinute);
        // Night exists only after middayMinute when counted from dawn; with the defaults that is
        // 1225. It rises over 30 minutes and fades over the last 12 minutes before dawn, so at
        // 1434 the fade is 0.5.
        if (minute >= middayMinute) {
            float rise = smoothstep(
                    (minute - middayMinute) / 30f);
            float set = 1f - smoothstep(
                    (minute - 1428f) / 12f);
            night = rise * set;
        }
        result.nightLevel = night;
        /*
		 * أقرب مسافة إلى الشروق أو المغرب، مع الالتفاف حول منتصف الليل.
		 */
        result.twilightLevel = Math.max(
                clamp01(1f - Math.abs((minuteOfDay - (palette.sunriseMinute - 5)
                        + 720f + 1440f) % 1440f - 720f) / 45f),
                clamp01(1f - Math.abs((minuteOfDay - (palette.duskMinute - 5)
                        + 720f + 1440f) % 1440f - 720f) / 50f));
        return result;
    }
}
