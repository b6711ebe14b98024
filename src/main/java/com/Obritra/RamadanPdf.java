/*
 * Draws a one-page A4 PDF timetable for a Ramadan phase and hands it to the system share chooser.
 * sharePdfAsync checks its input, then on a new thread calls buildPdf, wraps the resulting file in
 * a FileProvider URI and starts a chooser; any failure is logged and reported with a toast on the
 * UI thread. buildPdf paints top to bottom: header bar, column headers, one row per day, a note
 * strip and a footer, then writes the page into a folder under the app's files directory. Every
 * table cell goes through columnBounds, which mirrors column positions in RTL, and most text goes
 * through drawFittedText, which shrinks, wraps and vertically centres it.
 */
package com.Obritra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.format.CalendarText;
import app.settings3.PrayerSettings;
import app.ramadan.listeners.TrackerStore;

/**
 * Share the timetable as a single-page, print-friendly PDF.
 * White background, green header bar, Friday rows tinted - built on the stock
 * {@link PdfDocument}. Built on a background thread, shared via FileProvider.
 */
public final class RamadanPdf {

    /**
     * All layout values below are absolute coordinates in this page space, and several places
     * repeat 595 literally instead of reading W, so changing W or H does not reflow anything.
     */
    private static final int W = 595, H = 842;                 // A4 portrait
    private static final int COL_GREEN = 0xFF1F7A48;
    /**
     * Used for the 1-unit rule drawn under every table row.
     */
    private static final int COL_BORDER = 0xFFEEF1EF;
    /**
     * Background of Friday rows, which span the full page width.
     */
    private static final int COL_FRIDAY = 0xFFF2F8F4;

    // width proportions of the 8 columns (sum = 1.0)
    private static final float[] COL_WIDTH = {0.17f, 0.15f, 0.12f, 0.1f, 0.1f, 0.1f, 0.14f, 0.12f};

