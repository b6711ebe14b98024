package com.utils.widgets;

import static org.junit.Assert.assertEquals;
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
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.FrameLayout;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.quran.ui.DatabaseHelper;
import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.Screens;
import app.model.Verse;
import app.settings3.VerseDatabase;
import app.widget.tasks.WidgetRefresher;
import com.DortaZa.DHadithWidget;
import com.DortaZa.DVerseLocalisationWidget;
import com.SydaTro.IslamicCalFree.R;

import hijri.HijriDate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void hijriDateWidgetShowsTodaysHijriDay() throws InterruptedException {
        View widget = update(SimpleHijiriDateWidget.class);
        int day = Integer.parseInt(text(widget, R.id.lblDate));
        assertTrue(day >= 1 && day <= 30);
        String month = text(widget, R.id.lblMonth);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(PrayerWidgetUtils.getHijriMonthName(app, HijriDate.hijriMonthName(m)));
        assertTrue(month, months.contains(month));
        Screens.assertOnScreen(widget.findViewById(R.id.lblDate));
        Screens.assertOnScreen(widget.findViewById(R.id.lblMonth));
    }

    @Test
    public void hijriMonthWidgetShowsEveryDayOfTheMonthInItsGrid() throws InterruptedException {
        View widget = update(HijriMonthWidget.class);
        int days = 0;
        for (int cell = 0; cell < 42; cell++) {
            TextView day = widget.findViewById(HijriMonthWidget.cellHijriLabelIds[cell]);
            if (day.getText().length() == 0) continue;
            days++;
            Screens.assertOnScreen(day);
        }
        assertTrue(days >= 28 && days <= 31);
    }

    @Test
    public void nextPrayerWidgetShowsPrayerAndTimeForSavedCity() throws InterruptedException {
        assertTrue(LocationSaver.saveLocation(app, 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        View widget = update(SimpleNextPrayerWidget.class);
        assertEquals("Makkah", text(widget, R.id.lblNextCity));
        assertTrue(text(widget, R.id.lblNextPrayerTime).matches("\\d{1,2}:\\d\\d.*"));
        assertTrue(!text(widget, R.id.lblPrayerName).isEmpty());
        Screens.assertOnScreen(widget.findViewById(R.id.lblNextPrayerTime));
        Screens.assertOnScreen(widget.findViewById(R.id.lblNextCity));
    }

    @Test
    public void dailyVerseWidgetShowsTodaysVerse() throws InterruptedException {
        View widget = update(DVerseLocalisationWidget.class);
        String verse = new DatabaseHelper(app).getTodaysVerse().text;
        assertTrue(!verse.isEmpty());
        assertEquals(verse, text(widget, R.id.description_text_verse_local_daily));
        assertTrue(text(widget, R.id.number_text_verse_local_daily).matches("\\d+:\\d+.*"));
        Screens.assertOnScreen(widget.findViewById(R.id.description_text_verse_local_daily));
    }

    @Test
    public void dailyHadithWidgetShowsTodaysHadithWithItsTitle() throws InterruptedException {
        View widget = update(DHadithWidget.class);
        VerseDatabase hadiths = VerseDatabase.getInstance(app);
        hadiths.openDatabase();
        Verse hadith = hadiths.getTodayVerse();
        assertTrue(!hadith.description.isEmpty());
        assertEquals(hadith.description, text(widget, R.id.description_text_hadid_daily));
        assertEquals(hadith.title, text(widget, R.id.number_text_hadid_daily));
        Screens.assertOnScreen(widget.findViewById(R.id.description_text_hadid_daily));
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
    private View update(Class<? extends AppWidgetProvider> provider) throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(7, new ComponentName(app, provider));
        // Robolectric also hands an explicit broadcast to every receiver whose filter takes its
        // action, unless it asks for a permission that they lack; the named provider gets it always.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}), "test.permission.ONE_PROVIDER");
        // The providers draw on the widget executor after onUpdate returns.
        for (int i = 0; i < 200 && widgets.getViewFor(7) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View widget = widgets.getViewFor(7);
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
