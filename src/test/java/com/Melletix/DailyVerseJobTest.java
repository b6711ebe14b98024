package com.Melletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.boxes.QuoteDatabaseHelper;
import app.format2.ReminderUtils;
import app.listeners.FeatureRouter;
import app.quran.ui.DatabaseHelper;
import app.settings3.AppSettings;
import app.settings3.FreshProcess;
import app.settings3.HadithNotifier;
import app.settings3.Screens;
import app.settings3.SyveTiaUpdater;
import app.settings3.VerseDatabase;
import app.syvetia.ReminderFragment;
import app.syvetia.SyveTiaFragment;
import app.syvetia.VerseListFragment;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Quranview;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;

/** The daily verse alarm posts today's verse once a day; the daily lists open their reader, whose star fills the heart tab and whose "Open in Quran" opens the sura. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void alarmPostsTodaysVerseOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(app, DailyQuranVerseAlarmReceiver.class));
        Screens.idle();

        Notification posted = shadowOf(manager).getNotification(1010);
        assertNotNull(posted);
        String verse = new DatabaseHelper(app).getTodaysVerse().text;
        assertTrue(!verse.isEmpty());
        assertEquals(verse, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second alarm the same day posts nothing more.
        manager.cancelAll();
        app.sendBroadcast(new Intent(app, DailyQuranVerseAlarmReceiver.class));
        Screens.idle();
        assertNull(shadowOf(manager).getNotification(1010));
    }

    /** A reboot after the day's reminder time sets the daily verse alarm for that time tomorrow, not at once. */
    @Test
    public void bootAfterTheReminderTimeSetsTheVerseAlarmForTomorrow() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IslamicProVerse", 0).edit().putString("quranVersetimehour", "0").putString("quranVersetimeminute", "0").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, QuranVerseBootReceiver.class));
        Screens.idle();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(java.util.Calendar.MINUTE, 0);
        tomorrow.set(java.util.Calendar.SECOND, 0);
        tomorrow.set(java.util.Calendar.MILLISECOND, 0);
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        boolean set = false;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (a.operation != null && DailyQuranVerseAlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(tomorrow.getTimeInMillis(), a.triggerAtTime);
                set = true;
            }
        }
        assertTrue(set);
    }

    /** The daily hadith's Share, with the day's quote notified after it, opens the reader on that hadith with its share choices, through the splash, the home and the hadith list. */
    @Test
    public void hadithNotificationsShareOpensTheReadersShareChoices() throws Exception {
        installQuotes();
        // The shipped hadith database, in which no hadith has been shown.
        VerseDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(app, DailyHadithAlarmReceiver.class));
        app.sendBroadcast(new Intent(app, DailyQuoteAlarmReceiver.class));
        Screens.idle();
        assertNotNull(shadowOf(manager).getNotification(1012));
        Notification hadith = shadowOf(manager).getNotification(1011);
        hadith.actions[0].actionIntent.send();
        android.app.Activity shown = Robolectric.buildActivity(com.PriteDex.SplashScreen.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (Class<? extends android.app.Activity> next : java.util.Arrays.asList(HomeScreen.class, syveTia.class, ViewVerse.class)) {
            Intent started = null;
            for (int i = 0; i < 300 && (started == null || started.getComponent() == null); i++) { Thread.sleep(50); Screens.idle(200); started = shadowOf(shown).getNextStartedActivity(); }
            assertEquals(next.getName(), started.getComponent().getClassName());
            shown = Robolectric.buildActivity(next, started).setup().get();
        }
        Screens.assertOnScreen(Screens.find(shown, hadith.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.assertOnScreen(Screens.find(choices, shown.getString(R.string.copytext)));
        Screens.assertOnScreen(Screens.find(choices, shown.getString(R.string.shareimage)));
    }

    /** The home's verse tile, once the home has picked the day's verse, opens the list on today's verse. */
    @Test
    public void verseTileOpensTodaysVerse() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DatabaseHelper quran = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && SyveTiaUpdater.isNewDay(); i++) { Thread.sleep(100); Screens.idle(100); }
        assertFalse(SyveTiaUpdater.isNewDay());
        View tile = Screens.clickable(home.findViewById(R.id.hv3CounterVerse));
        Screens.assertOnScreen(tile);
        tile.performClick();
        syveTia list = Screens.open(home, syveTia.class);
        rows(list);
        Screens.assertOnScreen(Screens.findStartingWith(list, quran.getTodaysVerse().title));
        Screens.assertOnScreen(Screens.find(list, quran.getTodaysVerseText()));
        // Today's verse, not read yet, carries the unread dot.
        Screens.assertOnScreen(list.findViewById(R.id.rlRead));
        // The list's title, tabs and back are drawn; a tab's tap shows its page, back closes the list.
        Screens.assertOnScreen(Screens.find(list, list.getString(R.string.verseday_1)));
        View favourites = list.tabLayout.getTabAt(1).view;
        Screens.assertOnScreen(favourites);
        favourites.performClick();
        assertEquals(1, list.viewPager.getCurrentItem());
        Screens.assertOnScreen(list.backView);
        list.backView.performClick();
        assertTrue(list.isFinishing());
    }

    /** The home's hadith tile opens the daily list; a tapped row opens the reader on that hadith. */
    @Test
    public void hadithListOpensTheReaderOnTheTappedHadith() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // A hadith shown yesterday (the app's local date) gives the list a row after today's, for Next to show.
        VerseDatabase hadiths = VerseDatabase.getInstance(home);
        hadiths.openDatabase();
        hadiths.database.execSQL("UPDATE tbl_verse SET isDisplayed = 1, displayDate = ? WHERE verseID = (SELECT MAX(verseID) FROM tbl_verse WHERE isDisplayed = 0)",
                new Object[]{LocalDate.now().minusDays(1).toString()});
        ViewVerse reader = openFirstRow(Robolectric.buildActivity(syveTia.class, FeatureRouter.intentForFeature(home, 64)).setup());
        String title = AppSettings.entries.get(0).title;
        assertTrue(title.length() > 0);
        assertEquals(ReminderUtils.localizeText(title), reader.verseTitleLabel.getText().toString());
        // Next shows the list's next hadith above its text.
        Screens.assertOnScreen(reader.nextView);
        reader.nextView.performClick();
        assertEquals(ReminderUtils.localizeText(AppSettings.entries.get(1).title), reader.verseTitleLabel.getText().toString());
        Screens.assertOnScreen(reader.verseTitleLabel);
        assertTrue(reader.verseTitleLabel.getBottom() <= reader.detailView.getTop());
    }

    /** On day one the home's hadith tile, tapped before the day's hadith is picked, lists the first hadith. */
    @Test
    public void hadithTileListsTheFirstHadithBeforeOneWasPicked() throws InterruptedException {
        // The shipped hadith database, in which no hadith has been shown.
        VerseDatabase.instance = null;
        // The day's pick, which the home and the list start on their own threads, waits until the list has loaded.
        synchronized (HadithNotifier.class) {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            View tile = Screens.clickable(home.findViewById(R.id.hv3CounterHadith));
            Screens.assertOnScreen(tile);
            tile.performClick();
            syveTia list = Screens.open(home, syveTia.class);
            assertEquals(1, rows(list).getCount());
            layOut(list);
            Screens.assertOnScreen(Screens.findStartingWith(list, "Intentions"));
        }
    }

    /** On day one the quote tile lists the day's quote alone as today's. */
    @Test
    public void quoteTileListsOneQuoteAsTodayOnDayOne() throws Exception {
        installQuotes();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The home upgrades the quote database 2 s after it starts, then picks the day's quote on a background thread.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            Screens.idle(3000);
            Thread.sleep(200);
            AppSettings.loadSettings();
            app.model.Verse shown = home.adHelper.getDisplayedVerse();
            if ("104".equals(AppSettings.quoteDbVersion) && shown != null && shown.description.equals(AppSettings.homeQuote)) break;
        }
        View tile = Screens.clickable(home.findViewById(R.id.hv3CounterQuote));
        Screens.assertOnScreen(tile);
        tile.performClick();
        syveTia list = Screens.open(home, syveTia.class);
        ListView rows = rows(list);
        layOut(list);
        assertEquals(1, rows.getCount());
        Screens.assertOnScreen(Screens.first(rows, android.widget.TextView.class, t -> t.getText().toString().endsWith(AppSettings.homeQuote)));
        Screens.assertOnScreen(Screens.find(rows, list.getString(R.string.today)));
    }

    /** The reminder tab: the visible switch turns the daily hadith on, and save keeps the picked time. */
    @Test
    public void reminderSwitchTurnsTheDailyHadithOnAndSavesItsTime() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        syveTia list = Robolectric.buildActivity(syveTia.class, FeatureRouter.intentForFeature(home, 64)).setup().get();
        list.tabLayout.getTabAt(2).select();
        Screens.idle(500);
        ReminderFragment reminder = null;
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof ReminderFragment) reminder = (ReminderFragment) f;
        boolean wasOn = reminder.remindersEnabled;
        // The switch is tapped through its row.
        Screens.assertOnScreen(reminder.switchImage);
        Screens.assertOnScreen(reminder.notificationRow);
        reminder.notificationRow.performClick();
        assertEquals(!wasOn, reminder.remindersEnabled);
        if (wasOn) reminder.notificationRow.performClick();
        reminder.timePicker.setCurrentHour(19);
        reminder.timePicker.setCurrentMinute(5);
        // The tab scrolls to its save button.
        ((android.widget.ScrollView) reminder.getView()).scrollTo(0, reminder.saveButton.getBottom());
        Screens.idle(100);
        Screens.assertOnScreen(reminder.saveButton);
        reminder.saveButton.performClick();
        AppSettings.loadSettings();
        assertEquals(19, AppSettings.hadithTimeHour);
        assertEquals(5, AppSettings.hadithTimeMinute);
    }

    /** A verse, hadith and quote starred in the reader are listed under the lists' heart tab once it is shown; the row's star there takes it off. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void starredItemsAreListedUnderTheHeartTab() throws Exception {
        installQuotes();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        for (Intent open : new Intent[]{home.intentForTarget("13", null), FeatureRouter.intentForFeature(home, 64), home.intentForTarget("18", null)}) {
            ActivityController<syveTia> opened = Robolectric.buildActivity(syveTia.class, open).setup();
            ViewVerse reader = openFirstRow(opened);
            star(reader);
            String title = reader.verseTitleLabel.getText().toString();
            // Back from the reader to the list.
            reader.finish();
            syveTia list = opened.resume().get();
            list.tabLayout.getTabAt(1).view.performClick();
            VerseListFragment hearts = null;
            for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments())
                if (f instanceof VerseListFragment) hearts = (VerseListFragment) f;
            for (int i = 0; i < 50 && hearts.listView.getAdapter() == null; i++) { Thread.sleep(100); Screens.idle(100); }
            layOut(list);
            Screens.assertOnScreen(Screens.findStartingWith(hearts.listView, title));
            // The daily page, not shown, loads again meanwhile (as a load started on its resume does when the tab changes first): it binds an empty list.
            for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments())
                if (f instanceof SyveTiaFragment) ((SyveTiaFragment) f).loadVerses(AppSettings.version);
            for (int i = 0; i < 50 && !AppSettings.entries.isEmpty(); i++) { Thread.sleep(100); Screens.idle(100); }
            assertTrue(AppSettings.entries.isEmpty());
            // The row's star takes it off the list.
            View row = Screens.findStartingWith(hearts.listView, title);
            while (row.getParent() != hearts.listView) row = (View) row.getParent();
            View unstar = row.findViewById(R.id.rlfav);
            Screens.assertOnScreen(unstar);
            unstar.performClick();
            layOut(list);
            assertNull(Screens.findStartingWith(hearts.listView, title));
        }
    }

    /** A quote starred in the reader is still starred, and read, when the quote list and its reader are opened again. */
    @Test
    public void starredQuoteStaysStarredWhenReopened() throws Exception {
        installQuotes();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        star(openFirstRow(Robolectric.buildActivity(syveTia.class, home.intentForTarget("18", null)).setup()));
        ViewVerse again = openFirstRow(Robolectric.buildActivity(syveTia.class, home.intentForTarget("18", null)).setup());
        Screens.assertOnScreen(again.favouriteImage);
        assertEquals(R.drawable.whitestar, shadowOf(again.favouriteImage.getDrawable()).getCreatedFromResId());
        assertEquals("0", AppSettings.entries.get(0).unread);
    }

    /** The daily verse's Text size names its two bars; its "Open in Quran" opens the sura reader on the verse's sura. */
    @Test
    public void openInQuranOpensTheVersesSura() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ViewVerse reader = openFirstRow(Robolectric.buildActivity(syveTia.class, home.intentForTarget("13", null)).setup());
        String sura = AppSettings.entries.get(0).verseRef.split(":")[0];
        // Text size names its bars: the Arabic's heading over its bar, then the translation's, each size shown beside its bar.
        reader.textSizeView.performClick();
        Screens.idle();
        View sizes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View arabic = Screens.find(sizes, reader.getString(R.string.arabictext)), translation = Screens.find(sizes, reader.getString(R.string.translation));
        View arabicBar = sizes.findViewById(R.id.sbarbictextsize), translationBar = sizes.findViewById(R.id.sbtranstextsize);
        for (View shown : new View[]{arabic, arabicBar, sizes.findViewById(R.id.lblarbictextsize), translation, translationBar, sizes.findViewById(R.id.lbltranstextsize)}) Screens.assertOnScreen(shown);
        assertTrue(Screens.screenTop(arabic) < Screens.screenTop(arabicBar) && Screens.screenTop(arabicBar) < Screens.screenTop(translation) && Screens.screenTop(translation) < Screens.screenTop(translationBar));
        assertEquals(Screens.screenTop(translationBar) + translationBar.getHeight() / 2, Screens.screenTop(sizes.findViewById(R.id.lbltranstextsize)) + sizes.findViewById(R.id.lbltranstextsize).getHeight() / 2, 2);
        ShadowDialog.getLatestDialog().dismiss();
        Screens.assertOnScreen(reader.navigateLayout);
        reader.navigateLayout.performClick();
        Quranview quran = Screens.open(reader, Quranview.class);
        for (int i = 0; i < 50 && shadowOf(quran).peekNextStartedActivity() == null; i++) { Thread.sleep(100); Screens.idle(100); }
        QuranSurahDetail opened = Screens.open(quran, QuranSurahDetail.class);
        Screens.idle();
        Screens.assertOnScreen(Screens.findStartingWith(opened, sura + ". "));
    }

    /** With the Arabic hidden, the daily verse's Copy text copies its translation, not the Arabic. */
    @Test
    public void copyTextWithoutArabicCopiesTheTranslation() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ViewVerse reader = openFirstRow(Robolectric.buildActivity(syveTia.class, home.intentForTarget("13", null)).setup());
        String[] ref = AppSettings.entries.get(reader.position).verseRef.split(":");
        model.AyahItem ayah = reader.database.loadVerseDetailsAyahItem(ref[0], ref[1]);
        app.settings3.QuranSettings.isShowQuranText = false;
        Screens.assertOnScreen(reader.shareView);
        reader.shareView.performClick();
        Screens.idle();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.idle();
        Screens.assertOnScreen(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reader.getString(R.string.text_copied)));
        String copied = ((android.content.ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(!ayah.text.isEmpty() && copied.contains(ayah.text));
        assertFalse(copied.contains(ayah.quranText));
    }

    /** The splash's install of the quote database, which a start from the home skips. */
    public static void installQuotes() throws IOException {
        File db = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite");
        db.delete();
        db.getParentFile().mkdirs();
        QuoteDatabaseHelper.database = null;
        new QuoteDatabaseHelper(RuntimeEnvironment.getApplication()).installFromAssets();
    }

    /** Lays the list out on a phone's screen, taps its first row and opens the reader on it, which pauses the list. */
    static ViewVerse openFirstRow(ActivityController<syveTia> opened) throws InterruptedException {
        ListView rows = rows(opened.get());
        layOut(opened.get());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Screens.idle();
        Intent next = shadowOf(opened.get()).getNextStartedActivity();
        opened.pause();
        return Robolectric.buildActivity(ViewVerse.class, next).setup().get();
    }

    /** The list's first page once it has bound its rows, which waits for the first open of the Quran database to finish its repairs. */
    private static ListView rows(syveTia list) throws InterruptedException {
        ListView rows = Screens.first(list.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < 600 && (rows.getAdapter() == null || rows.getAdapter().isEmpty()); i++) { Thread.sleep(100); Screens.idle(100); }
        return rows;
    }

    private static View layOut(syveTia list) {
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Taps the reader's star so that its item ends up starred, whatever an earlier run left. */
    private static void star(ViewVerse reader) throws IOException {
        Screens.assertOnScreen(reader.favouriteView);
        if ("1".equals(AppSettings.entries.get(reader.position).favorite)) reader.favouriteView.performClick();
        android.graphics.drawable.Drawable hollow = reader.favouriteImage.getDrawable();
        reader.favouriteView.performClick();
        // The filled star differs in shape from the hollow one.
        Screens.assertShapesDiffer(hollow, reader.favouriteImage.getDrawable());
    }
}