    /**
     * Render and share on a worker thread.
     */
    public static void sharePdfAsync(final Activity activity, final RamadanPhase.PhaseInfo info) {
        // Returns without any feedback when there is nothing to export; buildPdf needs at least
        // one day because it reads the first and last entries of info.days.
        if (activity == null || info == null || info.calendarInfo == null
                || info.days.isEmpty()) {
            return;
        }
        // Rendering and file writing happen off the caller's thread; the thread name only helps in
        // logs and traces.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = buildPdf(activity, info);
                    // The authority must match the provider registered as packageName +
                    // ".provider"; FileProvider throws if the file is outside that provider's
                    // configured paths, and that exception ends up in the catch below.
                    Uri uri = FileProvider.getUriForFile(
                            activity, activity.getPackageName() + ".provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the app the user picks read the URI without holding any storage
                    // permission.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(share,
                            activity.getString(R.string.rm_export_pdf)));
                } catch (Throwable t) {
                    Log.e("RamadanPdf", "pdf failed", t);
                    // Toast needs a looper thread, so the message is posted to the UI thread
                    // rather than shown from the worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.rm_pdf_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, "ramadan-pdf").start();
    }

    /**
     * Precondition: info.calendarInfo is non-null and info.days is non-empty. Returns the written
     * file, replacing any earlier file with the same name. The document is closed in the outer
     * finally even when drawing or writing throws.
     */
    public static File buildPdf(Context ctx, RamadanPhase.PhaseInfo info) throws IOException {
        boolean rtl = RamadanDialogs.isRtlLocale();
        Locale locale = RamadanTimeTable.localeFor(PrayerSettings.languageType);

        PdfDocument doc = new PdfDocument();
        try {
        // Page number 1; only this one page is ever created.
        PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(W, H, 1).create());
        Canvas c = page.getCanvas();
        c.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // header bar
        paint.setColor(COL_GREEN);
        c.drawRect(0, 0, W, 68.89474f, paint);
        {
            // moon badge on the (locale-correct) start side
            float bx = rtl ? 535.5f : 18.789474f;
            paint.setColor(Color.WHITE);
            // The badge is 40.71 wide. In RTL, bx 535.5 puts its right edge at 576.21, which is
            // the LTR left margin 18.79 measured in from the right edge (595 - 576.21).
            RectF badge = new RectF(bx, 14.092106f, bx + 40.710526f, 54.80263f);
            c.drawRoundRect(badge, 10.960526f, 10.960526f, paint);
            Drawable moon = ctx.getDrawable(R.drawable.rm_ic_moon);
            if (moon != null) {
                // mutate() gives this drawable its own state, so the tint does not affect other
                // users of the same resource.
                moon = moon.mutate();
                moon.setTint(COL_GREEN);
                // Rounds to 8, so the icon sits 8 units inside each edge of the badge.
                int inset = Math.round(7.828947f);
                moon.setBounds(Math.round(badge.left) + inset, Math.round(badge.top) + inset,
                        Math.round(badge.right) - inset, Math.round(badge.bottom) - inset);
                moon.draw(c);
            }
        }
        // LTR starts just past the badge (18.79 + 40.71 = 59.5). RTL starts at the page middle, so
        // the 225.47-wide block ends at 522.97, before the badge at 535.5.
        float startX = rtl ? 297.50003f : 72.02631f;
        float headerW = 225.47366f;
        String hijriText = ctx.getString(R.string.rm_pdf_title,
                TrackerStore.toLocalDigits(String.valueOf(info.hijriDay)));
        // Shows the first and last day; only the end date includes the year.
        String spanText = new SimpleDateFormat(CalendarText.localizePattern("d MMMM"), locale)
                .format(info.days.get(0).getTime()) + " – "
                + new SimpleDateFormat(CalendarText.localizePattern("d MMMM yyyy"), locale)
                .format(info.days.get(info.days.size() - 1).getTime());
        drawFittedText(c, hijriText, 20.355263f, Color.WHITE, true, startX, headerW, 9.394737f, 29.75f, rtl,
                Layout.Alignment.ALIGN_NORMAL);
        drawFittedText(c, TrackerStore.toLocalDigits(spanText), 14.092105f, 0xE6FFFFFF, false, startX, headerW,
                37.57895f, 20.355263f, rtl, Layout.Alignment.ALIGN_NORMAL);
        // city on the opposite side, calculation method and suhoor minutes below
        String city = PrayerSettings.getLocationName(ctx);
        // Stays empty if the array lookup fails or the index is out of range; the line below then
        // drops the separator and shows only the suhoor text.
        String method = "";
        try {
            String[] arr = ctx.getResources().getStringArray(R.array.calculationmethodarr);
            if (PrayerSettings.calcMethod >= 0 && PrayerSettings.calcMethod < arr.length) {
                method = arr[PrayerSettings.calcMethod];
            }
        } catch (Throwable ignore) {
        }
        // In LTR this block runs from 297.5 to 576.21, the right margin; in RTL it starts at the
        // left margin. ALIGN_OPPOSITE pushes the text to the far side in either direction.
        float endX = rtl ? 18.789474f : 297.5f;
        float endW = 278.7105f;
        String minutesLine = TrackerStore.toLocalDigits(String.valueOf(PrayerSettings.imsakMinutes));
        String suhoorLine = ctx.getString(R.string.rm_pdf_suhoor_before, minutesLine);
        drawFittedText(c, city, 20.355263f, Color.WHITE, true, endX, endW, 9.394737f, 29.75f, rtl,
                Layout.Alignment.ALIGN_OPPOSITE);
        // separator between method name and suhoor line depends on the direction
        String line = (method.isEmpty() ? "" : method + (rtl ? " — " : " · ")) + suhoorLine;
        drawFittedText(c, line, 14.092105f, 0xE6FFFFFF, false, endX, endW, 37.57895f, 20.355263f, rtl,
                Layout.Alignment.ALIGN_OPPOSITE);

        // column x positions from the width proportions
        float tableTop = 68.89474f;
        // Holds 9 edges: the left edge of each of the 8 columns, then the page end. For example,
        // bx[1] = 0.17*595 = 101.15 and bx[2] = 101.15 + 0.15*595 = 190.4. Setting bx[8] to 595
        // directly keeps float rounding from leaving the last column short.
        float[] bx = new float[9];
        float acc = 0;
        for (int i = 0; i < 8; i++) {
            bx[i] = acc;
            acc += COL_WIDTH[i] * 595f;
        }
        bx[8] = 595f;

        // column headers
        float headerH = 30.752106f;
        String[] headers = {
                ctx.getString(R.string.rm_col_day), ctx.getString(R.string.rm_col_date),
                ctx.getString(R.string.rm_pdf_suhoor_ends), ctx.getString(R.string.fajr),
                ctx.getString(R.string.dhur), ctx.getString(R.string.asr),
                ctx.getString(R.string.rm_pdf_iftar), ctx.getString(R.string.isha)};
        for (int i = 0; i < 8; i++) {
            float[] cb = columnBounds(bx, i, rtl);
            String label = headers[i].toUpperCase(locale);
            // The day column gets 15.66 of padding on its start side: the x shift only applies in
            // LTR, while the width cut applies in both directions, so in RTL the padding falls on
            // the right. Other columns keep 2 units on each side, which is the -4.
            drawFittedText(c, label, 10.647368f, COL_GREEN, true, cb[0] + (i == 0 && !rtl ? 15.657894f : 2),
                    cb[1] - cb[0] - (i == 0 ? 15.657894f : 0) - 4, tableTop, headerH, rtl,
                    i == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER);
        }
        paint.setColor(COL_GREEN);
        // The header row spans 68.89 to 99.65 (68.89 + 30.75); this green rule fills its bottom
        // 2.35 units, and the data rows start at 99.65.
        c.drawRect(0, 97.29816f, W, 99.64684f, paint);

        float y = 99.64684f;
        float rowH = 18.862106f;

        // Row i shows entry i of calendarInfo.days; info.days only limits how many rows are drawn,
        // through the shorter of the two sizes.
        ArrayList<Calendar> bold = info.days;
        ArrayList<?> all = info.calendarInfo.days;
        String rama = ctx.getString(R.string.ramadan);

        // Each row is 18.86 high, so 30 rows end at 99.65 + 565.86 = 665.51.
        for (int i = 0; i < bold.size() && i < all.size(); i++) {
            // The list is untyped, so an entry of another type raises ClassCastException, which
            // fails the whole export.
            RamadanTimeTable.DayEntry d = (RamadanTimeTable.DayEntry) all.get(i);
            boolean isWk = d.calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
            if (isWk) {                         // full-width tint for Friday rows
                paint.setColor(COL_FRIDAY);
                c.drawRect(0, y, W, y + rowH, paint);
            }
            String[] cells = {
                    ctx.getString(R.string.rm_pdf_day_n, TrackerStore.toLocalDigits(String.valueOf(i + 1)), rama),
                    TrackerStore.toLocalDigits(new SimpleDateFormat(CalendarText.localizePattern("EEE d MMM"),
                            locale).format(d.calendar.getTime())),
                    TrackerStore.formatClock(d.offsetMinutes),
                    TrackerStore.formatClock(d.fajrMinutes),
                    TrackerStore.formatClock(d.dhuhrMinutes),
                    TrackerStore.formatClock(d.asrMinutes),
                    TrackerStore.formatClock(d.maghribMinutes),
                    TrackerStore.formatClock(d.ishaMinutes)};
            for (int j = 0; j < 8; j++) {
                float[] cb = columnBounds(bx, j, rtl);
                boolean strong = j == 0 || j == 6;          // day + iftar bold
                // Only the day label of a Friday row turns green; every other cell stays dark
                // grey.
                int col = isWk && j == 0 ? COL_GREEN : 0xFF1B1B1B;
                drawFittedText(c, cells[j], 11.586843f, col, strong, cb[0] + (j == 0 && !rtl ? 15.657894f : 2),
                        cb[1] - cb[0] - (j == 0 ? 15.657894f : 0) - 4, y, rowH, rtl,
                        j == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER);
            }
            y += rowH;
            paint.setColor(COL_BORDER);
            // The border is the bottom unit of the row just drawn, since y already points at the
            // next row.
            c.drawRect(0, y - 1, W, y, paint);
        }
        // note strip (multi-line, wrap-safe)
        y += 7.828947f;
        String note = "● " + ctx.getString(R.string.rm_pdf_note);
        SpannableString spannable = new SpannableString(note);
        // Colours only the bullet character (indices 0 to 1).
        spannable.setSpan(new ForegroundColorSpan(0xFFB98C22), 0, 1, 0);
        {
            int noteLen = spannable.length();
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setTextSize(11.743421f);
            tp.setColor(0xFF6B7280);
            tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            // Width 557.42 = 595 - 2 * 18.79, the side margins. No line limit is set here, unlike
            // drawFittedText, so the note wraps freely.
            StaticLayout layout = StaticLayout.Builder
                    .obtain(spannable, 0, noteLen, tp, Math.round(557.421f))
                    .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                    .build();
            // translate moves the layout's origin to the note position; save and restore keep that
            // shift from affecting anything drawn later.
            c.save();
            c.translate(18.789474f, y);
            layout.draw(c);
            c.restore();
            paint.setColor(0xFFE6EAE7);
            // Divider at 773.1, where the footer band starts.
            c.drawRect(0, 773.1053f, W, 774.1053f, paint);
        }

        // footer: QR code + caption, on the start side
        float qrX = rtl ? 529.2368f : 18.789474f;
        try {
            // A decode failure is swallowed, and the PDF is still produced without the QR.
            Bitmap qr = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.qrcode_islamy);
            if (qr != null) {
                c.drawBitmap(qr, null, new RectF(qrX, 784.0658f, 46.973682f + qrX, 831.0395f),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        } catch (Throwable ignore) {
        }
        String brand = "Islamic Calendar and Prayer Time App · prayer-calendar.example";
        // Centred in the band from 773.1 down to 842 (773.1 + 68.89), the page bottom. In LTR it
        // starts at 78.29, after the QR's right edge at 65.76; in RTL it ends at 516.71, before
        // the QR at 529.24.
        drawFittedText(c, brand, 12.526316f, 0xFF6B7280, false, rtl ? 18.789474f : 78.28947f,
                497.92102f, 773.1053f, 68.89474f, rtl,
                Layout.Alignment.ALIGN_NORMAL);

        // The page must be finished before writeTo is called.
        doc.finishPage(page);

        File dir = new File(ctx.getFilesDir(), "IslamicShareDirectory");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("no share dir");
        }
        // Replaces characters that are illegal in file names, and line breaks, with spaces, so a
        // city name with a slash cannot create a subfolder.
        String base = (ctx.getString(R.string.ramadan) + " " + info.hijriDay + " - " + city)
                .replaceAll("[\\\\/:*?\"<>|\\n\\r]", " ").trim();
        File out = new File(dir, base + ".pdf");
        FileOutputStream fos = new FileOutputStream(out);
        // The stream is closed even when writeTo throws; the IOException still propagates to the
        // caller.
        try {
            doc.writeTo(fos);
        } finally {
            fos.close();
        }
        return out;
        } finally {
            doc.close();
        }
    }

    /**
     * x1/x2 of a column on canvas, RTL-aware (mirrors the whole table)
     */
    public static float[] columnBounds(float[] bx, int i, boolean rtl) {
        if (!rtl) {
            return new float[]{bx[i], bx[i + 1]};
        }
        // Mirrors across the page. For example, column 0 [0, 101.15] becomes [493.85, 595], so the
        // day column sits on the right.
        return new float[]{595 - bx[i + 1], 595 - bx[i]};
    }

    /**
     * Draw 1-2 line text inside (x, width) area of a row/block, vertically
     * centered, shrinking the font to fit.
     */
    public static void drawFittedText(Canvas c, String text, float size, int color, boolean bold,
                                      float x, float width, float y, float h, boolean rtl,
                                      Layout.Alignment align) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(size);
        tp.setColor(color);
        tp.setTypeface(Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
        // shrink to single-line width, then allow up to 2 lines
        while (tp.getTextSize() > 5f && tp.measureText(text) > width) {
            tp.setTextSize(tp.getTextSize() - 0.5f);
        }
        // Math.max keeps the layout width at least 1 when the computed width rounds to zero or
        // below.
        StaticLayout layout = StaticLayout.Builder
                .obtain(text, 0, text.length(), tp, Math.max(1, Math.round(width)))
                .setAlignment(align)
                .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                .setIncludePad(false)
                .setMaxLines(2)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
        c.save();
        // Centres the layout in the band of height h; if the layout is taller than h, the offset
        // is negative and the text extends past both edges of the band.
        c.translate(x, y + (h - layout.getHeight()) / 2f);
        layout.draw(c);
        c.restore();
    }
}
