package com.utils.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import app.widget.tasks.WidgetRefresher;
import com.SydaTro.IslamicCalFree.R;

import hijri.HijriDate;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Home-screen widgets: the launcher's update broadcast draws each widget from the app's own data, and the
 * launcher shows it in the size its provider asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hijriWidgetsShowTodaysDateAndItsMonthAsAGrid() throws InterruptedException {
        int[] today = tabularHijri(LocalDate.now());
        View date = update(SimpleHijiriDateWidget.class, 7);
        assertEquals(String.valueOf(today[2]), text(date, R.id.lblDate));
        assertEquals(PrayerWidgetUtils.getHijriMonthName(app, HijriDate.hijriMonthName(today[1])), text(date, R.id.lblMonth));
        Screens.assertOnScreen(date.findViewById(R.id.lblDate));
        Screens.assertOnScreen(date.findViewById(R.id.lblMonth));

        // The month grid led by the Hijri calendar, as the calendar's setting chooses.
        app.getSharedPreferences("hijri_v2", 0).edit().putBoolean("hijri_led", true).commit();
        View month = update(HijriMonthWidget.class, 9);
        int days = 0;
        for (int cell = 0; cell < 42; cell++) {
            TextView day = month.findViewById(HijriMonthWidget.cellHijriLabelIds[cell]);
            if (day.getText().length() == 0) continue;
            days++;
            Screens.assertOnScreen(day);
        }
        // Odd months have 30 days, even ones 29, and the twelfth 30 in the 11 leap years of 30.
        boolean leap = (11 * today[0] + 14) % 30 < 11;
        assertEquals(today[1] % 2 == 1 || (today[1] == 12 && leap) ? 30 : 29, days);

        // Today's cell: both of its numbers read on the colour drawn beneath them.
        int c = 0;
        while (!String.valueOf(today[2]).equals(text(month, HijriMonthWidget.cellHijriLabelIds[c]))) c++;
        TextView number = month.findViewById(HijriMonthWidget.cellHijriLabelIds[c]);
        TextView second = month.findViewById(HijriMonthWidget.cellSubLabelIds[c]);
        int beneath = drawnCorner((View) number.getParent());
        assertTrue(Screens.contrast(number.getCurrentTextColor(), beneath) >= 4.5);
        assertTrue(Screens.contrast(second.getCurrentTextColor(), beneath) >= 4.5);
    }

    /** The daily hadith widget and the next-prayer chip show their titles in upper case. */
    @Test
    public void hadithAndNextPrayerWidgetsShowTheirTitles() throws InterruptedException {
        TextView hadith = update(com.DortaZa.DHadithWidget.class, 10).findViewById(R.id.lbl_hadith_title);
        assertEquals(app.getString(R.string.widget_name_hadith).toUpperCase(), hadith.getText().toString());
        Screens.assertOnScreen(hadith);
        TextView chip = update(SimpleNextPrayerWidget.class, 11).findViewById(R.id.lblNextChip);
        assertTrue(chip.getText().toString().startsWith(app.getString(R.string.pv2_next_prayer).toUpperCase()));
        Screens.assertOnScreen(chip);
    }

    /** The large moon widget marks today's cell of its week strip; the small one's title and line read on its background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moonWidgetsMarkTodayAndTheirTextsRead() throws InterruptedException {
        View large = update(MoonWidgetLarge.class, 12);
        TextView today = large.findViewById(R.id.mw_s3_day);
        int beneath = drawnCorner((View) today.getParent());
        assertNotEquals(drawnCorner((View) ((TextView) large.findViewById(R.id.mw_s2_day)).getParent()), beneath);
        assertTrue(Screens.contrast(today.getCurrentTextColor(), beneath) >= 4.5);
        // Its title is day, month and year; the small one's is month and year.
        assertTrue(text(large, R.id.mw_title).matches("\\d{1,2} \\D+ \\d{4}"));

        View small = update(MoonWidgetSmall.class, 13);
        for (int id : new int[] {R.id.mw_title, R.id.mw_line}) {
            TextView text = small.findViewById(id);
            Screens.assertOnScreen(text);
            assertTrue(Screens.contrast(text.getCurrentTextColor(), drawnCorner(small)) >= 4.5);
        }
        assertTrue(text(small, R.id.mw_title).matches("\\D+ \\d{4}"));
    }

    /** The next-prayer action bar's Quran and Qibla buttons, which open those screens, show their own pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void actionBarWidgetShowsItsQuranAndQiblaButtons() throws Exception {
        View bar = update(ActionBasedNextPrayerWidget.class, 14);
        for (int id : new int[] {R.id.imgQuran, R.id.imgQibla}) {
            assertNotNull(Screens.icon(bar.findViewById(id)));
            Screens.assertOnScreen(bar.findViewById(id));
        }
        Screens.assertShapesDiffer(Screens.icon(bar.findViewById(R.id.imgQuran)), Screens.icon(bar.findViewById(R.id.imgQibla)),
                Screens.icon(bar.findViewById(R.id.imgNotificationEnableDisable)));
    }

    /** In Arabic the next-event widget still shows its date line and its label whole at its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextEventWidgetShowsItsLinesInArabic() throws InterruptedException {
        PrayerSettings.putString("LanguageType", "1");
        PrayerSettings.loadSettings();
        View event = update(NextEventWidget.class, 15);
        Screens.assertWhole(event.findViewById(R.id.lblNeSub));
        Screens.assertWhole(event.findViewById(R.id.lblNeLabel));
    }

    /** The colour that the view draws at its top-left corner. */
    private static int drawnCorner(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    /** Year, month and day of the arithmetic (tabular) Islamic calendar, from the Julian day number. */
    private static int[] tabularHijri(LocalDate day) {
        long l = day.toEpochDay() + 2440588 - 1948440 + 10632;
        long n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        long j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        long m = (24 * l) / 709;
        return new int[] {(int) (30 * n + j - 30), (int) m, (int) (l - (709 * m) / 24)};
    }

    @Test
    public void fullRefreshReadsTheVerseAgainInsteadOfTheCachedOne() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(8, new ComponentName(app, com.utils.SimpleWidgetProvider.class));
        com.utils.SimpleWidgetProvider.updateWidgets(app, AppWidgetManager.getInstance(app), new int[] {8}, true);
        // A verse cached earlier under today's key, which a full refresh must not keep.
        com.utils.SimpleWidgetProvider.cachedVerse = new com.utils.SimpleWidgetProvider.VerseInfo("yesterday's verse", "");
        WidgetRefresher.refreshAllWidgetsNow(app);
        String verse = text(widgets.getViewFor(8), R.id.lblverse);
        assertTrue(verse, !verse.equals("yesterday's verse") && !verse.isEmpty());
    }

    /** Places one widget of the provider and sends it the launcher's update broadcast. */
    private View update(Class<? extends AppWidgetProvider> provider, int id) throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(id, new ComponentName(app, provider));
        // Robolectric also hands an explicit broadcast to every receiver whose filter takes its
        // action, unless it asks for a permission that they lack; the named provider gets it always.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}), "test.permission.ONE_PROVIDER");
        // The providers draw on the widget executor after onUpdate returns.
        for (int i = 0; i < 200 && widgets.getViewFor(id) == null; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        View widget = widgets.getViewFor(id);
        assertNotNull(widget);
        // The launcher gives the widget the size its provider's appwidget-provider XML asks for.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        launcher.setContentView(cell);
        int[] size = providerSize(provider);
        cell.addView(widget, new FrameLayout.LayoutParams(size[0], size[1]));
        Screens.idle(100);
        return widget;
    }

    /** The provider's minimum width and height in pixels. */
    private int[] providerSize(Class<? extends AppWidgetProvider> provider) {
        try {
            int xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
                    .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            XmlResourceParser parser = app.getResources().getXml(xml);
            while (parser.next() != XmlResourceParser.START_TAG) {
            }
            AttributeSet attrs = Xml.asAttributeSet(parser);
            TypedArray sizes = app.obtainStyledAttributes(attrs, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
            int[] size = {sizes.getDimensionPixelSize(0, 0), sizes.getDimensionPixelSize(1, 0)};
            sizes.recycle();
            return size;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
