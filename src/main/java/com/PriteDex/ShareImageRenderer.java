/*
 * Draws the shared prayer-timetable images onto a Canvas: drawMonthPage fills a page of any size
 * supplied by the caller, while createWeekShareBitmap creates its own 1080×1350 bitmap. Both take
 * a scale factor from the page width, draw the header band, a column title row and one row per
 * DayInfo, advancing a running y coordinate that the helpers return or the caller adds to, and end
 * with a footer pinned to the page bottom. Column positions come from scaledPrefixSums and
 * columnBounds, which mirror columns for right-to-left layouts. Every text cell goes through
 * drawFittedText, so long strings shrink and then get an ellipsis instead of overflowing.
 */
package com.PriteDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanTimeTable;

import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import app.text.TextJoiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Canvas drawing helpers for the monthly page and the week share image.
 *
 * <p>Every method is static and operates on a plain {@link Canvas}, so the
 * same code draws both outputs.</p>
 */
public final class ShareImageRenderer {

    /**
     * Green masthead band with the moon-icon badge, title (large) and
     * subtitle (small) on the start side, and location + method + madhab on
     * the end side.
     *
     * @param headerHeightPt header band height in design units (40 for the
     *                       month page, 45 for the week image).
     * @return {@code headerHeightPt * scale} — the top y offset for whatever
     *         the caller draws next.
     */
    public static float drawHeader(Context ctx, Canvas canvas, int pageWidth, float scale,
            float headerHeightPt, String titleText, String subtitleText, boolean isRtl) {
        // Example: a 760 px month page has scale 2, so its 40-unit header is 80 px; the week image
        // uses 45 units at scale 3.3333333, giving 150 px.
        float headerHeight = headerHeightPt * scale;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFF1F7A48);
        canvas.drawRect(0, 0, pageWidth, headerHeight, p);

        float iconSize = 26 * scale;
        // The 26-unit badge sits 12 units from the start edge, which is the right edge in RTL; at
        // width 380 and scale 1 it spans x 342..368 in RTL and 12..38 otherwise.
        float iconL = isRtl ? pageWidth - (12 * scale) - iconSize : 12 * scale;
        float iconR = iconL + iconSize;
        // Centres the badge vertically in the band.
        float iconT = (headerHeight - iconSize) / 2;
        float iconB = iconT + iconSize;
        p.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(new RectF(iconL, iconT, iconR, iconB),
                7 * scale, 7 * scale, p);
        // A null drawable leaves the rounded square empty.
        Drawable icon = ctx.getDrawable(R.drawable.pv2_ic_moon);
        if (icon != null) {
            // mutate() keeps the tint on this instance instead of on state shared with other
            // drawables from the same resource.
            Drawable icon2 = icon.mutate();
            icon2.setTint(0xFF1F7A48);
            // Insets the icon 5 units on every side of the badge.
            int pad = Math.round(5 * scale);
            icon2.setBounds(Math.round(iconL) + pad, Math.round(iconT) + pad,
                    Math.round(iconR) - pad, Math.round(iconB) - pad);
            icon2.draw(canvas);
        }

        // The title column fills the first 55% of the width minus the 12-unit margin, the 26-unit
        // badge and the 8-unit gap; at width 380 and scale 1 that is 209 − 46 = 163.
        float leftColW = pageWidth * 0.55f - (12 * scale) - (26 * scale) - (8 * scale);
        // In RTL the column moves so its right edge sits 46 units from the page's right edge,
        // mirroring the LTR start at 46.
        float leftColL = isRtl ? pageWidth - (12 * scale) - (26 * scale) - (8 * scale) - leftColW : (12 * scale) + (26 * scale) + (8 * scale);
        float midY = headerHeight / 2;
        // The title and subtitle boxes are 17 and 13 units tall. One starts 17 units above the
        // band's centre line and the other 1 unit below it, so the two lines stack around the
        // middle.
        drawFittedText(canvas, titleText, 13f * scale, 0xFFFFFFFF, true,
                leftColL, leftColW, midY - 17 * scale, 17 * scale, isRtl, Layout.Alignment.ALIGN_NORMAL);
        drawFittedText(canvas, subtitleText, 9f * scale, 0xE6FFFFFF, false,
                leftColL, leftColW, midY + 1 * scale, 13 * scale, isRtl, Layout.Alignment.ALIGN_NORMAL);

