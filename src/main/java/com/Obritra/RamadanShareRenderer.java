package com.Obritra;

import dramerex.ListTailAndLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.play_billing.m5_2;

import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;

import java.text.SimpleDateFormat;

public final class RamadanShareRenderer {

    public static Bitmap createShareBitmap(Context context, RamadanPhase.PhaseInfo pi, int theme, int width) {
        // The card is always 4:5. A 1000px width gives a 1250px height and a scale s of 4.
        int height = Math.round((float) width * 1.25f);
        // All sizes are designed for a 250-unit wide card and scaled to the requested width.
        float s = (float) width / 250.0f;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setShader(new LinearGradient(0.0f, 0.0f, (float) width * 0.6f, (float) height,
                getGradientColors(theme), new float[]{0.0f, 0.55f, 1.0f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, background);

        boolean rtl = RamadanDialogs.isRtlLocale();
        Typeface serif = android.graphics.Typeface.SERIF;
        // A null info or a negative todayIndex falls back to index 0, so outside Ramadan the card
        // still shows the first day's times and date.
        int todayIndex = pi == null || pi.todayIndex < 0 ? 0 : pi.todayIndex;
        // The size check keeps a short or empty day list from throwing; today then stays null and
        // both times show "--".
        RamadanTimeTable.DayEntry today = pi != null && pi.calendarInfo != null
                && todayIndex < pi.calendarInfo.days.size()
                ? pi.calendarInfo.days.get(todayIndex)
                : null;
        // This uses the raw todayIndex, not the clamped one, so a negative index selects the
        // pre-Ramadan wording below.
        boolean inRamadan = pi != null && pi.todayIndex >= 0;
        String city = PrayerSettings.getLocationName(context);
        float y = 16.0f * s;
        y = drawCenteredText(canvas, "\u0631\u0645\u0636\u0627\u0646 \u0643\u0631\u064a\u0645",
                serif, 1, 22.0f * s, -1, width, y, true,
                0.0f) + 2.0f * s;

        // Day numbers are 1-based, so todayIndex 0 prints day 1.
        String dayLine = inRamadan
                ? context.getString(R.string.rm_day_n,
                TrackerStore.toLocalDigits(String.valueOf(todayIndex + 1)))
                : CalendarText.withYearPrefix(context.getString(R.string.ramadan),
                TrackerStore.toLocalDigits(String.valueOf(pi == null ? 0 : pi.hijriDay)));
        String separator = rtl ? " \u2014 " : " \u00b7 ";
        String headerLine = ListTailAndLog.append(m5_2.c(dayLine), separator, city);
        // Upper-casing follows the app's chosen language, not the device default.
        headerLine = headerLine.toUpperCase(
                RamadanTimeTable.localeFor(PrayerSettings.languageType));
        // RTL headers get no letter spacing; LTR headers are spread by 0.14 em.
        float spacing = rtl ? 0.0f : 0.14f;
        y = drawCenteredText(canvas, headerLine, android.graphics.Typeface.DEFAULT, 1,
                10.0f * s, -865941, width, y, rtl, spacing)
                + 16.0f * s;

        float boxWidth = 88.0f * s;
        float boxHeight = 56.0f * s;
        float gap = 10.0f * s;
        float totalWidth = 2.0f * boxWidth + gap;
        // This centres the pair of boxes. At s = 1 they span 186 units, leaving 32 on each side.
        float left = ((float) width - totalWidth) / 2.0f;
        String suhoor = today != null && today.hasValidTimes()
                ? TrackerStore.formatTime(context, today.offsetMinutes)
                : "--";
        String iftar = today != null && today.hasValidTimes()
                ? TrackerStore.formatTime(context, today.maghribMinutes)
                : "--";
        String[][] cards = {
                {context.getString(R.string.rm_col_suhoor), suhoor},
                {context.getString(R.string.rm_col_iftar), iftar}
        };
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(452984831);
        for (int i = 0; i < 2; ++i) {
            // In RTL the column is mirrored, so suhoor lands in the right-hand box.
            int column = rtl ? 1 - i : i;
            float boxX = left + column * (boxWidth + gap);
            RectF box = new RectF(boxX, y, boxX + boxWidth, y + boxHeight);
            float radius = 12.0f * s;
            canvas.drawRoundRect(box, radius, radius, boxPaint);
            TextPaint label = RamadanShareRenderer.createTextPaint(android.graphics.Typeface.DEFAULT,
                    0,
                    10.0f * s, -1, 0.0f);
            float afterLabel = drawTextLayout(canvas, cards[i][0], label, boxX,
                    boxWidth, y + 7.0f * s, rtl);
            TextPaint value = RamadanShareRenderer.createTextPaint(android.graphics.Typeface.DEFAULT,
                    1,
                    16.0f * s, -1, 0.0f);
            drawTextLayout(canvas, cards[i][1], value, boxX, boxWidth,
                    afterLabel + 2.0f * s, rtl);
        }
        y += boxHeight + 12.0f * s;

        String monthLine;
        if (today != null) {
            SimpleDateFormat fmt = new SimpleDateFormat(CalendarText.localizePattern("EEE d MMM yyyy"),
                    RamadanTimeTable.localeFor(PrayerSettings.languageType));
            String greg = TrackerStore.toLocalDigits(fmt.format(today.calendar.getTime()));
            if (inRamadan) {
                boolean arabica = CalendarText.isWideDateLocale();
                String hijri = arabica
                        ? CalendarText.formatFullDate(TrackerStore.toLocalDigits(String.valueOf(todayIndex + 1)),
                        context.getString(R.string.ramadan),
                        TrackerStore.toLocalDigits(String.valueOf(pi.hijriDay)))
                        : TrackerStore.toLocalDigits((todayIndex + 1) + " ")
                        + context.getString(R.string.ramadan) + " "
                        + TrackerStore.toLocalDigits(String.valueOf(pi.hijriDay));
                String sep = rtl ? " \u2014 " : " \u00b7 ";
                monthLine = ListTailAndLog.append(m5_2.c(greg), sep, hijri);
            } else {
                monthLine = context.getString(R.string.rm_expected, greg);
            }
        } else {
            // An empty line makes drawCenteredText draw nothing.
            monthLine = "";
        }
        drawCenteredText(canvas, monthLine, android.graphics.Typeface.DEFAULT, 0,
                10.0f * s, -2499345, width, y, rtl, 0.0f);

        String brand = "Islamic Calendar and Prayer Time App \u00b7 prayer-app.example";
        float brandSize = 9.0f * s;
        float padX = 10.0f * s;
        Paint brandPaint = RamadanShareRenderer.createTextPaint(android.graphics.Typeface.DEFAULT,
                1, brandSize, -1, 0.0f);
        // The pill fits the brand text plus 10 units of padding per side. It never grows past the
        // card width minus 20 units per side.
        float minWidth = Math.min(
                (float) width - 40.0f * s, brandPaint.measureText(brand) + 2.0f * padX);
        // An 18-unit pill starting 30 units above the bottom leaves a 12-unit bottom margin.
        float brandTop = (float) height - 30.0f * s;
        Paint pill = new Paint(Paint.ANTI_ALIAS_FLAG);
        pill.setColor(620756991);
        float leftPill = ((float) width - minWidth) / 2.0f;
        // The right edge equals leftPill + minWidth, which keeps the pill centred.
        RectF pillRect = new RectF(leftPill, brandTop, (float) width / 2.0f + minWidth / 2.0f, brandTop + 18.0f * s);
        // A corner radius equal to the text size rounds the ends of the 18-unit pill.
        canvas.drawRoundRect(pillRect, brandSize, brandSize, pill);
        drawTextLayout(canvas, brand,
                RamadanShareRenderer.createTextPaint(android.graphics.Typeface.DEFAULT, 1,
                        brandSize, -1, 0.0f),
                leftPill, minWidth, brandTop + 3.5f * s, rtl);
        return bitmap;
    }

    public static float drawCenteredText(Canvas canvas, String text,
                                         android.graphics.Typeface typeface,
                                         int style, float size, int color,
                                         int width, float y, boolean rtl,
                                         float letterSpacing) {
        TextPaint paint = RamadanShareRenderer.createTextPaint(typeface, style, size, color, letterSpacing);
        float fullWidth = (float) width;
        // This keeps a 16-unit margin on each side, scaled like the rest of the card.
        float margin = 16.0f * fullWidth / 250.0f;
        return drawTextLayout(canvas, text, paint, margin, fullWidth - 32.0f * fullWidth / 250.0f, y, rtl);
    }

    public static TextPaint createTextPaint(android.graphics.Typeface typeface,
                                            int style, float size, int color,
                                            float letterSpacing) {
        TextPaint paint = new TextPaint(1);
        paint.setTypeface(android.graphics.Typeface.create(typeface, style));
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setLetterSpacing(letterSpacing);
        return paint;
    }

    public static float drawTextLayout(Canvas canvas, String text, TextPaint paint,
                                       float left, float width, float y,
                                       boolean rtl) {
        // Null or empty text draws nothing and returns y unchanged, so the caller's added spacing
        // still applies.
        if (text == null || text.isEmpty()) {
            return y;
        }
        // StaticLayout needs a positive width, hence the 1px floor. With padding off, the returned
        // height covers the lines alone.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(),
                        paint, Math.max(1, Math.round(width)))
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(rtl ? TextDirectionHeuristics.RTL
                        : TextDirectionHeuristics.LTR)
                .setIncludePad(false)
                .build();
        // Save and restore undo the translate, so later drawing uses card coordinates again.
        canvas.save();
        canvas.translate(left, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }

    /**
     * Each theme must return exactly three colors, because the gradient pairs them with three
     * stops (0, 0.55, 1) and LinearGradient rejects arrays of different lengths. Any theme other
     * than 1 to 3 uses the default palette.
     */
    public static int[] getGradientColors(int theme) {
        return switch (theme) {
            case 1 -> new int[]{-8765934, -4693218, -1591984};
            case 2 -> new int[]{-15445203, -14714296, -3562969};
            case 3 -> new int[]{-16052186, -14868662, -12898450};
            default -> new int[]{-14865590, -13685658, -11912582};
        };
    }
}
