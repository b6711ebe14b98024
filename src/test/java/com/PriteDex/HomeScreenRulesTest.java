package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CydeNex.MapActivity;
import com.Melletix.DailyVerseJobTest;
import com.Melletix.ViewVerse;
import com.Melletix.syveTia;
import com.Lansalor.Activityy.LansalorCounter;
import com.Selteria.DuaActivity;
import com.ZalreLia.Allahname.NamesList;
import com.PriteDex.hijri.HijriMonth;
import com.SydaTro.IslamicCalFree.R;

import hijri.HijriDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.Color;

import app.config.RemoteConfig;
import app.names.NameOrder;
import app.names.NameRecord;
import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** The rules of the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRulesTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void aSecondTapWithinTwoSecondsOpensNothing() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.finderLayout.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Screens.idle(1500);
        home.finderLayout.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The dropped tap did not move the window: two seconds after the first tap, taps count again.
        Screens.idle(500);
        home.finderLayout.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    /** The first card is the event of the day: the next event's name and how far off it is. */
    @Test
    public void eventOfTheDayCardNamesTheNextEvent() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(6000);
        assertNotNull(HomeScreen.eventInfo);
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 20000);
        View first = cards.getChildAt(0);
        assertEquals(214, cards.getChildViewHolder(first).getItemViewType());
        assertEquals(HomeScreen.eventInfo.name, ((TextView) first.findViewById(R.id.lblTitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.lblDescription)).getText().length() > 0);
    }

    /** In the dark theme the cards' texts and the hijri date are drawn light on the dark page; with Light chosen in the app on the dark phone, dark on the white cards. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-night-hdpi")
    public void darkThemeCardsAndHijriDateAreLight() {
        // The system's own configuration too, which the theme helper reads.
        RuntimeEnvironment.setQualifiers("+night");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(6000);
        assertTrue(NightThemeUtils.nightMode);
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        TextView[] texts = {home.findViewById(R.id.lblhijrimonth), cards.getChildAt(0).findViewById(R.id.lblTitle),
                cards.getChildAt(0).findViewById(R.id.lblDescription)};
        for (TextView text : texts) {
            Screens.assertOnScreen(text);
            int c = text.getCurrentTextColor();
            assertTrue(text.getText() + " is dark", (Color.red(c) + Color.green(c) + Color.blue(c)) / 3 > 128);
        }
        // Light chosen in the app's Settings on the dark phone: the white cards' texts are dark.
        home.getSharedPreferences("IslamicProSettings", 0).edit().putString("app_theme", "light").commit();
        cards = Robolectric.buildActivity(HomeScreen.class).setup().get().findViewById(R.id.rvHomeBoxes);
        Screens.idle(6000);
        for (TextView text : new TextView[] {cards.getChildAt(0).findViewById(R.id.lblTitle), cards.getChildAt(0).findViewById(R.id.lblDescription)}) {
            assertTrue(text.getText() + " is light", Screens.contrast(text) >= 4.5);
        }
    }

    /** The next prayer's name, time and AM/PM stand apart; the wall's lines open the times; on the times list no name wraps beside the countdown chip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void nextPrayerLineAndTimesListReadApart() {
        LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(1000);
        int end = Integer.MIN_VALUE;
        for (int id : new int[] {R.id.lblnextsalatname, R.id.lblnextsalattime, R.id.lblnextsalatampm}) {
            TextView part = home.findViewById(id);
            Screens.assertOnScreen(part);
            Rect r = new Rect();
            part.getGlobalVisibleRect(r);
            assertTrue(part.getText() + " runs into the text before it", r.left > end);
            end = r.right;
        }
        // The wall's next-prayer lines take the wall label's tap, which opens the times (the home
        // takes one tap in two seconds).
        View wall = Screens.clickable(home.findViewById(R.id.hv3WallLine1));
        Screens.assertOnScreen(wall);
        Screens.idle(2000);
        wall.performClick();
        Screens.idle(2000);
        assertEquals(PrayersTime.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.timesLayout.performClick();
        Screens.idle(200);
        PrayersTime times = Screens.open(home, PrayersTime.class);
        Screens.idle(1000);
        for (int id : new int[] {R.id.lblfajr, R.id.lblsunrise, R.id.lblduhr, R.id.lblasr, R.id.lblmaghrib, R.id.lblisha, R.id.lblqiyam}) {
            TextView name = times.findViewById(id);
            assertEquals(name.getText() + " wraps", 1, name.getLineCount());
            assertEquals(name.getText() + " is cut", 0, name.getLayout().getEllipsisCount(0));
        }
    }

    /** In Arabic the next prayer's AM/PM, which stands before the time, stands apart from it, and the wait beside it counts in Arabic digits. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void arabicNextPrayerTimeAndAmPmStandApart() {
        PrayerSettings.putString("LanguageType", "1");
        PrayerSettings.loadSettings();
        LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(1000);
        TextView time = home.findViewById(R.id.lblnextsalattime), ampm = home.findViewById(R.id.lblnextsalatampm2);
        Screens.assertOnScreen(time);
        Screens.assertOnScreen(ampm);
        Rect t = new Rect(), a = new Rect();
        time.getGlobalVisibleRect(t);
        ampm.getGlobalVisibleRect(a);
        assertTrue(ampm.getText() + " runs into " + time.getText(), a.right < t.left);
        // The wait beside it counts in the same Arabic digits as the time.
        TextView wait = home.findViewById(R.id.hv3WallLine2);
        Screens.assertOnScreen(wait);
        assertTrue(wait.getText().toString(), wait.getText().toString().matches("[^0-9]*[\u0660-\u0669][^0-9]*"));
    }

    /** The Discover rows' chevrons point on, to the row's end: right in English, left in Arabic. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void discoverRowChevronsPointToTheRowsEnd() {
        for (String language : new String[]{"0", "1"}) {
            PrayerSettings.putString("LanguageType", language);
            PrayerSettings.loadSettings();
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            Screens.idle(1000);
            ViewGroup row = (ViewGroup) Screens.scrolledTo(Screens.clickable(Screens.find(home, home.getString(R.string.home_v3_tracker_row))));
            Screens.idle(200);
            View chevron = row.getChildAt(row.getChildCount() - 1);
            Screens.assertOnScreen(chevron);
            // The chevron's tip: where its middle line meets the glyph, at the glyph's right or left edge.
            Bitmap drawn = Screens.drawn(home);
            int bg = Screens.commonest(drawn, chevron);
            Rect r = new Rect();
            chevron.getGlobalVisibleRect(r);
            int left = r.right, right = r.left, top = r.bottom, bottom = r.top;
            for (int y = r.top; y < r.bottom; y++)
                for (int x = r.left; x < r.right; x++)
                    if (drawn.getPixel(x, y) != bg) { left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y); }
            int middle = (top + bottom) / 2, tip = -1;
            for (int x = left; x <= right; x++) if (drawn.getPixel(x, middle) != bg) tip = tip < 0 ? x : tip;
            boolean pointsRight = tip > (left + right) / 2;
            assertEquals("language " + language, "0".equals(language), pointsRight);
        }
    }

    /** The top bar's menu and share and the counter cells' icons differ in shape, even tinted alike at night; no text of the page scrolls under them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-night-hdpi")
    public void headerAndCounterIconsCanBeToldApart() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(1000);
        View[] icons = {home.findViewById(R.id.imgViewMenu), home.findViewById(R.id.imgviewHeaderShare),
                ((ViewGroup) home.findViewById(R.id.hv3CounterVerse)).getChildAt(0),
                ((ViewGroup) home.findViewById(R.id.hv3CounterHadith)).getChildAt(0),
                ((ViewGroup) home.findViewById(R.id.hv3CounterQuote)).getChildAt(0),
                home.findViewById(R.id.hv3CityPin), home.findViewById(R.id.hv3CounterAllIcon)};
        Bitmap[] drawn = new Bitmap[icons.length];
        for (int i = 0; i < icons.length; i++) {
            Screens.assertOnScreen(icons[i]);
            drawn[i] = Bitmap.createBitmap(icons[i].getWidth(), icons[i].getHeight(), Bitmap.Config.ARGB_8888);
            icons[i].draw(new Canvas(drawn[i]));
            for (int j = 0; j < i; j++) assertFalse("icons " + j + " and " + i + " look the same", drawn[i].sameAs(drawn[j]));
        }
        // Scrolled on, no text of the page runs under the header's menu or share.
        Rect menu = new Rect(), share = new Rect(), text = new Rect();
        home.menuLayout.getGlobalVisibleRect(menu);
        home.headerShareLayout.getGlobalVisibleRect(share);
        for (int y = 0; y < home.scrollView.getChildAt(0).getHeight(); y += 36) {
            home.scrollView.scrollTo(0, y);
            TextView under = Screens.first(home.scrollView, TextView.class, t -> t.isShown() && t.length() > 0 && t.getGlobalVisibleRect(text) && (Rect.intersects(text, menu) || Rect.intersects(text, share)));
            assertNull(under == null ? null : "under the header: " + under.getText(), under);
        }
    }

    /** The Today card's Next, its chevron after the word, shows its next tab, each tab's Read opens its own list (the Hadith tab's opens the reader on today's hadith over it, and Back shows the list), the rate card's Rate us opens the store page, the Ramadan card's Share sends its times, the Eid card's Read opens its cards: each a button that shows its words. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void cardButtonsShowTheirWordsAndWork() throws Exception {
        DailyVerseJobTest.installQuotes();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // At 2 s the home starts the day's picks on a thread; at 3 s it builds its cards from them.
        Screens.idle(2000);
        for (Thread pick : Thread.getAllStackTraces().keySet()) if ("daily-text-refresh".equals(pick.getName())) pick.join(30_000);
        Screens.idle(4000);
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        View today = cards.findContainingItemView(Screens.find(cards, home.getString(R.string.syvetia)));
        TextView next = Screens.scrolledTo((TextView) today.findViewById(R.id.lblActionButton));
        Screens.idle(200);
        assertEquals(home.getString(R.string.next), next.getText().toString());
        Screens.assertOnScreen(next);
        // Its chevron stands after the word.
        Rect word = new Rect(), chevron = new Rect();
        next.getGlobalVisibleRect(word);
        today.findViewById(R.id.imgViewActionButtonIcon).getGlobalVisibleRect(chevron);
        assertTrue("the chevron stands before " + next.getText(), chevron.left >= word.right);
        // The Hadith tab shows today's hadith and opens the hadith list; the Quote tab shows the quote's text and opens the quote list.
        String[] tabs = {home.getString(R.string.dailyhadith), home.getString(R.string.dailyquote)};
        String[] texts = {home.adapterData.getTodayVerse().text, home.adHelper.getDisplayedVerse().description};
        String[] lists = {home.getString(R.string.hadithdaily), home.getString(R.string.QuoteDay)};
        for (int tab = 0; tab < 2; tab++) {
            Screens.clickable(next).performClick();
            Screens.idle(500);
            Screens.assertOnScreen(Screens.scrolledTo(Screens.find(cards, tabs[tab])));
            View card = cards.findContainingItemView(Screens.find(cards, tabs[tab]));
            Screens.assertOnScreen(Screens.scrolledTo(Screens.find(card, texts[tab])));
            TextView read = Screens.scrolledTo((TextView) card.findViewById(R.id.lblReadButton));
            Screens.assertOnScreen(read);
            shadowOf(home).clearNextStartedActivities();
            Screens.clickable(read).performClick();
            android.content.Intent shown = shadowOf(home).getNextStartedActivity();
            assertEquals(syveTia.class.getName(), shown.getComponent().getClassName());
            ActivityController<syveTia> opened = Robolectric.buildActivity(syveTia.class, shown).setup();
            syveTia list = opened.get();
            Screens.assertOnScreen(Screens.find(list, lists[tab]));
            if (tab == 0) {
                // The hadith list, once loaded, opens the reader on today's hadith; Back shows the list again.
                for (int i = 0; i < 300 && shadowOf(list).peekNextStartedActivity() == null; i++) { Thread.sleep(100); Screens.idle(100); }
                opened.pause();
                ViewVerse reader = Screens.open(list, ViewVerse.class);
                Screens.assertOnScreen(Screens.find(reader, texts[tab]));
                reader.onBackPressed();
                assertTrue(reader.isFinishing());
                opened.resume();
                Screens.idle(500);
                Screens.assertOnScreen(Screens.findStartingWith(list, reader.verseTitleLabel.getText().toString()));
            }
            next = (TextView) card.findViewById(R.id.lblActionButton);
        }

        View rate = cards.findContainingItemView(Screens.find(cards, home.getString(R.string.like_our_app)));
        TextView rateUs = Screens.scrolledTo((TextView) rate.findViewById(R.id.lblReadButton));
        Screens.idle(200);
        assertEquals(home.getString(R.string.str_rate_us), rateUs.getText().toString());
        Screens.assertOnScreen(rateUs);
        shadowOf(home).clearNextStartedActivities();
        Screens.clickable(rateUs).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=" + home.getPackageName()));

        // In Ramadan the home puts the day's times card first: each time beside its name, and its Share sends them.
        NameRecord times = new NameRecord("205");
        times.order = new NameOrder(home.getString(R.string.ramadan), "1 Ramadan 1448", "4:31 AM", "4:41 AM", "6:12 PM");
        home.adLoader.cards.add(0, times);
        home.adLoader.notifyDataSetChanged();
        Screens.idle(200);
        cards.scrollToPosition(0);
        home.scrollView.scrollTo(0, 0);
        Screens.idle(200);
        TextView suhoor = Screens.find(cards, home.getString(R.string.rm_col_suhoor));
        Screens.assertOnScreen(suhoor);
        assertEquals("4:31 AM", ((TextView) ((ViewGroup) suhoor.getParent()).findViewById(R.id.lblSuhoorTime)).getText().toString());
        TextView share = Screens.find(cards, home.getString(R.string.popmenu_share));
        Screens.assertOnScreen(share);
        Screens.clickable(share).performClick();
        android.content.Intent sent = shadowOf(home).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("6:12 PM"));

        // At Eid the cards card's Read opens the Eid greeting cards.
        home.adLoader.cards.add(0, new NameRecord(new app.names.CardContent(R.drawable.cards, home.getString(R.string.eid_card),
                home.getString(R.string.send_card_now)), "204"));
        home.adLoader.notifyDataSetChanged();
        Screens.idle(200);
        View eid = cards.findContainingItemView(Screens.find(cards, home.getString(R.string.eid_card)));
        TextView read = Screens.scrolledTo((TextView) eid.findViewById(R.id.lblReadButton));
        Screens.idle(200);
        assertEquals(home.getString(R.string.read), read.getText().toString());
        Screens.assertOnScreen(read);
        Screens.clickable(read).performClick();
        assertEquals("eid", shadowOf(home).getNextStartedActivity().getStringExtra("cards_group"));
    }

    /** The older home (home_layout_v2 off) shows the hadith card on one start and the quote card on the next: the quote card shows the quote's text, readable over the home's bottom picture, as the rate card, which ends under its Rate us, and every other card are; the names, dua and dhikr cards' Read opens their screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderHomesQuoteCardShowsTheQuotesText() throws Exception {
        DailyVerseJobTest.installQuotes();
        // The splash's install of the names, dua and dhikr databases, which a start from the home skips.
        app.ui2.NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        new app.dua.DuaDbHelper(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
        new app.storage.TasbihDatabase(RuntimeEnvironment.getApplication()).copyDatabase();
        RemoteConfig.prefs.edit().putBoolean("home_layout_v2", false).commit();
        try {
            Robolectric.buildActivity(HomeScreen.class).setup();
            Screens.idle(6000);
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            Screens.idle(6000);
            RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
            // The rate card ends under its Rate us: no spinner or blank line below.
            View rateCard = cards.findContainingItemView(Screens.find(cards, home.getString(R.string.like_our_app)));
            assertEquals(rateCard.getHeight() - rateCard.getPaddingBottom(), rateCard.findViewById(R.id.layoutRead).getBottom());
            TextView quote = Screens.scrolledTo(Screens.find(cards, home.adHelper.getDisplayedVerse().description));
            Screens.assertOnScreen(quote);
            // Each card, the rate card on the first screen and the quote card among them, reads over the picture; the names, dua and dhikr cards' Read opens their screen.
            Class<?>[] screens = {NamesList.class, DuaActivity.class, LansalorCounter.class};
            int reads = 0;
            for (int i = 0; i < home.cardItems.size(); i++) {
                View shown = Screens.scrolledTo(cards.findViewHolderForAdapterPosition(i).itemView);
                Screens.idle(200);
                Bitmap behind = Screens.drawn(home);
                TextView unreadable = Screens.first(shown, TextView.class, t -> Screens.onScreen(t) && t.length() > 0 && Screens.contrast(behind, t) < 4.5);
                assertNull(unreadable == null ? null : "unreadable: " + unreadable.getText(), unreadable);
                int kind = java.util.Arrays.asList("108", "109", "110").indexOf(home.cardItems.get(i).text);
                if (kind < 0) continue;
                // The names card shows the day's name and its meaning.
                if (kind == 0) for (String text : new String[]{home.cardItems.get(i).nameInfo.title, home.cardItems.get(i).nameInfo.meaning}) Screens.assertOnScreen(Screens.find(shown, text));
                TextView read = shown.findViewById(R.id.lblReadButton);
                Screens.assertOnScreen(read);
                assertEquals(home.getString(R.string.read), read.getText().toString());
                shadowOf(home).clearNextStartedActivities();
                Screens.clickable(read).performClick();
                assertEquals(screens[kind].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
                reads++;
            }
            assertEquals("the names, dua and dhikr cards' Reads", screens.length, reads);

            // Its pager's first page: the info mark's picture, and the next event's calendar link and the moon, whole, each opening its screen.
            home.viewPager.setCurrentItem(0);
            Screens.idle(500);
            ImageView info = Screens.scrolledTo((ImageView) home.findViewById(R.id.imageinfo));
            assertNotNull(info.getDrawable());
            Screens.assertWhole(info);
            TextView calendar = home.findViewById(R.id.lblActionButton);
            assertEquals(home.getString(R.string.hijricalender), calendar.getText().toString());
            Screens.assertWhole(calendar);
            Screens.assertWhole(home.findViewById(R.id.rlmoon));
            shadowOf(home).clearNextStartedActivities();
            calendar.performClick();
            assertEquals(Hijricalender.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            home.findViewById(R.id.rlmoon).performClick();
            assertEquals(MoonPhase.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Its second page, the Makkah live page: its button shows its word, whole, and opens the live stream.
            home.viewPager.setCurrentItem(1, false);
            Screens.idle(500);
            TextView live = Screens.scrolledTo(Screens.find(home.viewPager, home.getString(R.string.live_label)));
            Screens.idle(200);
            Screens.assertWhole(live);
            live.performClick();
            assertEquals(Makkah_madina_live.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RemoteConfig.prefs.edit().remove("home_layout_v2").commit();
        }
    }

    /** In the dark theme the older home's pager, set up a second after the home, reads light on the dark page: the next event's name and dates and the Makkah live page's LIVE. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-night-hdpi")
    public void olderHomesPagerReadsInTheDarkTheme() {
        RuntimeEnvironment.setQualifiers("+night");
        RemoteConfig.prefs.edit().putBoolean("home_layout_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            Screens.idle(6000);
            TextView event = Screens.scrolledTo((TextView) home.findViewById(R.id.lbleventname));
            Screens.idle(200);
            assertTrue("unreadable: " + event.getText(), Screens.contrast(Screens.drawn(home), event) >= 4.5);
            for (int id : new int[] {R.id.lbleventdate, R.id.lbleventhijri}) {
                TextView date = home.findViewById(id);
                assertTrue("unreadable: " + date.getText(), Screens.contrast(Screens.drawn(home), date) >= 4.5);
            }
            home.viewPager.setCurrentItem(1, false);
            Screens.idle(500);
            TextView live = Screens.find(home.viewPager, home.getString(R.string.live_label));
            assertTrue("unreadable: " + live.getText(), Screens.contrast(Screens.drawn(home), live) >= 4.5);
        } finally {
            RemoteConfig.prefs.edit().remove("home_layout_v2").commit();
        }
    }

    /** With an update the store has offered for 30 days, the home asks: the card's title and its two buttons' words show whole; Not now closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void updatePromptShowsItsWords() {
        // What the update check records when the store reports an update (the Play stand-in never does); exact alarms allowed, so no alerts ask comes first.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_update_health", 0).edit().putInt("available_code", 999)
                .putInt("stale_days", 30).putLong("checked_at", System.currentTimeMillis()).commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PrayerAlertsHelper.alertScheduled = false;
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().windowFocusChanged(true).get();
        Screens.idle(6000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        View card = prompt.getWindow().getDecorView();
        for (int word : new int[]{R.string.strupdate_title, R.string.strupdate_now, R.string.btn_not_now}) {
            Screens.assertWhole(Screens.find(card, home.getString(word)));
        }
        Screens.clickable(Screens.find(card, home.getString(R.string.btn_not_now))).performClick();
        assertFalse(prompt.isShowing());
    }

    /** No support message without the server's "dialog" setting; with it (flag on) the message shows on the home's next start with its close picture whole, whose tap hides the message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void supportMessageShowsItsClosePicture() {
        // Without the setting the home shows no message, nor its close picture.
        assertFalse(Robolectric.buildActivity(HomeScreen.class).setup().get().findViewById(R.id.supportBanner).isShown());
        RemoteConfig.prefs.edit().putString("dialog", "{\"flag\":1.0,\"action\":\"rate\",\"english\":{\"title\":\"Enjoying the app?\","
                + "\"description\":\"Tell us what you think.\",\"action_label\":\"Rate now\"}}").commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(500);
        View banner = home.findViewById(R.id.supportBanner);
        Screens.assertOnScreen(Screens.find(banner, "Enjoying the app?"));
        ImageView close = Screens.scrolledTo(banner.findViewById(R.id.dialog_image_cancel));
        Screens.idle(200);
        Screens.assertWhole(close);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertFalse(banner.isShown());
    }

    /** The Ramadan times card shows in Ramadan alone: not on 9 Rajab, but on 3 Ramadan, once the prayer service (through PTReciver) has stored today's Hijri date and the user comes back to the home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void ramadanTimesCardShowsInRamadanAlone() throws InterruptedException {
        LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0);
        try {
            assertNull(ramadanTimesOn(7, 9));
            Screens.assertOnScreen(ramadanTimesOn(9, 3));
        } finally {
            PrayerSettings.methodIsNinth = false;
        }
    }

    /** With the Hijri adjustment set so that today is the given day, the Ramadan times card's Suhoor on the home, or null. */
    private static TextView ramadanTimesOn(int month, int day) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int regional = PrayerSettings.getHijriAdjust(app) - PrayerSettings.hijriCorrectionDay;
        int adjust = 0;
        HijriDate today = HijriMonth.getHijriDate(adjust, PrayerTimeUtils.getLocalCalendar(app));
        while (today.month != month || today.day != day) today = HijriMonth.getHijriDate(++adjust, PrayerTimeUtils.getLocalCalendar(app));
        PrayerSettings.putString("HijriCorrectionday", "" + (adjust - regional));
        PrayerSettings.loadSettings();
        ActivityController<HomeScreen> opened = Robolectric.buildActivity(HomeScreen.class).setup();
        // The home asks PTService to re-arm the alarms; on its own thread it has PTReciver store today's Hijri date.
        Screens.idle(6000);
        ReplacementRule.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "PTService-arm".equals(t.getName())));
        // The user leaves the home and comes back: it builds its cards again.
        opened.pause().stop().restart().start().resume();
        Screens.idle(2000);
        HomeScreen home = opened.get();
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        for (int i = 0; i < home.cardItems.size(); i++) {
            if (!"205".equals(home.cardItems.get(i).text)) continue;
            cards.scrollToPosition(i);
            Screens.idle(200);
            return Screens.scrolledTo(Screens.find(cards, home.getString(R.string.rm_col_suhoor)));
        }
        return Screens.find(cards, home.getString(R.string.rm_col_suhoor));
    }
}