        String city = PrayerSettings.getLocationName(ctx);
        // RTL text joins method and madhab with a dash instead of a middle dot.
        String methodMadhab = PrayerSettingsText.getShortMethodName(ctx) + (isRtl ? " — " : " · ") + PrayerSettingsText.getMadhabName(ctx);
        // The location column takes the other 45% minus a 12-unit margin. In RTL it moves to the
        // left edge, and ALIGN_OPPOSITE keeps its text against the outer page edge in both
        // directions.
        float rightColL = isRtl ? 12 * scale : pageWidth * 0.55f;
        float rightColW = pageWidth * 0.45f - (12 * scale);
        drawFittedText(canvas, city, 13f * scale, 0xFFFFFFFF, true,
                rightColL, rightColW, midY - 17 * scale, 17 * scale, isRtl, Layout.Alignment.ALIGN_OPPOSITE);
        drawFittedText(canvas, methodMadhab, 9f * scale, 0xE6FFFFFF, false,
                rightColL, rightColW, midY + 1 * scale, 13 * scale, isRtl, Layout.Alignment.ALIGN_OPPOSITE);

        return headerHeight;
    }

    /**
     * Footer area at the bottom of the page: a thin divider line, a QR
     * thumbnail on the start edge, an app name headline and a caller-supplied
     * sub line.
     */
    public static void drawFooter(Context ctx, Canvas canvas, int pageWidth, int pageHeight,
            float scale, String subLineText, boolean isRtl) {
        // The footer is a fixed 44-unit strip anchored to the page bottom, whatever height the
        // table reached; at scale 1 on a 540 px page it starts at y 496.
        float footerH = 44 * scale;
        float footerT = pageHeight - footerH;
        Paint p = new Paint();
        p.setColor(0xFFE6EAE7);
        // The divider is 0.4 units thick but never thinner than 1 px, so it stays visible at small
        // scales.
        canvas.drawRect(0, footerT, pageWidth, footerT + Math.max(1f, 0.4f * scale), p);

        float qrSize = 30 * scale;
        float qrL = isRtl ? pageWidth - (12 * scale) - qrSize : 12 * scale;
        // Decode failures, including errors such as running out of memory, are swallowed, so the
        // page still renders without the QR thumbnail.
        try {
            Bitmap qr = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.qrcode_islamy);
            if (qr != null) {
                canvas.drawBitmap(qr, null,
                        new RectF(qrL, footerT + (footerH - qrSize) / 2,
                                qrL + qrSize, footerT + (footerH + qrSize) / 2),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        } catch (Throwable ignored) {}

        // In LTR the text starts after the margin, the QR and an 8-unit gap; in RTL it starts at
        // the left margin and ends before the QR on the right.
        float textL = isRtl ? 12 * scale : (12 * scale) + qrSize + (8 * scale);
        // Subtracts two 12-unit margins, the 8-unit gap and the QR width, e.g. 380 − 32 − 30 = 318
        // at scale 1.
        float textW = pageWidth - (32 * scale) - qrSize;
        float midY = footerT + footerH / 2;
        // Both lines get 12-unit boxes: the headline box ends 1 unit above the footer centre and
        // the sub line starts at the centre.
        drawFittedText(canvas, "Islamic Calendar and Prayer Time App",
                9f * scale, 0xFF1B1B1B, true, textL, textW, midY - 13 * scale, 12 * scale,
                isRtl, Layout.Alignment.ALIGN_NORMAL);
        drawFittedText(canvas, subLineText, 8f * scale, 0xFF6B7280, false, textL, textW,
                midY, 12 * scale, isRtl, Layout.Alignment.ALIGN_NORMAL);
    }

    /**
     * Column boundary x-values from fractional column widths, scaled to the
     * page width; the last boundary is the page width itself.
     */
    public static float[] scaledPrefixSums(float[] widthsPt, int pageWidth) {
        // Holds one more entry than there are columns: out[i] is column i's left x, and the extra
        // last entry is the right end.
        float[] out = new float[widthsPt.length + 1];
        float acc = 0;
        for (int i = 0; i < widthsPt.length; i++) {
            out[i] = acc;
            // Widths are fractions of the page, so {0.5, 0.5} at width 100 gives edges {0, 50,
            // 100}.
            acc += widthsPt[i] * pageWidth;
        }
        // Setting the last edge to the page width absorbs float rounding, so the last column ends
        // at the page edge.
        out[widthsPt.length] = pageWidth;
        return out;
    }

    /** {@code [left, right]} of a column by index — flipped for RTL. */
    public static float[] columnBounds(float[] prefix, int col, boolean rtl) {
        // The last prefix entry is the total width used for mirroring.
        float total = prefix[prefix.length - 1];
        if (!rtl) return new float[]{prefix[col], prefix[col + 1]};
        // RTL reflects the column across the total width: with edges {0, 50, 100}, column 0
        // becomes [50, 100], so the first column appears on the right.
        return new float[]{total - prefix[col + 1], total - prefix[col]};
    }

    /**
     * Column title row (Day · [Hijri] · Fajr · Sunrise · Dhuhr · Asr ·
     * Maghrib · Isha) in green, with centred titles after the first column
     * and a green rule underneath.
     *
     * @return the y coordinate just below the header row
     */
    public static float drawWeekdayHeader(Context ctx, Canvas canvas, float[] colEdges, float top,
            float scale, float textPt, boolean monthed, boolean isRtl) {
        // The locale is used only to upper-case the LTR titles below.
        Locale locale = RamadanTimeTable.localeFor(PrayerSettings.languageType);
        String[] headers = monthed
                ? new String[]{ctx.getString(R.string.pv2_day), ctx.getString(R.string.pv2_hijri),
                ctx.getString(R.string.fajr), ctx.getString(R.string.sunrise), ctx.getString(R.string.dhur),
                ctx.getString(R.string.asr), ctx.getString(R.string.maghrib), ctx.getString(R.string.isha)}
                : new String[]{ctx.getString(R.string.pv2_day), ctx.getString(R.string.fajr),
                ctx.getString(R.string.sunrise), ctx.getString(R.string.dhur), ctx.getString(R.string.asr),
                ctx.getString(R.string.maghrib), ctx.getString(R.string.isha)};
        // Row height is the text size times 1.3 plus 10 units of padding; 6.8 at scale 1 gives
        // 18.84.
        float headerH = (textPt * 1.3f + 10) * scale;
        for (int c = 0; c < headers.length; c++) {
            float[] b = columnBounds(colEdges, c, isRtl);
            // RTL titles are only trimmed; other titles are also upper-cased with the language's
            // locale, so casing follows that language's rules.
            String htText = isRtl ? headers[c].trim() : headers[c].trim().toUpperCase(locale);
            // The first column is start-aligned and loses 10 units of width; in LTR that gap is a
            // left inset, while in RTL the left stays 2 px in and the gap falls on the right.
            // Other columns get 2 px on the left, 4 px less width and centred text.
            drawFittedText(canvas, htText, textPt * scale, 0xFF1F7A48, true,
                    b[0] + (c == 0 && !isRtl ? 10 * scale : 2),
                    b[1] - b[0] - (c == 0 ? 10 * scale : 0) - 4,
                    top, headerH, isRtl, c == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER);
        }
        float y = top + headerH;
        Paint p = new Paint();
        p.setColor(0xFF1F7A48);
        // The 1.5-unit rule is drawn inside the bottom of the title row and spans to the last
        // column edge.
        canvas.drawRect(0, y - 1.5f * scale, colEdges[colEdges.length - 1], y, p);
        return y;
    }

    /** Hijri month/year range covered by the given days. */
    public static String buildRangeLabel(Context ctx, List<IslamicCalendarHelper.DayInfo> days) {
        // Index 1 of hijriDate is the month passed to getMonthName and index 2 is the number
        // printed after it; an empty list throws here.
        int[] firstH = days.get(0).hijriDate;
        int[] lastH = days.get(days.size() - 1).hijriDate;
        String firstM = IslamicCalendarHelper.getMonthName(ctx, firstH[1]);
        String lastM = IslamicCalendarHelper.getMonthName(ctx, lastH[1]);
        // Same month and same index-2 value give a single "<month> <n>".
        if (firstH[1] == lastH[1] && firstH[2] == lastH[2]) {
            return TextJoiner.join(firstM, " ").append(formatNumber(firstH[2])).toString();
        }
        // Different months with the same index-2 value print that value once: "<first> – <last>
        // <n>".
        if (firstH[2] == lastH[2]) {
            return firstM + " – " + lastM + " " + formatNumber(lastH[2]);
        }
        // Otherwise each end carries its own index-2 value.
        return TextJoiner.join(firstM, " ").append(formatNumber(firstH[2])).append(" – ").append(lastM).append(" ").append(formatNumber(lastH[2])).toString();
    }

    /** Builds an end-ellipsized {@link StaticLayout} with the given alignment and direction. */
    public static StaticLayout buildStaticLayout(String text, TextPaint paint, float width,
            boolean rtl, Layout.Alignment align, int maxLines) {
        // Clamping to at least 1 px keeps a zero or negative cell width from reaching the builder.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, Math.round(width)))
                .setAlignment(align)
                .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                .setIncludePad(false)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
    }

    /** Draw one line of text vertically centred in its cell, shrinking the paint until it fits the width. */
    public static void drawFittedText(Canvas canvas, String text, float textSizePt, int color, boolean bold,
            float left, float width, float top, float cellHeight, boolean isRtl,
            Layout.Alignment align) {
        // Null or empty text draws nothing, so callers can pass missing labels.
        if (text == null || text.isEmpty()) return;
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(textSizePt);
        tp.setColor(color);
        tp.setTypeface(Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
        // Shrinks the text in 0.5 px steps until it fits or the size is no longer above 5 px; e.g.
        // 13 px text measuring 120 px in a 100 px box is retried at 12.5, 12 and so on.
        while (tp.getTextSize() > 5 && tp.measureText(text) > width) {
            tp.setTextSize(tp.getTextSize() - 0.5f);
        }
        // Text that still overflows at the floor size is cut by this one-line layout with an end
        // ellipsis.
        StaticLayout layout = buildStaticLayout(text, tp, width, isRtl, align, 1);
        canvas.save();
        // Centres the line vertically: a 10 px line in an 18 px cell is moved 4 px down from the
        // top. save/restore keeps the translation from leaking into later drawing.
        canvas.translate(left, top + (cellHeight - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Render one month onto a page — masthead, 8-column table with a green
     * band where a new Hijri month begins, a note, and a footer with QR
     * thumbnail.
     */
    public static void drawMonthPage(Context ctx, Canvas canvas, int pageWidth, int pageHeight,
                              ArrayList<IslamicCalendarHelper.DayInfo> days) {
        // Every design unit is multiplied by this value; a 760 px page gives scale 2.
        float scale = pageWidth / 380f; // layout designed at 380pt width
        canvas.drawColor(0xFFFFFFFF);
        int lang = PrayerSettings.languageType;
        // Language types 1, 8 and 9 are drawn right-to-left; the week image uses the same test.
        boolean rtl = lang == 1 || lang == 8 || lang == 9;
        Locale loc = RamadanTimeTable.localeFor(lang);

        // Header
        String monthName = TrackerStore.toLocalDigits(new SimpleDateFormat(CalendarText.localizePattern("LLLL yyyy"), loc).format(days.get(0).date.getTime()));
        // Only the first character of the month name is upper-cased, with the language locale, and
        // an empty name passes through unchanged; days must not be empty because the first entry
        // is read here.
        float headerH = drawHeader(ctx, canvas, pageWidth, scale, 40,
                ctx.getString(R.string.pv2_share_month_title,
                        monthName.isEmpty() ? monthName
                                : monthName.substring(0, 1).toUpperCase(loc) + monthName.substring(1)),
                buildRangeLabel(ctx, days), rtl);

        // ---- Column layout (width fractions scaled to page width) ----
        float[] widths = new float[]{0.12f, 0.08f, 0.1333f, 0.1333f, 0.1333f, 0.1333f, 0.1334f, 0.1334f};
        // Gives nine edges for the eight columns.
        float[] colEdges = scaledPrefixSums(widths, pageWidth);

        // The title row starts right under the header and returns the y of the first day row.
        float y = drawWeekdayHeader(ctx, canvas, colEdges, headerH, scale, 6.8f, true, rtl);

        // At scale 1 a row is 12.48 units tall and a month band 10.16.
        float rowH = scale * 11.280001f + 1.2f;
        float bandH = scale * 10.160001f;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < days.size(); i++) {
            IslamicCalendarHelper.DayInfo d = days.get(i);

            // Band marking the first day of a new Hijri month
            if (i > 0 && d.hijriDate[0] == 1) {
                // The band is drawn before that day's row and y moves down by its height, so every
                // later row shifts. The first day never gets a band, even when it starts a month.
                p.setColor(0xFF1F7A48);
                canvas.drawRect(0, y, pageWidth, y + bandH, p);
                String label;
                // Japanese and Chinese put the number first with 年, Korean uses 년, and other
                // languages use "<month> <n>".
                if (CalendarText.isJapaneseOrChinese()) {
                    String monthName2 = IslamicCalendarHelper.getMonthName(ctx, d.hijriDate[1]);
                    // A null month name becomes empty, so the label then carries only the number
                    // and 月; the endsWith check below keeps 月 from being doubled.
                    if (monthName2 == null) monthName2 = ""; else monthName2 = monthName2.trim();
                    if (!monthName2.endsWith("月")) monthName2 = monthName2 + "月";
                    label = formatNumber(d.hijriDate[2]) + "年" + monthName2;
                } else if (CalendarText.isKorean()) {
                    label = formatNumber(d.hijriDate[2]) + "년 " + IslamicCalendarHelper.getMonthName(ctx, d.hijriDate[1]).trim();
                } else {
                    label = IslamicCalendarHelper.getMonthName(ctx, d.hijriDate[1]) + " " + formatNumber(d.hijriDate[2]);
                }
                // The label is put into the localized pv2_hijri_begins string, and then the digits
                // of the whole text are converted.
                String text = TrackerStore.toLocalDigits(ctx.getString(R.string.pv2_hijri_begins, label));
                drawFittedText(canvas, text, 6.8f * scale, 0xFFFFFFFF, true,
                        10 * scale, pageWidth - 20 * scale, y, bandH, rtl, Layout.Alignment.ALIGN_NORMAL);
                y += bandH;
            }

            // Row background
            int bg = d.isFriday ? 0xFFF2F8F4 : 0;
            // Only Friday rows are tinted; other rows keep the white page background.
            if (bg != 0) {
                Paint bgPaint = new Paint();
                bgPaint.setColor(bg);
                canvas.drawRect(0, y, pageWidth, y + rowH, bgPaint);
            }

            // Eight cells in column order: weekday and day, the index-0 Hijri value, then
            // prayerTimes 0 to 5, so prayerTimes needs at least six entries.
            String[] cells = new String[]{
                    TrackerStore.toLocalDigits(new SimpleDateFormat("EEE d", loc).format(d.date.getTime())),
                    formatNumber(d.hijriDate[0]),
                    TrackerStore.formatClock(d.prayerTimes[0]),
                    TrackerStore.formatClock(d.prayerTimes[1]),
                    TrackerStore.formatClock(d.prayerTimes[2]),
                    TrackerStore.formatClock(d.prayerTimes[3]),
                    TrackerStore.formatClock(d.prayerTimes[4]),
                    TrackerStore.formatClock(d.prayerTimes[5]),
            };
            for (int c = 0; c < 8; c++) {
                float[] b = columnBounds(colEdges, c, rtl);
                int color;
                // The day cell takes the accent colour on Fridays, the Hijri column is greyed, and
                // all other cells use the body colour.
                if (c == 0 && d.isFriday) color = 0xFF1F7A48;
                else if (c == 1) color = 0xFF6B7280;
                else color = 0xFF1B1B1B;
                // Only the day column is bold; the insets match drawWeekdayHeader, so cells line
                // up under their titles.
                drawFittedText(canvas, cells[c], 7.4f * scale, color, c == 0,
                        b[0] + (c == 0 && !rtl ? 10 * scale : 2),
                        b[1] - b[0] - (c == 0 ? 10 * scale : 0) - 4,
                        y, rowH, rtl, c == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER);
            }
            y += rowH;
            p.setColor(0xFFEEF1EF);
            // Draws a 1 px divider inside the bottom of the row just finished.
            canvas.drawRect(0, y - 1, pageWidth, y, p);
        }

        // Note
        String note = ctx.getString(R.string.pv2_pdf_note);
        TextPaint np = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        np.setTextSize(7.5f * scale);
        np.setColor(0xFF6B7280);
        np.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // The note wraps to at most three lines, gets an ellipsis after that, and keeps a 12-unit
        // margin on each side.
        StaticLayout nl = buildStaticLayout(note, np, pageWidth - 24 * scale, rtl, Layout.Alignment.ALIGN_NORMAL, 3);
        canvas.save();
        // The note sits 5 units below the last row; its height is not added to y, and the footer
        // is placed from the page bottom instead.
        canvas.translate(12 * scale, y + 5 * scale);
        nl.draw(canvas);
        canvas.restore();

        drawFooter(ctx, canvas, pageWidth, pageHeight, scale,
                ctx.getString(R.string.share_footer_line), rtl);
    }

    /** Number formatted through TrackerStore.toLocalDigits(). */
    public static String formatNumber(int n) {
        return TrackerStore.toLocalDigits(String.valueOf(n));
    }

    // =========================================================================
    // Week image — masthead, info stripe and compact table.
    // =========================================================================

    /**
     * Renders the week to a 1080×1350 offscreen {@link Bitmap}: masthead with
     * the Gregorian date range, a stripe with the Hijri range and the Jumu'ah
     * line, a 7-column table (Day with Hijri date below it, then 6 prayer
     * columns) with highlighted rows, and the footer.
     */
    public static Bitmap createWeekShareBitmap(Context ctx,
            ArrayList<IslamicCalendarHelper.DayInfo> weekDays) {
        // The output size is fixed and does not depend on the device screen.
        final int W = 1080;
        final int H = 1350;
        // 1080 / 3.3333333 ≈ 324, so the week layout is designed for a 324-unit-wide page, unlike
        // the 380 units of the month page.
        float scale = 3.3333333f;
        Bitmap bm = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(0xFFFFFFFF);
        int lang = PrayerSettings.languageType;
        boolean rtl = lang == 1 || lang == 8 || lang == 9;
        Locale loc = RamadanTimeTable.localeFor(lang);

        // Gregorian range shown in the masthead subtitle.
        String weekRange = TrackerStore.toLocalDigits(new SimpleDateFormat(CalendarText.localizePattern("d MMM"), loc).format(weekDays.get(0).date.getTime())
                + " – " + new SimpleDateFormat(CalendarText.localizePattern("d MMM yyyy"), loc).format(weekDays.get(weekDays.size() - 1).date.getTime()));
        // A 45-unit header at this scale is 150 px, so the stripe starts at y 150.
        float headerH = drawHeader(ctx, canvas, W, scale, 45,
                ctx.getString(R.string.pv2_share_title),
                ctx.getString(R.string.pv2_share_week_sub, weekRange), rtl);

        // ---- Stripe directly under the masthead ----
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float stripTop = headerH;
        // This size and most later ones are already in pixels and are not multiplied by scale.
        float stripH = 70f;
        p.setColor(0xFFF2F8F4);
        canvas.drawRect(0, stripTop, W, stripTop + stripH, p);
        // Bottom accent line.
        p.setColor(0xFFE1ECE5);
        // The accent line is one scale unit, about 3.3 px, drawn inside the bottom of the stripe.
        canvas.drawRect(0, stripTop + stripH - scale, W, stripTop + stripH, p);

        // Start: Hijri range label. End: Jumu'ah line.
        float pad = 40f;
        float halfRowW = W * 0.5f;
        // Each label gets a 500 px box that starts either at the 40 px margin or at the page
        // middle; RTL swaps the boxes, so the Hijri range goes right and ends 40 px from the right
        // edge.
        drawFittedText(canvas, buildRangeLabel(ctx, weekDays), 26.666666f, 0xFF4B5563, false,
                rtl ? halfRowW : pad, 500f, stripTop, stripH,
                rtl, Layout.Alignment.ALIGN_NORMAL);
        drawFittedText(canvas, ctx.getString(R.string.pv2_friday_jumuah), 26.666666f, 0xFF4B5563, false,
                rtl ? pad : halfRowW, 500f, stripTop, stripH,
                rtl, Layout.Alignment.ALIGN_OPPOSITE);

        // ---- 7-column compact table ----
        float[] widthsPt = new float[]{0.22f, 0.13f, 0.13f, 0.13f, 0.13f, 0.13f, 0.13f};
        // The day column is 0.22 × 1080 = 237.6 px and each prayer column is 140.4 px.
        float[] colEdges = scaledPrefixSums(widthsPt, W);

        // The title row starts under the stripe at y 220; at 7.5 units it is (9.75 + 10) × 3.333 ≈
        // 65.8 px tall.
        float y = drawWeekdayHeader(ctx, canvas, colEdges, stripTop + stripH, scale, 7.5f, false, rtl);

        // Each day row is a fixed 103.33 px, about 31 units at this scale; seven days take about
        // 723 px.
        float rowH3 = 103.33333f;
        for (int i = 0; i < weekDays.size(); i++) {
            IslamicCalendarHelper.DayInfo d = weekDays.get(i);

            // Today's tint wins over Friday's; other rows are left unpainted.
            int bg = d.isToday ? 0xFFE4F3EA : (d.isFriday ? 0xFFF2F8F4 : 0);
            if (bg != 0) {
                Paint bgPaint = new Paint();
                bgPaint.setColor(bg);
                canvas.drawRect(0, y, W, y + rowH3, bgPaint);
            }

            // Day column: weekday and day on the top line, Hijri date under it.
            String dayLabel = TrackerStore.toLocalDigits(new SimpleDateFormat("EEE d", loc).format(d.date.getTime()));
            // The second line joins the index-0 value with the month name for index 1.
            String hijriLabel = TrackerStore.toLocalDigits(formatNumber(d.hijriDate[0]) + " " +
                    IslamicCalendarHelper.getMonthName(ctx, d.hijriDate[1]));
            float[] b = columnBounds(colEdges, 0, rtl);
            // The day label uses a 50 px box starting 10 px into the row and the Hijri line a
            // 36.67 px box starting at 56.67 px, stacking both in the 103.33 px row. In LTR the
            // text starts 33.33 px in; in RTL it starts 2 px from the left, and the width cut
            // leaves the gap on the right.
            drawFittedText(canvas, dayLabel, 35f, d.isFriday ? 0xFF1F7A48 : 0xFF1B1B1B, true,
                    b[0] + (rtl ? 2 : 33.333332f),
                    b[1] - b[0] - 33.333332f - 4, y + 10f, 50f,
                    rtl, Layout.Alignment.ALIGN_NORMAL);
            drawFittedText(canvas, hijriLabel, 26.666666f, 0xFF6B7280, false,
                    b[0] + (rtl ? 2 : 33.333332f),
                    b[1] - b[0] - 33.333332f - 4, y + 56.666664f, 36.666664f,
                    rtl, Layout.Alignment.ALIGN_NORMAL);

            // Six prayer time columns.
            for (int c = 0; c < 6; c++) {
                // Adding one skips the day column, so prayerTimes[c] fills the c-th prayer column.
                float[] cb = columnBounds(colEdges, c + 1, rtl);
                String prayerTime = TrackerStore.formatClock(d.prayerTimes[c]);
                // Today's times are drawn bold.
                drawFittedText(canvas, prayerTime, 35f, 0xFF1B1B1B, d.isToday,
                        cb[0] + 2, cb[1] - cb[0] - 4, y, rowH3,
                        rtl, Layout.Alignment.ALIGN_CENTER);
            }
            y += rowH3;
            // Thin divider under each row.
            p.setColor(0xFFEEF1EF);
            // Draws a 1.33 px divider inside the bottom of the row just finished.
            canvas.drawRect(0, y - 1.3333334f, W, y, p);
        }

        // Uses the same footer as the month page, anchored to the 1350 px bottom edge.
        drawFooter(ctx, canvas, W, H, scale, ctx.getString(R.string.share_footer_line), rtl);

        return bm;
    }
}
