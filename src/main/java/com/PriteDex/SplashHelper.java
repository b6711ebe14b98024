package com.PriteDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dramerex.ErrorLogger;
import app.format.CalendarText;
import hijri.HijriDate;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

import java.util.Calendar;

/**
 * Splash screen helpers: the round launcher icon, today's Hijri and
 * Gregorian lines, and the fade-in of the splash content.
 */
public final class SplashHelper {

    /**
     * Draws the launcher foreground into a circle filled with the launcher
     * background colour; falls back to the plain launcher mipmap on failure.
     */
    public static void setSplashIcon(SplashScreen screen) {
        ImageView iv = (ImageView) screen.findViewById(R.id.spv2_icon_img);
        // A layout without the icon view is left alone.
        if (iv == null) return;
        try {
            int dp = screen.getResources().getDimensionPixelSize(R.dimen.spv2_icon);
            Bitmap fg = BitmapFactory.decodeResource(screen.getResources(),
                    R.mipmap.ic_launcher_foreground);
            Bitmap out = Bitmap.createBitmap(dp, dp, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(out);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Path mask = new Path();
            float size = dp;
            float r = size / 2f;
            mask.addCircle(r, r, r, Path.Direction.CW);
            p.setColor(screen.getColor(R.color.ic_launcher_background));
            c.drawPath(mask, p);
            // The clip keeps the enlarged foreground inside the circle.
            c.clipPath(mask);
            // Adaptive icon layers are 108 units wide with a 72-unit visible area.
            float scale = 108f * size / 72f;
            float edge = (size - scale) / 2f;
            c.drawBitmap(fg, null, new RectF(edge, edge, edge + scale, edge + scale), p);
            // Only the source bitmap is recycled; out is still shown by the view.
            fg.recycle();
            iv.setImageBitmap(out);
        } catch (Throwable ignore) {
            iv.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /** Loads today's lines on a background thread. */
    public static void startTodayLoader(SplashScreen screen) {
        final Context app = screen.getApplicationContext();
        // Runs on a named thread off the main thread, given both the application context and the
        // screen.
        new Thread(new ActionRunnable2(0, app, screen), "splash-today").start();
    }

    /**
     * Makes content visible, calls provider.remove() without letting its failure stop the fade, then
     * fades each non-null view in over 250 ms.
     */
    public static void fadeInViews(androidx.core.splashscreen.SplashScreenViewProvider provider, View content, View[] views) {
        content.setAlpha(1f);
        try {
            provider.remove();
        } catch (Throwable ignore) {
            // a failure here must not block the fade-in
        }
        for (View v : views)
            if (v != null) v.animate().alpha(1f).setDuration(250).start();
    }

    public static void setTextOrHide(SplashScreen screen, int id, String s) {
        TextView tv = (TextView) screen.findViewById(id);
        if (tv == null) return;
        // A null or empty string sets the view to GONE so it takes no space.
        if (s == null || s.isEmpty()) tv.setVisibility(View.GONE);
        else {
            tv.setText(s);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Today's display strings as [hijri, gregorian]; a line that cannot be
     * built stays null. Any failure is logged and skips the remaining lines.
     */
    public static String[] getTodayStrings(Context context) {
        String hijriLine = null;
        String gregorianLine = null;
        try {
            Context localized = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
            HijriDate hijri = PrayerWidgetUtils.getHijriDateInfo(context);
            String month = PrayerWidgetUtils.getHijriMonthLabel(localized, hijri);
            // The Hijri line needs both a date and a non-empty month name.
            if (hijri != null && !month.isEmpty()) {
                int year = hijri.year;
                int day = hijri.day;
                hijriLine = PrayerWidgetUtils.toLocalDigits(day) + " " + month + " "
                        + PrayerWidgetUtils.toLocalDigits(year);
                String joined = CalendarText.formatFullDate(PrayerWidgetUtils.toLocalDigits(day), month,
                        PrayerWidgetUtils.toLocalDigits(year));
                // A non-null formatFullDate result replaces the plain day month year order.
                if (joined != null) {
                    hijriLine = joined;
                }
            }
            // The Gregorian line is built even when the Hijri line is not, unless an earlier step
            // threw.
            gregorianLine = WidgetDisplayUtils.formatDate(Calendar.getInstance(), "EEEE, d MMMM yyyy");
        } catch (Throwable e) {
            ErrorLogger.log("today: ", e, "SplashLoadingV2");
        }
        // Always two entries; callers must handle a null in either slot.
        return new String[]{hijriLine, gregorianLine};
    }
}
